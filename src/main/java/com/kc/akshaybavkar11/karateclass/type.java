/*
 * Offers two buttons and passes the choice to UsersRegistration as the "Type" extra. It then
 * finishes, so Back from the form does not land here.
 */
package com.kc.akshaybavkar11.karateclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kc.akshaybavkar11.karateclass.Admin.UsersRegistration;

/** Picks the new account's type, "Admin" or "User", and opens the registration form with it. */
public class type extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        findViewById(R.id.admin).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, UsersRegistration.class);
        // Any tapped view other than the admin button maps to "User".
        intent.putExtra("Type", view.getId() == R.id.admin ? "Admin" : "User");
        startActivity(intent);
        finish();
    }
}
