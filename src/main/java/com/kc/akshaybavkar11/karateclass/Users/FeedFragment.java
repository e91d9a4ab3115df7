/*
 * Shows the Firestore Posts collection newest first, three at a time, and loads the next three
 * when the list is scrolled to the bottom. The first-page listener fills feed_list on its first
 * result and after that puts newly added posts at the top. loadMorePost appends later pages that
 * start after the cursor lastVisible, and lastRequested keeps the same page from being asked for
 * twice. Both listeners are registered with the activity, so Firestore detaches them when it
 * stops. A floating button opens NewFeedActivity.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.kc.akshaybavkar11.karateclass.Admin.FeedPostCL;
import com.kc.akshaybavkar11.karateclass.NewFeedActivity;
import com.kc.akshaybavkar11.karateclass.R;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends Fragment {

    private RecyclerView feed_list_view;
    private List<FeedPostCL> feed_list;
    private FloatingActionButton floatingActionButton;


    private FirebaseFirestore firebaseFirestore;
    private FirebaseAuth firebaseAuth;

    private FeedRecyclerAdapter feedRecyclerAdapter;
    private DocumentSnapshot lastVisible;
    /** The cursor of the last page asked for, so that each page is asked for once. */
    private DocumentSnapshot lastRequested;
    /**
     * True until the first non-empty snapshot of the first page arrives; after that, documents
     * that listener reports as added count as new posts and go to the top.
     */
    private Boolean isFirstPageFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_feed, container, false);


        feed_list = new ArrayList<>();
        feed_list_view = view.findViewById(R.id.feed_list_view);

        firebaseAuth = FirebaseAuth.getInstance();

        feedRecyclerAdapter = new FeedRecyclerAdapter(feed_list);
        feed_list_view.setLayoutManager(new LinearLayoutManager(container.getContext()));
        feed_list_view.setAdapter((feedRecyclerAdapter));
        feed_list_view.setHasFixedSize(true);


        floatingActionButton = view.findViewById(R.id.create_new_post);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), NewFeedActivity.class);
                startActivity(intent);

            }
        });

        // With no signed-in user nothing is queried and the list stays empty, though the new-post
        // button still works.
        if (firebaseAuth.getCurrentUser() != null) {


            firebaseFirestore = FirebaseFirestore.getInstance();

            feed_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // canScrollVertically(1) is false whenever the list can't move further down,
                    // which is also true of a list too short to scroll. Repeated onScrolled calls
                    // at the bottom are cut to one request per page by the cursor check in
                    // loadMorePost.
                    Boolean reachedBottom = !recyclerView.canScrollVertically(1);
                    if (reachedBottom) {

                        loadMorePost();
                    }

                }
            });


            //Query

            Query firstQuery = firebaseFirestore.collection("Posts").orderBy("timestamp", Query.Direction.DESCENDING).limit(3);
            firstQuery.addSnapshotListener(getActivity(), new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {

                    // An empty result, or an error, leaves both the list and the paging cursor
                    // unchanged.
                    if (documentSnapshots != null && !documentSnapshots.isEmpty()) {

                        if (isFirstPageFirstLoad) {

                            // The cursor is taken from the first page only once: for timestamps
                            // 10, 9 and 8 it becomes the post at 8, and later first-page snapshots
                            // do not move it.
                            lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);


                            feed_list.clear();


                        }

                        // On the first result all three documents arrive as ADDED in timestamp
                        // order; MODIFIED and REMOVED changes are skipped, so edits and deletions
                        // are not reflected in the list.
                        for (DocumentChange doc : documentSnapshots.getDocumentChanges()) {

                            if (doc.getType() == DocumentChange.Type.ADDED) {

                                String postId = doc.getDocument().getId();

                                FeedPostCL feedPostCL = doc.getDocument().toObject(FeedPostCL.class).withId(postId);

                                if (isFirstPageFirstLoad) {
                                    feed_list.add(feedPostCL);

                                } else {
                                    // A post newer than the current top enters the limit-3 window
                                    // as ADDED and goes to the front; the post it pushes out of
                                    // the window comes as REMOVED and stays in the list.
                                    feed_list.add(0, feedPostCL);

                                }
                                feedRecyclerAdapter.notifyDataSetChanged();

                            }
                        }

                        isFirstPageFirstLoad = false;
                    }

                }
            });

        }

        return view;
    }

    /**
     * Asks for the page after lastVisible once the first page has set it, and only once for each
     * cursor: while a page is on its way, or after the last page, the cursor stays the same.
     */
    public void loadMorePost() {

        // Before the first page both cursors are null, so they are equal and nothing is asked for.
        // They are compared by reference, and lastVisible is only ever replaced with a new
        // snapshot, never changed in place.
        if (firebaseAuth.getCurrentUser() != null && lastVisible != lastRequested) {
            // Set before the query goes out, so scroll events that come while this page is loading
            // find equal cursors and do nothing.
            lastRequested = lastVisible;

            Query nextQuery = firebaseFirestore.collection("Posts").orderBy("timestamp", Query.Direction.DESCENDING)
                    .startAfter(lastVisible).limit(3);

            nextQuery.addSnapshotListener(getActivity(), new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {

                    if (documentSnapshots != null && !documentSnapshots.isEmpty()) {

                        // Moving the cursor to this page's last post makes the next bottom scroll
                        // fetch the three after it: timestamps 7, 6 and 5 set it to the post at 5.
                        lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);

                        for (DocumentChange doc : documentSnapshots.getDocumentChanges()) {

                            if (doc.getType() == DocumentChange.Type.ADDED) {

                                String postId = doc.getDocument().getId();

                                FeedPostCL feedPostCL = doc.getDocument().toObject(FeedPostCL.class).withId(postId);
                                // Later pages go at the end of the list, below the older posts
                                // already shown.
                                feed_list.add(feedPostCL);

                                feedRecyclerAdapter.notifyDataSetChanged();

                            }
                        }


                    }


                }
            });


        }

    }

}
