/*
 * Lists one member's attendance records and lets an admin add new ones through a dialog. The
 * member id comes from the "UID" extra. Records live under Sector21/Attendance/<id>, each under a
 * push key, and a FirebaseRecyclerAdapter shows them while it listens between onStart and onStop.
 * A record whose status is "Present" also raises the member's count at Sector21/Attendance
 * Count/<id>/attcount. That count is mirrored in memory by a listener that pushAttendance attaches
 * and onDestroy removes. The dialog's date field is filled by a DatePickerDialog through
 * mDateSetListener.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.R;

import java.util.Calendar;

public class UserAttendance extends Activity {

    //vars
    FirebaseAuth auth;
    /**
     * Id of the member whose records are read and written. It is set from the "UID" extra in
     * onCreate, so the activity must be started with extras (UserMenuView does this). getExtras()
     * returns null otherwise, and the lookup would throw.
     */
    String userID = null;

    //vars
    // Firebase
    private DatabaseReference mDatabase, mDatabaseAttendance, mDatabaseattcount;

    /**
     * Writes the chosen date into the dialog's date field. A new instance is built each time
     * pushAttendance runs.
     */
    DatePickerDialog.OnDateSetListener mDateSetListener;

    private DatabaseReference mDatabaseTrainingIcon;

    /**
     * Cancel and Add are rebound to the newest dialog on every pushAttendance call. AddUser is the
     * button on the screen itself that opens the dialog.
     */
    Button AddUser, Cancel, Add;
    EditText Status, Reason;
    /**
     * This field shares its name with the imported android.widget.DatePicker type. Java tells the
     * two apart by context, so the onDateSet parameter still has the widget type while
     * DatePicker.setText uses this TextView.
     */
    TextView DatePicker;
    //RecyclerView
    private RecyclerView mPeopleRV;
    Query personsQuery;

    private FirebaseRecyclerAdapter<AttendanceCL, UserAttendance.UserViewHolder> mPeopleRVAdapter;

    ImageView Icon;
    /**
     * Local copy of the stored attcount. The listener set up in pushAttendance refreshes it, and it
     * is raised by one before being written back.
     */
    int counter = 0;
    /**
     * Handle to the current count listener so it can be detached when a new dialog opens or the
     * activity ends. It stays null until the first dialog is opened.
     */
    ValueEventListener countListener;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_userattendance);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("User Attendance");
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
            public void onClick(View view) {
                pushAttendance();
            }
        });
        Icon = findViewById(R.id.icon_view) ;

        //firebase
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();


        // get userID from Intent
        userID = getIntent().getExtras().getString("UID");

        // Firebase
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Attendance");
        // keepSynced applies to the whole Attendance node, so every member's records stay cached
        // and refreshed on the device, not only this member's branch.
        mDatabase.keepSynced(true);

        // Points at the same path as mDatabase. New records are written through this reference.
        mDatabaseAttendance = FirebaseDatabase.getInstance().getReference("Sector21").child("Attendance");
        // Separate node holding one attcount child per member id, kept apart from the records
        // themselves.
        mDatabaseattcount = FirebaseDatabase.getInstance().getReference("Sector21").child("Attendance Count");


        // RecyclerView
        Query query = FirebaseDatabase.getInstance()
                .getReference("Sector21")
                .child("Attendance")
                .child(userID)
                .orderByKey();

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        // The query reads Sector21/Attendance/<userID> ordered by key. Push keys sort by creation
        // time, so records appear oldest first.
        FirebaseRecyclerOptions options =
                new FirebaseRecyclerOptions.Builder<AttendanceCL>()
                        .setQuery(query, AttendanceCL.class)
                        .build();

        // Each child snapshot is mapped to an AttendanceCL, and its date, status and reason are
        // bound into one row. The list fills and updates only while the adapter is listening.
        mPeopleRVAdapter =
                new FirebaseRecyclerAdapter<AttendanceCL, UserAttendance.UserViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(final UserAttendance.UserViewHolder holder, int position, final AttendanceCL model) {


                        // Set date, status and reason
                        holder.setDate(model.getDate());
                        holder.setStatus(model.getStatus());
                        holder.setreason(model.getReason());

                    }

                    @Override
                    public UserAttendance.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Rows use attendance_layout. attachToRoot is false because RecyclerView
                        // attaches the row itself.
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.attendance_layout, parent, false);

                        return new UserAttendance.UserViewHolder(view);
                    }
                };

        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();


    }
    /**
     * Holds one row view. Each setter looks up its TextView by id (datePicker, status, reason) in
     * that row on every bind.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        View mView;


        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;


        }

        //set TextData in the Views
        public void setDate(String date){
            TextView itemDate = mView.findViewById(R.id.datePicker);
            itemDate.setText(date);

        }
        public void setStatus(String status){
            TextView itemStatus = mView.findViewById(R.id.status);
            itemStatus.setText(status);

        }
        public void setreason(String reason){
            TextView itemReason = mView.findViewById(R.id.reason);
            itemReason.setText(reason);

        }

    }

    @Override
    public void onStart(){
        super.onStart();
        // The adapter starts receiving the query's data here. It was built in onCreate, so it
        // exists by this point.
        mPeopleRVAdapter.startListening();
    }

    //stop listening to data
    @Override
    public void onStop(){
        super.onStop();
        // Detaches the query listener while the screen is not visible. onStart attaches it again.
        mPeopleRVAdapter.stopListening();
    }


    //dialog for adding an attendance entry
    private void pushAttendance() {

        //custom dialog
        final Dialog dialog = new Dialog(this);
        // A fresh dialog is built on each call. The field-level widgets are rebound to it, so the
        // handlers below always read the dialog that is showing.
        dialog.setTitle("Add Attendance");
        dialog.setContentView(R.layout.dialog_attendance);
        Cancel = dialog.findViewById(R.id.cancelBttn);
        Add = dialog.findViewById(R.id.addBttn);
        DatePicker = dialog.findViewById(R.id.datePicker);
        Status = dialog.findViewById(R.id.status);
        Reason = dialog.findViewById(R.id.reason);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });





        DatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date. It reports through mDateSetListener, which is
                // assigned further down in pushAttendance; a click can only come after
                // pushAttendance returns, so the listener is set by then.
                DatePickerDialog dialog = new DatePickerDialog(
                        UserAttendance.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year, month,day);
                // Makes the picker window's own background transparent over the Holo dialog theme.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Picker months start at 0, hence the +1. Day 7 with month index 10 gives "7/11/"
                // followed by the year, with no zero padding.
                String date = day + "/" + (month+1) + "/"+ year;
                DatePicker.setText(date);
            }
        };

        // Keeps counter equal to the stored count, so the increment below starts from the latest
        // value. One listener serves the open dialog; the one of an earlier dialog goes.
        if (countListener != null)
            mDatabaseattcount.child(userID).removeEventListener(countListener);
        // A value listener fires once straight away with the current count and then on each
        // change, including the writes made by Add below.
        countListener = mDatabaseattcount.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count is stored as a decimal string (see String.valueOf below), hence the
                // cast to String and the parse. A member without a count keeps 0.
                if (dataSnapshot.child("attcount").getValue() != null)
                    counter = Integer.parseInt((String) dataSnapshot.child("attcount").getValue());


            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }


        });


        // Each tap stores a new record, whatever the fields hold. Blank fields are saved as empty
        // strings, and the dialog stays open for further entries.
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String UserDate = DatePicker.getText().toString().trim();
                String UserStatus = Status.getText().toString().trim();
                String UserReason = Reason.getText().toString().trim();

               // push().getKey() only creates a unique, time-ordered key on the device. The record
               // is then written at Attendance/<userID>/<key>, not at the pushed path.
               final String id  = mDatabaseAttendance.push().getKey();

                    AttendanceCL model = new AttendanceCL(UserDate, UserStatus, UserReason);
                    mDatabaseAttendance.child(userID).child(id).setValue(model);
                // The comparison is exact and case-sensitive. "present" or "Absent" still store a
                // record but leave the count unchanged.
                if (UserStatus.equals("Present")) {
                    counter++;
                    // Example: the stored value "4" makes counter 4. A "Present" tap raises
                    // counter to 5 and writes "5", and the listener then reads "5" back into
                    // counter.
                    mDatabaseattcount.child(userID).child("attcount").setValue(String.valueOf(counter));
                }

            }
        });

        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the count listener from updating counter after the activity is gone. The check
        // skips removal when no dialog was ever opened.
        if (countListener != null)
            mDatabaseattcount.child(userID).removeEventListener(countListener);
    }


}
