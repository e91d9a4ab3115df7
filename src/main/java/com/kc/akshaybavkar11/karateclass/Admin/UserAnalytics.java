/*
 * Records a member's skill marks and turns them into points. onCreate takes the member id from the
 * intent and attaches listeners that cache the member's name, running points, attendance count,
 * and kick and punch points in fields. The Add handler reads those fields when pressed, using
 * whatever values have arrived by then. Add scales four marks to percentages and saves them as the
 * member's daily analytics, and also as that date's history when a date was picked. It then scores
 * each percentage into a band and adds the net to the stored points or starts them, storing points
 * per attendance when both exist. onDestroy detaches the five listeners.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.AnalyticsCL;
import com.kc.akshaybavkar11.karateclass.R;

import java.util.Calendar;

public class UserAnalytics extends AppCompatActivity {

    Button Cancel, Add;
    EditText Kicking, Punching, Speed, Stamina;
    String UserNM;
    TextView OverallProgress, DatePicker;

    String userID = null;
    String date2 = null;
    /**
     * Stays null until the member's stored points arrive; the Add handler uses it to choose
     * between adding to a running total and starting one.
     */
    String CurrentFirePoint=null;
    String CurrentFirePointKick=null;
    String CurrentFirePointPunch=null;
    /**
     * Attendance count from the database, kept at 0 until one arrives; it is the divisor for the
     * per-attendance points.
     */
    int counter=0;

    private DatabaseReference mDatabase, mDatabaseHistory, mDatabasePoints, mDatabaseUserProfile, mDatabasePointsKick, mDatabasePointsPunch, mDatabaseattcount;
    DatePickerDialog.OnDateSetListener mDateSetListener;
    ValueEventListener nameListener, pointsListener, countListener, kickListener, punchListener;

    int kickA, kickB, kickC, kickD;
    int punchA, punchB, punchC, punchD;
    int speedA, speedB, speedC, speedD;
    int staminaA, staminaB, staminaC, staminaD;
    int NewFirePointsKick, NewFirePointsPunch,DividedPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_analytics);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "UID" string extra; every node this screen reads or
        // writes is keyed by it.
        userID = extras.getString("UID");
        Cancel= findViewById(R.id.cancelBttn);
        Add = findViewById(R.id.addBttn);
        DatePicker = findViewById(R.id.datePicker);
        OverallProgress = findViewById(R.id.overallP);
        Kicking = findViewById(R.id.kicking);
        Punching = findViewById(R.id.punching);
        Speed = findViewById(R.id.speed);
        Stamina = findViewById(R.id.stamina);

        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Daily");
        mDatabaseHistory = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("History");
        mDatabasePoints = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Points");
        mDatabasePointsKick = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Kicking");
        mDatabasePointsPunch = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Punching");
        mDatabaseattcount = FirebaseDatabase.getInstance().getReference("Sector21").child("Attendance Count");
        mDatabaseUserProfile = FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile");
        // keepSynced keeps the local copy of the Daily node refreshed from the server even while
        // nothing listens to it.
        mDatabase.keepSynced(true);

        nameListener = mDatabaseUserProfile.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cached so the Add handler can store the member's name beside the points.
                UserNM = (String) dataSnapshot.child("name").getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        pointsListener = mDatabasePoints.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value goes through String.valueOf before parsing because points may be
                // stored as a number or as a string. Both the stored number and the stored string
                // forms written below parse here. A member without points keeps CurrentFirePoint
                // null.
                if (dataSnapshot.child("points").getValue() != null) {
                    int a= Integer.parseInt(String.valueOf(dataSnapshot.child("points").getValue()));
                    CurrentFirePoint = String.valueOf(a);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        countListener = mDatabaseattcount.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The attendance count is stored as a string, hence the cast before parsing. A
                // member without a count keeps 0.
                if (dataSnapshot.child("attcount").getValue() != null)
                    counter = Integer.parseInt((String) dataSnapshot.child("attcount").getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        kickListener = mDatabasePointsKick.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Kick and punch points are cast directly, so these nodes are expected to hold
                // strings.
                CurrentFirePointKick = (String) dataSnapshot.child("points").getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        punchListener = mDatabasePointsPunch.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                CurrentFirePointPunch = (String) dataSnapshot.child("points").getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        DatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(UserAnalytics.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // This is assigned after the click listener that hands it to the dialog. That listener
        // reads the field only when tapped, after onCreate returns.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                month = month + 1;
                String date = day + "/" + month + "/" + year;
                // The dashed form becomes a History key because a slash inside child() would be
                // taken as a path separator, splitting the date into nested nodes.
                date2 = day + "-" + month + "-" + year;
                DatePicker.setText(date);
            }
        };

        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must hold whole numbers; Integer.parseInt throws on empty or
                // non-numeric text.
                int m1 = Integer.parseInt(Kicking.getText().toString().trim());
                int m2 = Integer.parseInt(Punching.getText().toString().trim());
                int m3 = Integer.parseInt(Speed.getText().toString().trim());
                int m4 = Integer.parseInt(Stamina.getText().toString().trim());

                // Each mark is scaled by 10 to a percentage, so a mark of 7 becomes 70. Marks
                // above 10 give values above 100.
                int am1 = (m1 * 100)/10;
                int am2 = (m2 * 100)/10;
                int am3 = (m3 * 100)/10;
                int am4 = (m4 * 100)/10;
                // Overall progress is the four marks' sum as a share of 40, truncated. Marks 8, 6,
                // 7 and 9 give 3000/40 = 75%, while 7, 7, 7 and 8 give 2900/40 = 72%.
                int op = ((m1 + m2 + m3 + m4) * 100)/40;
                OverallProgress.setText(op + "%");

                AnalyticsCL analytics = new AnalyticsCL(am1, am2, am3, am4, op);
                // setValue replaces the member's Daily entry, so it always holds only the latest
                // save.
                mDatabase.child(userID).setValue(analytics);

                // Without a picked date only Daily is written; a second save on the same date
                // replaces that date's History entry.
                if (date2 != null)
                    mDatabaseHistory.child(userID).child(date2).setValue(analytics);

                // Score bands: 80+ earns 8, 50-79 earns 6, 35-49 earns 4, below 35 costs 2
                kickA = kickB = kickC = kickD = punchA = punchB = punchC = punchD = 0;
                // The reset is needed because these fields outlive one press; without it a band
                // set on an earlier press would be counted again.
                speedA = speedB = speedC = speedD = staminaA = staminaB = staminaC = staminaD = 0;
                // At most one band variable per skill becomes non-zero; a negative percentage
                // matches no branch and scores nothing.
                if(am1>=80)
                    kickA=8;
                else if(am1>=50 && am1<80)
                    kickB=6;
                else if(am1>=35 && am1<50)
                    kickC=4;
                else if(am1>=0 && am1<35)
                    kickD=2;

                if(am2>=80)
                    punchA=8;
                else if(am2>=50 && am2<80)
                    punchB=6;
                else if(am2>=35 && am2<50)
                    punchC=4;
                else if(am2>=0 && am2<35)
                    punchD=2;

                if(am3>=80)
                    speedA=8;
                else if(am3>=50 && am3<80)
                    speedB=6;
                else if(am3>=35 && am3<50)
                    speedC=4;
                else if(am3>=0 && am3<35)
                    speedD=2;

                if(am4>=80)
                    staminaA=8;
                else if(am4>=50 && am4<80)
                    staminaB=6;
                else if(am4>=35 && am4<50)
                    staminaC=4;
                else if(am4>=0 && am4<35)
                    staminaD=2;

                // The D bands are subtracted, so percentages 80, 60, 40 and 20 give 8 + 6 + 4 - 2
                // = 16.
                int NewFirePoint=(kickA + kickB + kickC)+(punchA + punchB + punchC)+(speedA + speedB + speedC)+(staminaA + staminaB + staminaC)-(kickD + punchD + speedD + staminaD);
                // The points listener refreshes CurrentFirePoint after this write, so a later
                // press adds onto the new total.
                if(CurrentFirePoint != null)
                {
                    int newFirePoint2 = Integer.parseInt(CurrentFirePoint)+NewFirePoint;
                    mDatabasePoints.child(userID).child("points").setValue(newFirePoint2);
                    // A zero count is skipped to avoid dividing by zero. Otherwise 125 points over
                    // 15 attendances stores 8, because integer division drops the remainder.
                    if (counter != 0) {
                        DividedPoints = newFirePoint2/counter;
                        mDatabasePoints.child(userID).child("dividedp").setValue(DividedPoints);
                    }
                    mDatabasePoints.child(userID).child("userName").setValue(UserNM);
                }
                else
                {
                    // These are the member's first points, so the net score is written as a
                    // string. The listener then picks it up, and the next press takes the branch
                    // above.
                    mDatabasePoints.child(userID).child("points").setValue(String.valueOf(NewFirePoint));
                    mDatabasePoints.child(userID).child("userName").setValue(UserNM);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listener is removed from the same path it was added on, so none keeps updating this
        // screen's fields after it closes.
        mDatabaseUserProfile.child(userID).removeEventListener(nameListener);
        mDatabasePoints.child(userID).removeEventListener(pointsListener);
        mDatabaseattcount.child(userID).removeEventListener(countListener);
        mDatabasePointsKick.child(userID).removeEventListener(kickListener);
        mDatabasePointsPunch.child(userID).removeEventListener(punchListener);
    }
}
