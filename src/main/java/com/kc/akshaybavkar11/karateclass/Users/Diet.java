/*
 * Shows the signed-in user's diet items as a live list read from Sector21/Diet/<uid>, ordered by
 * each item's tag child. onCreate builds a FirebaseUI adapter that maps each child to a TrainingCL
 * and fills a row with its title and tag, plus an icon that Picasso loads from the stored icon
 * value. The adapter receives data only between startListening in onStart and stopListening in
 * onStop. The back arrow closes this screen and starts MainActivity.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.MainActivity;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.TrainingCL;
import com.squareup.picasso.Picasso;

public class Diet extends Activity {

    private RecyclerView mPeopleRV;
    private DatabaseReference mDatabase, mDatabaseTraining, mDatabaseTrainingIcon;
    private FirebaseRecyclerAdapter<TrainingCL, UserViewHolder> mPeopleRVAdapter;
    String userID = null;
    FirebaseAuth auth;
    ProgressBar progressBar;
    ImageView Icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);

        progressBar = findViewById(R.id.progressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Diet");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);  //add the icon to the toolbar
        // The listener is attached to the toolbar's child view at index 1; tapping it finishes
        // this activity and then starts MainActivity.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diet.this.finish();
                Intent myIntent = new Intent(Diet.this, MainActivity.class);
                startActivity(myIntent);

            }
        });

        Icon = findViewById(R.id.icon_view);

        auth = FirebaseAuth.getInstance();
        // A user must be signed in, as getCurrentUser returns null otherwise and this line throws;
        // the uid keys the query below.
        userID = auth.getCurrentUser().getUid();


        //QUERY Firebase DB
        mDatabase = FirebaseDatabase.getInstance().getReference( "Sector21").child("Diet");
        mDatabaseTraining = FirebaseDatabase.getInstance().getReference( "Sector21").child("Diet");
        mDatabaseTrainingIcon = FirebaseDatabase.getInstance().getReference( "Sector21").child("Diet");

        // keepSynced covers the whole Diet node, every user's items included, not only this user's
        // branch.
        mDatabase.keepSynced(true);


        // orderByChild("tag") sorts the items by their tag value, and items with no tag child come
        // first under the realtime database ordering rules.
        Query Pref = FirebaseDatabase.getInstance().getReference( "Sector21").child("Diet").child(userID).orderByChild("tag");


        //RECYCLERVIEW ---------------------------------

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<TrainingCL> options = new FirebaseRecyclerOptions.Builder<TrainingCL>()
                .setQuery(Pref, TrainingCL.class)
                .build();


        // Rows are inflated from diet_layout; each data change rebinds them from the TrainingCL
        // fields.
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<TrainingCL, UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UserViewHolder holder, final int position, TrainingCL model) {

                progressBar.setVisibility(View.GONE);
                holder.setTitle(model.getTitle());
                holder.setTag(model.getTag());
                // The icon value is passed unchanged to Picasso as the path or URL to load.
                holder.setIcon(getBaseContext(), model.getIcon());


            }


            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.diet_layout, parent, false);

                return new UserViewHolder(view);
            }

            // Also runs when the list is empty, so the spinner goes then too.
            @Override
            public void onDataChanged() {
                progressBar.setVisibility(View.GONE);
            }
        };


        mPeopleRV.setAdapter(mPeopleRVAdapter);
        // No data has arrived yet at this point; rows only appear after startListening runs in
        // onStart.
        mPeopleRVAdapter.notifyDataSetChanged();


    }


    /**
     * Wraps one row view and looks up each child view by id on every set call.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        public void setTitle(String title) {

            TextView feed_title = mView.findViewById(R.id.title);
            feed_title.setText(title);

        }

        public void setTag(String Tag) {

            TextView tagV = mView.findViewById(R.id.tag);
            tagV.setText(Tag);
        }


        public void setIcon(Context ctx, String Icon) {

            ImageView feed_image = mView.findViewById(R.id.icon_view);
            // Picasso loads the image asynchronously; a new load into the same ImageView replaces
            // a pending one, so a recycled row does not end up with the previous row's icon.
            Picasso.with(ctx).load(Icon).into(feed_image);

        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts the database listener that fills the list; it is paired with stopListening in
        // onStop.
        mPeopleRVAdapter.startListening();


    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }
}
