/*
 * Lists the signed-in user's weight entries from Sector21/Weight Count/<uid>, sorted by each
 * entry's date child and showing its date and weight. onCreate builds a FirebaseUI adapter on that
 * query, and onStart and onStop tie its listener to the screen being visible. A progress bar shows
 * until data arrives. The toolbar's back button finishes this screen and opens settings.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.Admin.WeightCL;
import com.kc.akshaybavkar11.karateclass.R;

public class WeightCount extends Activity {
    TextView DatePicker;
    EditText Weight;
    Button AddUser, Add, Cancel;
    ProgressBar progressBar;
    DatePickerDialog.OnDateSetListener mDateSetListener;
    private RecyclerView mPeopleRV;
    private DatabaseReference mDatabase, mDatabaseTraining, mDatabaseTrainingIcon;
    FirebaseAuth auth;
    private FirebaseRecyclerAdapter<WeightCL, UserViewHolder>
            mPeopleRVAdapter;
    String userID = null;
    ImageView Icon;
Query personsQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weightcount);
        progressBar= findViewById(R.id.progressBar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Weight Count");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // child 1 is the toolbar's navigation (back) button
        View back = toolbar.getChildAt(1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before the launch keeps this screen off the back stack, so back leads
                // to a fresh settings screen.
                finish();
                startActivity(new Intent(WeightCount.this, SettingsActivity.class));
            }
        });
        Icon = findViewById(R.id.icon_view);
        auth = FirebaseAuth.getInstance();
        // getUid is called straight on the current user, so a signed-in user is expected when this
        // screen opens.
        userID = auth.getCurrentUser().getUid();

        final String path = "Weight Count";
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child(path);

        // Keeps the whole Weight Count subtree, covering every user's branch, cached locally and
        // synced even with no listener attached.
        mDatabase.keepSynced(true);

        mDatabaseTraining = FirebaseDatabase.getInstance().getReference("Sector21").child(path);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Sector21").child(path).child(userID);
        // Dates are strings here, so the database orders them as text: a date starting "10" sorts
        // before one starting "9". Entries with no date child come first.
        Query personsQuery = ref.orderByChild("date");

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));
        FirebaseRecyclerOptions<WeightCL> personsOptions = new FirebaseRecyclerOptions.Builder<WeightCL>()
                .setQuery(personsQuery, WeightCL.class)
                .build();
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<WeightCL, UserViewHolder>(
                personsOptions) {
            @Override
            protected void onBindViewHolder(
                    final UserViewHolder holder,
                    final int position,
                    final WeightCL model) {
                // Hiding on bind as well as in onDataChanged removes the spinner as soon as the
                // first row is drawn.
                progressBar.setVisibility(View.GONE);
                holder.setDate(model.getDate());
                // The weight is a string and is shown exactly as stored, with no unit or number
                // formatting.
                holder.setWeight(model.getWeight());
            }

            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row itself; the parent only
                // supplies layout params.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weightcount_layout, parent, false);
                return new UserViewHolder(view);
            }

            // Also runs when the list is empty, so the spinner goes then too.
            @Override
            public void onDataChanged() {
                progressBar.setVisibility(View.GONE);
            }
        };


        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Starts the live query; the list stays empty until this runs.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the database listener while hidden; the next onStart attaches it again and
        // reloads the rows.
        mPeopleRVAdapter.stopListening();
    }


    /**
     * Holds a row's root view. The setters look up the datePicker and weighC TextViews on each
     * call, so weightcount_layout must contain both ids.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setDate(String date) {
            TextView usernameView = mView.findViewById(R.id.datePicker);
            usernameView.setText(date);
        }

        public void setWeight(String weight) {
            TextView phoneView = mView.findViewById(R.id.weighC);
            phoneView.setText(weight);
        }

    }

}
