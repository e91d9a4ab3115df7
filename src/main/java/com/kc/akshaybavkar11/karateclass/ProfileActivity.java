/*
 * Fills ten text views from the User stored at the signed-in member's node. A continuing value
 * listener is attached, so every later change to that node rewrites the views while the screen is
 * alive.
 */
package com.kc.akshaybavkar11.karateclass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Shows the signed-in member's profile from Sector21/Users Profile/<uid>. */
public class ProfileActivity extends Activity {

    TextView Name, Phone1, Phone2, Email, Gender, Birthdate, Address, Joiningdate, CurrentBelt, Goal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Name = findViewById(R.id.userName);
        Phone1 = findViewById(R.id.phoneNumOne);
        Phone2 = findViewById(R.id.phoneNumTwo);
        Email = findViewById(R.id.email);
        Gender = findViewById(R.id.gender);
        Birthdate = findViewById(R.id.birthDate);
        Address = findViewById(R.id.completeaddress);
        Joiningdate = findViewById(R.id.joiningDate);
        CurrentBelt = findViewById(R.id.currentBelt);
        Goal = findViewById(R.id.goal);

        // A signed-in user must exist before this screen opens, since the uid keys the read.
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile").child(userID)
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase maps child keys onto User's fields by name. A key absent from the node
                // leaves that field null, and a null passed to setText shows as empty text.
                User user = dataSnapshot.getValue(User.class);
                // A null user means the node does not exist, and the views keep their layout text.
                if (user != null) {
                    Name.setText(user.getName());
                    Phone1.setText(user.getPhone1());
                    Phone2.setText(user.getPhone2());
                    Email.setText(user.getEmail());
                    Gender.setText(user.getGender());
                    Birthdate.setText(user.getBirthdate());
                    Address.setText(user.getAddress());
                    Joiningdate.setText(user.getJoiningdate());
                    CurrentBelt.setText(user.getCurrentBelt());
                    Goal.setText(user.getGoal());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
