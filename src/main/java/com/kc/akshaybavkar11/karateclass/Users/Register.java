/*
 * Shows the registration layout and does nothing beyond setting that content view.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.kc.akshaybavkar11.karateclass.R;

public class Register extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
