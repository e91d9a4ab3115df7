/*
 * Builds a dashboard of the signed-in user's scores, belt and points from three live
 * realtime-database listeners under Sector21, each keyed by the user's uid. onCreateView attaches
 * listeners to Analytics/Daily, Users Profile and Analytics/Points and keeps each returned
 * listener in a field. onDestroyView detaches those same three from the same paths, so no listener
 * keeps writing to widgets of a destroyed view. The number helper turns a child stored as a number
 * or as text into an int. Taps on the training and diet panels go through the shared onClick and
 * open MyTraining or Diet.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.R;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    FirebaseAuth auth;
    private DatabaseReference mDatabasePoints;
    private DatabaseReference mDatabasePointsPunch;
    private DatabaseReference mDatabasePointsKick;
    private DatabaseReference mDatabase, mDatabaseUserProfile;
    private DatabaseReference mDatabaseHistory;
    LinearLayout Diet, Training;

    TextView OverallP, StaminaV, SpeedV, PunchingV, KickingV, OverallProV;
    ProgressBar progressBar;
    ProgressBar p1, p2,p3,p4;

    ImageView BeltImg;

    String userID = null;
    String Points;
    /**
     * Kept so that onDestroyView can remove exactly the listeners that onCreateView added.
     */
    ValueEventListener analyticsListener, profileListener, pointsListener;

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);


        progressBar = view.findViewById(R.id.progressBar);
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Daily");
        mDatabasePoints = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Points");
        mDatabaseUserProfile = FirebaseDatabase.getInstance().getReference( "Sector21").child("Users Profile");

        auth = FirebaseAuth.getInstance();
        // A user must be signed in here, as getCurrentUser returns null otherwise and this line
        // throws before any listener is attached.
        userID = auth.getCurrentUser().getUid();


        OverallP = view.findViewById(R.id.overallP);
        p1 = view.findViewById(R.id.progressBar1);
        p2 = view.findViewById(R.id.progressBar2);
        p3 = view.findViewById(R.id.progressBar3);
        p4 = view.findViewById(R.id.progressBar4);


        OverallProV = view.findViewById(R.id.overallProgress);
        KickingV = view.findViewById(R.id.kicking);
        PunchingV = view.findViewById(R.id.punching);
        SpeedV = view.findViewById(R.id.speed);
        StaminaV = view.findViewById(R.id.stamina);

        Training = view.findViewById(R.id.myTraining);
        Training.setOnClickListener(this);


        Diet = view.findViewById(R.id.myDiet);
        Diet.setOnClickListener(this);

        BeltImg = view.findViewById(R.id.beltImage);


        // Fires once with the current data and again on every change under this user's Daily node;
        // the loading spinner is hidden on the first result.
        analyticsListener = mDatabase.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                progressBar.setVisibility(View.GONE);

                // Each child must hold a whole number. It goes through String.valueOf and
                // Integer.parseInt, so 85 or "85" both set the bar to 85 and the text to "85%". A
                // missing one counts as 0.
                int kicking = number(dataSnapshot, "kickingP");
                p1.setProgress(kicking);
                KickingV.setText(kicking+"%");


                int punching = number(dataSnapshot, "punchingP");
                p2.setProgress(punching);
                PunchingV.setText(punching+"%");


                int speed = number(dataSnapshot, "speedP");
                p3.setProgress(speed);
                SpeedV.setText(speed+"%");


                int stamina = number(dataSnapshot, "staminaP");
                p4.setProgress(stamina);
                StaminaV.setText(stamina+"%");


                int overall = number(dataSnapshot, "overallP");
                // The overall figure is shown as text only and has no progress bar of its own.
                OverallProV.setText(overall+"%");

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read, such as a denied permission, the spinner is still hidden so it
                // does not spin forever, and a short toast tells the user.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "The scores can't be read", Toast.LENGTH_SHORT).show();
            }
        });

        profileListener = mDatabaseUserProfile.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // String.valueOf turns a missing currentBelt (null) into the text "null", which
                // matches no colour below and so reaches the else branch.
                String belt = String.valueOf(snapshot.child("currentBelt").getValue());

                // Matches are exact and case-sensitive. Any other value, such as "white" or
                // "Purple", or no belt at all, falls to the last branch and shows the white belt
                // image.
                if (belt.equals("White")) {

                    BeltImg.setImageResource(R.drawable.icons8_whitebelt);


                } else if (belt.equals("Yellow")) {

                    BeltImg.setImageResource(R.drawable.yellow_belt);


                } else if (belt.equals("Orange")) {

                    BeltImg.setImageResource(R.drawable.orange_belt);


                } else if (belt.equals("Green")) {

                    BeltImg.setImageResource(R.drawable.green_belt);


                } else if (belt.equals("Blue")) {

                    BeltImg.setImageResource(R.drawable.blue_belt);


                } else if (belt.equals("Red")) {

                    BeltImg.setImageResource(R.drawable.red_belt);


                } else if (belt.equals("Brown")) {

                    BeltImg.setImageResource(R.drawable.brown_belt);


                } else if (belt.equals("Black")) {

                    BeltImg.setImageResource(R.drawable.black_belt);


                }  else {

                    BeltImg.setImageResource(R.drawable.icons8_whitebelt);


                }

            }



            // A failed profile read leaves the belt image as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        // Only the points child of this user's Points node is read.
        pointsListener = mDatabasePoints.child(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The value round-trips through int, so a stored "007" is shown as "7", and no
                // points as "0".
                Points = String.valueOf(number(dataSnapshot, "points"));

                if (Points != null) {
                    OverallP.setText(Points);
                }else{
                    OverallP.setText(0);

                }
            }


            // A failed points read leaves the points text as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


        return view;
    }

    /** A whole number stored as a number or as text; 0 when it is missing. */
    private static int number(DataSnapshot snapshot, String child) {
        Object value = snapshot.child(child).getValue();
        // Integer.parseInt throws NumberFormatException on text that is not a whole number, so a
        // stored 85.5 (read as "85.5") or "85%" ends the listener callback with an exception.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each removal uses the same child path that its listener was added on; a removal on a
        // different path would leave the original listener attached.
        mDatabase.child(userID).removeEventListener(analyticsListener);
        mDatabaseUserProfile.child(userID).removeEventListener(profileListener);
        mDatabasePoints.child(userID).removeEventListener(pointsListener);
    }


    @Override
    public void onClick(View v) {

        // The two ids differ, so at most one of these two checks matches on any click.
        if (v.getId() == R.id.myTraining) {

            Intent intent = new Intent(getActivity(), MyTraining.class);
            getActivity().startActivity(intent);

        }

        if (v.getId() == R.id.myDiet) {

            // Diet.class names the Diet activity class in this package, not the LinearLayout field
            // of the same name.
            Intent intent = new Intent(getActivity(), Diet.class);
            getActivity().startActivity(intent);

        }
    }


}
