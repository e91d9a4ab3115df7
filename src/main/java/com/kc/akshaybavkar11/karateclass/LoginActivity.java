/*
 * Checks the two fields and signs in through Firebase Auth. Then it reads the account's type once
 * from Sector21/Users Profile/<uid>/type to choose the home screen. The lookup starts only after
 * sign-in succeeds, because it needs auth.getUid(). The login screen finishes after launching
 * either home, so Back from there does not return to it.
 */
package com.kc.akshaybavkar11.karateclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.Admin.AdminActivity;

/**
 * Launcher: signs in with email and password, then opens the admin home for a profile of type
 * "Admin" and the member home for any other.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText Email, Password;
    Button Login;
    FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Email = findViewById(R.id.email);
        Password = findViewById(R.id.password);
        Login = findViewById(R.id.loginBttn);
        Login.setOnClickListener(this);

        auth = FirebaseAuth.getInstance();
    }

    @Override
    public void onClick(View view) {
        // Only the email is trimmed, so leading or trailing spaces in the password count as part
        // of it.
        String email = Email.getText().toString().trim();
        String password = Password.getText().toString();
        // The email is checked before the password, so one tap flags at most one empty field.
        if (email.equals("")) {
            Email.setError("Required");
        } else if (password.equals("")) {
            Password.setError("Required");
        } else {
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // On failure the fields keep their contents and the toast carries Firebase's
                    // own message.
                    if (!task.isSuccessful()) {
                        Toast.makeText(LoginActivity.this, "Error : " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        openHome();
                    }
                }
            });
        }
    }

    private void openHome() {
        // A single-value listener reads the type once and detaches, so a later change to the
        // profile does not re-route the user.
        FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile").child(auth.getUid())
                .child("type").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Comparing from the constant side makes a missing type node (null) or any other
                // value send the user to the member home, not throw.
                boolean admin = "Admin".equals(dataSnapshot.getValue());
                startActivity(new Intent(LoginActivity.this, admin ? AdminActivity.class : MainActivity.class));
                finish();
            }

            // If the read is cancelled nothing runs, and the user stays on this screen, already
            // signed in.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
