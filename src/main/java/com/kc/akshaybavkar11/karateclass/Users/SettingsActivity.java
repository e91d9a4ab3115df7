/*
 * Settings menu for a signed-in user. The close button and each menu entry share a single onClick
 * that branches on the view id. Most entries open another screen and then finish this one. Sign
 * out clears the Firebase session before going to the login screen. A switch shows or hides the
 * weight row.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.kc.akshaybavkar11.karateclass.ChangePassword;
import com.kc.akshaybavkar11.karateclass.LoginActivity;
import com.kc.akshaybavkar11.karateclass.ProfileActivity;
import com.kc.akshaybavkar11.karateclass.R;

/**
 * The activity is its own click and checked-change listener, so every entry bound in onCreate goes
 * through the two callbacks below.
 */
public class SettingsActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView Attendance, PaymentHistory, MyWeight,  MyProfile,  About, FAQ, Feedback, Support, SignOut, ChangePassword;
LinearLayout WeightLayout;
Switch aSwitch;
    ImageButton Close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Close=findViewById(R.id.close);
        Close.setOnClickListener(this);

        WeightLayout=findViewById(R.id.weightLayout);
        WeightLayout.setOnClickListener(this);

        // The switch decides whether WeightLayout is shown; until it is first toggled, the layout
        // file sets the starting visibility.
        aSwitch=findViewById(R.id.aswitch);
        aSwitch.setOnCheckedChangeListener(this);


        Attendance=findViewById(R.id.attendance);
        Attendance.setOnClickListener(this);

        PaymentHistory=findViewById(R.id.paymentHistory);
        PaymentHistory.setOnClickListener(this);

        MyWeight=findViewById(R.id.myWeight);
        MyWeight.setOnClickListener(this);

        MyProfile=findViewById(R.id.myProfile);
        MyProfile.setOnClickListener(this);

        ChangePassword=findViewById(R.id.changePassword);
        ChangePassword.setOnClickListener(this);

        SignOut=findViewById(R.id.signOut);

        SignOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These checks are separate ifs rather than else-if, but each tests a different id, so at
        // most one branch runs per click. Close only finishes, which returns to whatever screen
        // lay below.
        if (view.getId() == R.id.close) {
            this.finish();
        }

        if (view.getId() == R.id.attendance) {
            startActivity(new Intent(SettingsActivity.this, Attendance.class));
            // Finishing after the launch drops settings from the back stack; ReceiptList and
            // WeightCount start it again from their own back buttons.
            finish();
        }

        if (view.getId() == R.id.paymentHistory) {
            startActivity(new Intent(SettingsActivity.this, ReceiptList.class));
            finish();
        }

        if (view.getId() == R.id.myWeight) {
            startActivity(new Intent(SettingsActivity.this, WeightCount.class));
            finish();
        }

        if (view.getId() == R.id.myProfile) {
            startActivity(new Intent(SettingsActivity.this, ProfileActivity.class));
            finish();
        }

        if (view.getId() == R.id.changePassword) {
            startActivity(new Intent(SettingsActivity.this, ChangePassword.class));
            finish();
        }

        if (view.getId() == R.id.signOut) {
            // Signing out before the login screen starts means that screen finds no current user.
            FirebaseAuth.getInstance().signOut();
            startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch's state instead of the isChecked argument; both agree because only
        // aSwitch is registered with this listener.
        if(aSwitch.isChecked()){
            WeightLayout.setVisibility(View.VISIBLE);
        }
        else
            WeightLayout.setVisibility(View.GONE);
    }
}
