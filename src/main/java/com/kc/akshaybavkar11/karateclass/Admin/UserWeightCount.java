/*
 * Lists one user's weight records and lets an admin add new ones with a date chosen from a picker.
 * Records are stored under Sector21/Weight Count/<UID> and listed in key order by a
 * FirebaseRecyclerAdapter that listens between onStart and onStop. The add dialog fills a date
 * text field from a DatePickerDialog. On Add it writes a WeightCL built from the date text and the
 * weight text under a newly generated key, and the live list then shows the new row.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.R;

import java.util.Calendar;

public class UserWeightCount extends Activity {

    FirebaseAuth auth;
    ImageView Icon;
    Button AddUser;
    Button Cancel,Add;
    TextView DatePicker;
    EditText Weight;
    String userID = null;

    //Firebase
    private DatabaseReference mDatabase;
    private DatabaseReference mDatabaseWeight;
    private DatabaseReference mDatabaseTrainingIcon;

    Query personsQuery;

    //RecyclerView
    private RecyclerView mPeopleRV;
    /**
     * Shared between the date field's click handler and the picker. It is read when the picker
     * opens, so it must be assigned before the user taps the date field; pushWeight assigns it
     * before showing the dialog.
     */
    DatePickerDialog.OnDateSetListener mDateSetListener;

    private FirebaseRecyclerAdapter<WeightCL, UserViewHolder> mPeopleRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_weightcount);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("User Weight Count");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AddUser = findViewById(R.id.addUser);

        AddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushWeight();
            }
        });

        Icon = findViewById(R.id.icon_view);
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();

        userID = getIntent().getExtras().getString("UID");

        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Weight Count");
        // Keeps the whole Weight Count node synced, covering every user's records, not only this
        // one's.
        mDatabase.keepSynced(true);

        mDatabaseWeight = FirebaseDatabase.getInstance().getReference("Sector21").child("Weight Count");

        // Keys generated by push() begin with a timestamp, so records added from this screen list
        // oldest first.
        Query personsQuery = FirebaseDatabase.getInstance()
                .getReference("Sector21").child("Weight Count").child(userID).orderByKey();

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<WeightCL> options =
                new FirebaseRecyclerOptions.Builder<WeightCL>()
                        .setQuery(personsQuery, WeightCL.class)
                        .build();

        mPeopleRVAdapter = new FirebaseRecyclerAdapter<WeightCL, UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UserViewHolder viewHolder, int position, final WeightCL model) {

                viewHolder.setDate(model.getDate());
                viewHolder.setWeight(model.getWeight());
            }

            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.weightcount_layout, parent, false);
                return new UserViewHolder(view);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();

        mPeopleRVAdapter.stopListening();
    }

    /**
     * Builds a new dialog on each call and rebinds the Cancel, Add, DatePicker and Weight fields
     * to its views, so the handlers read the dialog that is open now.
     */
    private void pushWeight() {
        final Dialog myDialog = new Dialog(this);
        myDialog.setTitle("Add Weight");
        myDialog.setContentView(R.layout.dialog_withdate);

        Cancel = myDialog.findViewById(R.id.cancelBttn);
        Add = myDialog.findViewById(R.id.addBttn);
        DatePicker = myDialog.findViewById(R.id.datePicker);
        Weight = myDialog.findViewById(R.id.weighC);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        DatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker always opens on today's date, not on a date picked earlier.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog
                // expects, so the value is passed on unchanged.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(
                        UserWeightCount.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year,month,day);

                // A transparent window background lets the Holo dialog theme draw its own frame
                // without the default window background around it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                // The picker reports months zero-based, so one is added for display: month index 0
                // with day 7 becomes "7/1/" followed by the year.
                month = month + 1;

                // No zero padding is applied, so a day or month below 10 keeps a single digit in
                // the stored text.
                String date = day + "/" + month + "/" + year;

                DatePicker.setText(date);
            }
        };

        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text the date field holds is saved as is; an empty weight field is
                // stored as an empty string.
                final String date = DatePicker.getText().toString().trim();
                final String weight = Weight.getText().toString().trim();
                // Only generates a unique key on the device; the record is written under
                // child(userID) with this key, not at the pushed location.
                final String weightC_ID = mDatabaseWeight.push().getKey();
                WeightCL weightCL = new WeightCL(date,weight);
                // The dialog stays open after a write, so each further press of Add stores another
                // record under a new key.
                mDatabaseWeight.child(userID).child(weightC_ID).setValue(weightCL);
            }
        });
        myDialog.show();
    }

    /**
     * Row holder for weightcount_layout; its setters look up the datePicker and weighC ids inside
     * the row, so that layout must define views with those ids.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        View mView;


        public UserViewHolder(View itemView) {
            super(itemView);
            mView=itemView;

        }

        public void setDate(String Date) {
            TextView field = mView.findViewById(R.id.datePicker);
            field.setText(Date);
        }

        public void setWeight (String Weight) {
            TextView field = mView.findViewById(R.id.weighC);
            field.setText(Weight);
        }
    }
}
