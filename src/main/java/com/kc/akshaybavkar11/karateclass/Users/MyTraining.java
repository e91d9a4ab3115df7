/*
 * Shows the member's training nodes through a FirebaseUI adapter, reusing the diet layout and
 * Diet.UserViewHolder for its rows. The query orders children by their tag value, so rows group by
 * tag. The adapter receives data only between onStart and onStop, which start and stop its
 * listening. The progress bar hides on the first bind or on the first data callback, whichever
 * comes first.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.MainActivity;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.TrainingCL;

/**
 * Lists the signed-in user's training items from Sector21/Training/<uid> by tag, with the rows of
 * the Diet screen.
 */
public class MyTraining extends Activity {

    private RecyclerView mPeopleRV;
    private FirebaseRecyclerAdapter<TrainingCL, Diet.UserViewHolder> mPeopleRVAdapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the diet screen's, which is why the toolbar title is reset to Training
        // below.
        setContentView(R.layout.activity_diet);

        progressBar = findViewById(R.id.progressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Training");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // child 1 is the toolbar's navigation (back) button
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes this screen and starts MainActivity again, instead of returning
                // through the back stack.
                MyTraining.this.finish();
                startActivity(new Intent(MyTraining.this, MainActivity.class));
            }
        });

        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // orderByChild sorts by the tag string, so "Back & Core" comes before "Kick".
        Query Pref = FirebaseDatabase.getInstance().getReference("Sector21").child("Training").child(userID).orderByChild("tag");

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<TrainingCL> options = new FirebaseRecyclerOptions.Builder<TrainingCL>()
                .setQuery(Pref, TrainingCL.class)
                .build();

        mPeopleRVAdapter = new FirebaseRecyclerAdapter<TrainingCL, Diet.UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(Diet.UserViewHolder holder, int position, TrainingCL model) {
                // Hiding the bar again on every bind repeats a no-op after the first row.
                progressBar.setVisibility(View.GONE);
                holder.setTitle(model.getTitle());
                holder.setTag(model.getTag());
                holder.setIcon(getBaseContext(), model.getIcon());
            }

            @Override
            public Diet.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.training_layout, parent, false);
                return new Diet.UserViewHolder(view);
            }

            // Also runs when the list is empty, so the spinner goes then too.
            @Override
            public void onDataChanged() {
                progressBar.setVisibility(View.GONE);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must pair with stopListening in onStop; without it the list never fills and the bar
        // never hides.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }
}
