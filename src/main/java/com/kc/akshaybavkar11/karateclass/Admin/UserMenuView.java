/*
 * Menu screen for one member chosen by the "UID" extra. It shows that id along with the member's
 * name, which is kept live from Sector21/Users Profile/<id>/name. Each tile click opens another
 * admin screen and passes the same id on as "UID". A single onClick serves all eight tiles by
 * comparing view ids. The name listener attached in onCreate is removed in onDestroy using the
 * same path.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.R;

public class UserMenuView extends Activity implements View.OnClickListener{
    
    TextView UserName, UserID;
    /**
     * Eight clickable tiles. Each one registers this activity as its click listener, so every tap
     * lands in onClick.
     */
    LinearLayout Analytics,Notification,  Training, Diet, Receipt, WeightC, Delete, Attendance;
    EditText Title, Tag, Desc;
    Button Cancel, Add, Send;

    String userID = null;
    //firebase database reference
    private DatabaseReference mDatabase, mDatabaseNotify, mDatabaseTraining;
    /**
     * Kept so that onDestroy can detach exactly this listener.
     */
    private ValueEventListener nameListener;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_menuview);

        //find views for Name & ID
        UserName = findViewById(R.id.userName);
        UserID = findViewById(R.id.userID);

        //GET userID from Intent
        userID = getIntent().getExtras().getString("UID");

        //Firebase Refrence
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile");
        mDatabaseNotify = FirebaseDatabase.getInstance().getReference("Sector21").child("Notification");
        mDatabaseTraining = FirebaseDatabase.getInstance().getReference("Sector21").child("Training");

        // The id is shown at once. The name arrives only when the listener first fires.
        UserID.setText(userID);
        //SET UserName related to userID
        nameListener = mDatabase.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The name is read as a String. If the profile has no name child, getValue returns
                // null and the name view shows empty text.
                String name_U = (String) dataSnapshot.child("name").getValue();
                UserName.setText(name_U);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        Analytics = findViewById(R.id.analytics);
        Analytics.setOnClickListener(this);

        Notification = findViewById(R.id.notification);
        Notification.setOnClickListener(this);

        Training = findViewById(R.id.training);
        Training.setOnClickListener(this);

        Diet = findViewById(R.id.diet);
        Diet.setOnClickListener(this);

        Receipt = findViewById(R.id.receipt);
        Receipt.setOnClickListener(this);

        WeightC = findViewById(R.id.weightCount);
        WeightC.setOnClickListener(this);

        Delete = findViewById(R.id.delete);
        Delete.setOnClickListener(this);

        Attendance = findViewById(R.id.attendance);
        Attendance.setOnClickListener(this);

    }

    //onClick method for every click
    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view's id and starts its screen with the member id as
        // "UID". The ids are distinct, so only one branch runs per click.
        if(view.getId() == R.id.analytics){
            Intent intent = new Intent(UserMenuView.this, UserAnalytics.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.notification){
            Intent intent = new Intent(UserMenuView.this, UserDietPush.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.weightCount){
            Intent intent = new Intent(UserMenuView.this, UserWeightCount.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.training){
            Intent intent = new Intent(UserMenuView.this, UserTrainingPush.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.diet){
            Intent intent = new Intent(UserMenuView.this, UserDietPush.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.receipt) {
            Intent intent = new Intent(UserMenuView.this, UserReceiptList.class);
            intent.putExtra("UID", userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.delete){
            Intent intent = new Intent(UserMenuView.this, UserReceiptList.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }
        if(view.getId() == R.id.attendance){
            Intent intent = new Intent(UserMenuView.this, UserAttendance.class);
            intent.putExtra("UID",userID);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal must use the same path the listener was added on. userID still holds the value
        // from onCreate, so the path matches.
        mDatabase.child(userID).removeEventListener(nameListener);
    }


}
