/*
 * Shows the signed-in user's attendance records as a live list read from the realtime database
 * path Sector21/Attendance/<uid>. onCreate builds a FirebaseUI adapter over that query, which maps
 * each child to an AttendanceCL and puts its date, status and reason into a row through
 * UserViewHolder. The adapter only receives data between startListening in onStart and
 * stopListening in onStop, so onCreate must build it before onStart runs. The progress bar stays
 * up until the first row is bound or the first data change arrives.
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
import com.kc.akshaybavkar11.karateclass.Admin.AttendanceCL;
import com.kc.akshaybavkar11.karateclass.R;

public class Attendance extends Activity {


    Button Cancel, Add, AddUser;
    TextView DatePicker;
    EditText Status, Reason;
    private RecyclerView mPeopleRV;
    private DatabaseReference mDatabase, mDatabaseTraining, mDatabaseTrainingIcon;
    private FirebaseRecyclerAdapter<AttendanceCL, UserViewHolder> mPeopleRVAdapter;
    String userID = null;
    FirebaseAuth auth;
    Query personsQuery;
    ProgressBar progressBar;
    ImageView Icon;

    DatePickerDialog.OnDateSetListener mDateSetListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        progressBar = findViewById(R.id.progressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Attendance");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);  //add the icon to the toolbar
        // The click listener goes on the toolbar's child view at index 1; tapping it closes this
        // screen and starts SettingsActivity as a new activity instead of simply returning.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attendance.this.finish();
                Intent myIntent = new Intent(Attendance.this, SettingsActivity.class);
                startActivity(myIntent);

            }
        });

        Icon = findViewById(R.id.icon_view);

        auth = FirebaseAuth.getInstance();
        // A user must be signed in: getCurrentUser returns null otherwise and this line throws, so
        // the uid that keys the query below is always set once it passes.
        userID = auth.getCurrentUser().getUid();


        //QUERY Firebase DB
        mDatabase = FirebaseDatabase.getInstance().getReference( "Sector21").child("Attendance");
        // keepSynced applies to the whole Attendance node, so every user's records are cached and
        // kept fresh locally, not only this user's branch.
        mDatabase.keepSynced(true);
        mDatabaseTraining = FirebaseDatabase.getInstance().getReference( "Sector21").child("Attendance");


        // orderByKey returns the records in the order of their child keys, and that order is the
        // row order on screen.
        Query Pref = FirebaseDatabase.getInstance().getReference( "Sector21").child("Attendance").child(userID).orderByKey();


        //RECYCLERVIEW ---------------------------------

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<AttendanceCL> options = new FirebaseRecyclerOptions.Builder<AttendanceCL>()
                .setQuery(Pref, AttendanceCL.class)
                .build();


        // Rows are inflated from attendance_layout and rebound whenever the query's data changes;
        // the position argument is not read.
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<AttendanceCL, UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UserViewHolder holder, final int position, AttendanceCL model) {

                // Hiding the spinner again on later binds changes nothing; onDataChanged below
                // covers the case where no row is ever bound.
                progressBar.setVisibility(View.GONE);
                holder.setDate(model.getDate());
                holder.setStatus(model.getStatus());
                holder.setreason(model.getReason());
            }


            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.attendance_layout, parent, false);

                return new UserViewHolder(view);
            }

            // Also runs when the list is empty, so the spinner goes then too.
            @Override
            public void onDataChanged() {
                progressBar.setVisibility(View.GONE);
            }
        };


        mPeopleRV.setAdapter(mPeopleRVAdapter);
        // The adapter holds no data yet at this point; rows only appear after startListening runs
        // in onStart.
        mPeopleRVAdapter.notifyDataSetChanged();


    }


    /**
     * Wraps one row view and looks up the target TextView by id on every set call instead of
     * keeping references.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

        }

        public void setDate(String Date)
        {
            TextView date = mView.findViewById(R.id.datePicker);
            date.setText(Date);
        }

        public void setStatus(String Status)
        {
            TextView status = mView.findViewById(R.id.status);
            status.setText(Status);
        }
        public void setreason(String Reason)
        {
            TextView reason = mView.findViewById(R.id.reason);
            reason.setText(Reason);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts the database listener that fills the list; stopListening in onStop is its pair,
        // so no updates reach the adapter while the activity is stopped.
        mPeopleRVAdapter.startListening();


    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }
}
