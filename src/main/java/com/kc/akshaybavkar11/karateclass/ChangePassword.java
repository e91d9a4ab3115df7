/*
 * Sets a new password on the current Firebase Auth user when the button is tapped, taking it from
 * the single text field. The result arrives asynchronously. Success shows a toast and closes the
 * screen, and failure shows the exception message and keeps the screen open for another try.
 */
package com.kc.akshaybavkar11.karateclass;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/** Sets a new password on the signed-in account. */
public class ChangePassword extends Activity {

    EditText NewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        NewPassword = findViewById(R.id.newPassword);
        findViewById(R.id.changeBttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes to Firebase untrimmed and unchecked here, so Firebase alone
                // decides whether it is acceptable, and a rejection comes back through the else
                // branch.
                FirebaseAuth.getInstance().getCurrentUser().updatePassword(NewPassword.getText().toString())
                        .addOnCompleteListener(ChangePassword.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(ChangePassword.this, "Password changed", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangePassword.this, "Error : " + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
