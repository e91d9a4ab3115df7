/*
 * Five posts one minute apart are written to the Posts collection before a member signs in. The
 * feed tab is then checked for paging: the three newest come first and the rest load on reaching
 * the bottom. Each bottom reached makes only one request, the feed shows nothing when signed out,
 * and a new post goes on top.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.MainActivity;
import com.kc.akshaybavkar11.karateclass.NewFeedActivity;
import com.kc.akshaybavkar11.karateclass.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The feed, paged newest first, and a new post. */
public class FeedTest extends AppTest {

    private MainActivity home;

    @Before
    public void fivePostsAndASignedInMember() {
        for (int minute = 1; minute <= 5; minute++) {
            Map<String, Object> post = new HashMap<>();
            post.put("desc", "Post " + minute);
            // Timestamps are 60000 ms apart, so Post 5, at 300000 ms, is the newest.
            post.put("timestamp", new Date(minute * 60000L));
            FirebaseFirestore.getInstance().collection("Posts").add(post);
        }
        member("asha@kc.in", "Green");
        home = (MainActivity) signIn("asha@kc.in", PASSWORD);
    }

    private RecyclerView feed() {
        home.findViewById(R.id.tab_feed).performClick();
        idle();
        return (RecyclerView) home.findViewById(R.id.feed_list_view);
    }

    private int scroll(RecyclerView feed, int by) {
        // The search for an empty text is made only for its side effect: find measures and lays
        // out the window, which gives the list rows to scroll.
        shows(home, "");
        feed.scrollBy(0, by);
        idle();
        return feed.getAdapter().getItemCount();
    }

    @Test
    public void theFeedShowsThreeNewestFirstThenPagesOnAtTheBottom() {
        RecyclerView feed = feed();
        assertEquals(0, row(home, "Post 5"));
        assertEquals(1, row(home, "Post 4"));
        // The row's time is the post timestamp in the dd/MM/yyyy hh:mm a pattern.
        assertTrue(shows(home, DateFormat.format("dd/MM/yyyy hh:mm a", new Date(5 * 60000L)).toString()));
        assertEquals(3, feed.getAdapter().getItemCount());
        // The bottom loads the last two posts, 3 + 2 = 5. A second scroll finds no more and adds
        // none.
        assertEquals(5, scroll(feed, 10000));
        assertEquals(5, scroll(feed, 10000));
        assertEquals(3, row(home, "Post 2"));
        assertEquals(4, row(home, "Post 1"));
    }

    @Test
    public void reachingTheBottomAgainBeforeThePageArrivesAsksForItOnce() {
        RecyclerView feed = feed();
        shows(home, "");
        // With no idle between these scrolls, the bottom is reached twice before the page arrives.
        // A total of 5 rather than 7 shows the page was requested once.
        feed.scrollBy(0, 10000);
        feed.scrollBy(0, -10);
        assertEquals(5, scroll(feed, 10000));
    }

    @Test
    public void signedOutTheFeedStaysEmpty() {
        FirebaseAuth.getInstance().signOut();
        assertEquals(0, feed().getAdapter().getItemCount());
    }

    @Test
    public void aNewPostGoesToPostsAndOnTopOfTheFeed() {
        RecyclerView feed = feed();
        Activity newPost = click(home, home.findViewById(R.id.create_new_post));
        newPost.findViewById(R.id.post_btn).performClick();
        assertEquals("Required", ((EditText) newPost.findViewById(R.id.new_post_desc)).getError());

        fill(newPost, R.id.new_post_desc, "Belt test on Sunday");
        newPost.findViewById(R.id.post_btn).performClick();
        idle();
        assertTrue(newPost.isFinishing() && newPost instanceof NewFeedActivity);
        // The first page's three posts plus the new one make four.
        assertEquals(4, feed.getAdapter().getItemCount());
        assertEquals(0, row(home, "Belt test on Sunday"));
    }
}
