package com.kc.akshaybavkar11.karateclass.Admin;

import java.util.Date;

/**
 * One post of the Firestore "Posts" feed: its text and when it was posted. The document id comes
 * through withId.
 */
public class FeedPostCL extends FeedPostId {

    private String desc;
    private Date timestamp;

    public FeedPostCL() {
    }

    public String getDesc() {
        return desc;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
