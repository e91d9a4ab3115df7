/*
 * Lets a Firestore model carry its document id, which @Exclude keeps out of stored fields; withId
 * returns the subtype for chaining.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.support.annotation.NonNull;

import com.google.firebase.firestore.Exclude;

public class FeedPostId {

    @Exclude
    public String FeedPostId;

    public <T extends FeedPostId> T withId(@NonNull String id){

        this.FeedPostId = id;
        return (T) this;
    }
}
