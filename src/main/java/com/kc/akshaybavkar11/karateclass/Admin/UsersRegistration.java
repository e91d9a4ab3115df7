/*
 * Lets an admin register a new account. After the form is checked, it creates an email/password
 * account through a second, named Firebase app. On success it writes a profile plus zeroed
 * analytics, points and attendance entries under Sector21, all keyed by the new account's uid.
 * onClick sends Cancel back to the type screen, and Register goes through RegisterUser and then
 * AddUserToFirebaseDB.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.User;
import com.kc.akshaybavkar11.karateclass.type;

import java.util.ArrayList;
import java.util.List;

public class UsersRegistration extends AppCompatActivity implements View.OnClickListener{

    ConstraintLayout signUp;
    String type = " ";
    EditText Name,Phone1,Phone2,Email,Gender,Address,Password,Birthdate,Joiningdate,CurrentBelt,Goal;
    Button Cancel,Register;
    private FirebaseAuth auth;

    public FirebaseDatabase firebaseDatabase;
    private DatabaseReference myRef,mDatabasePoints,mDatabaseattcount;
    List<User> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_registration);

        // The role comes from the launching intent's "Type" extra. If that extra is absent,
        // getStringExtra yields null, which replaces the " " default and goes into the profile.
        type = getIntent().getStringExtra("Type");

        signUp = findViewById(R.id.signUp_activity);
        Name=findViewById(R.id.userName);
        Phone1=findViewById(R.id.phoneNumOne);
        Phone2=findViewById(R.id.phoneNumTwo);
        Email=findViewById(R.id.email);
        Gender=findViewById(R.id.gender);
        Address=findViewById(R.id.completeaddress);
        Password=findViewById(R.id.password);
        Birthdate=findViewById(R.id.birthDate);
        Joiningdate=findViewById(R.id.joiningDate);
        CurrentBelt=findViewById(R.id.currentBelt);
        Goal=findViewById(R.id.goal);
        Cancel=findViewById(R.id.cancelBttn);
        Register=findViewById(R.id.registerBttn);
        Cancel.setOnClickListener(this);
        Register.setOnClickListener(this);


        // Making an account signs it in, so a second app makes it and the admin stays signed in.
        FirebaseApp registration;
        // getInstance throws IllegalStateException when no app has that name. The first visit
        // therefore creates the app with the default app's options, and later visits reuse it,
        // since initializing the same name twice would throw.
        try {
            registration = FirebaseApp.getInstance("Registration");
        } catch (IllegalStateException e) {
            registration = FirebaseApp.initializeApp(this, FirebaseApp.getInstance().getOptions(), "Registration");
        }
        // auth belongs to the named app, so auth.getUid() later returns the account just created
        // there, not the signed-in admin.
        auth = FirebaseAuth.getInstance(registration);
        initFirebase();

    }

    private void AddData() {

        //load user profiles into userList
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(userList.size() > 0 ) {
                    userList.clear();
                }
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    User u = ds.getValue(User.class);
                    userList.add(u);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    private void initFirebase(){
        FirebaseApp.initializeApp(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        myRef = firebaseDatabase.getReference("Sector21").child("Users").child("Profile");
    }

    @Override
    public void onClick(View view) {

        if(view.getId()==R.id.cancelBttn){
            startActivity(new Intent(this,type.class));
            finish();
        } else if(view.getId()==R.id.registerBttn) {
            String name = Name.getText().toString();
            String phone1 = Phone1.getText().toString();
            String phone2 = Phone2.getText().toString();
            String email = Email.getText().toString();
            String password = Password.getText().toString();

            // These checks don't stop one another, so several empty fields can be marked at once.
            if (name.equalsIgnoreCase("")) {
                Name.setHint("Please Enter Name");
                Name.setError("Required");
            }
            if (phone1.equalsIgnoreCase("")) {
                Phone1.setHint("Please Enter Phone Number");
                Phone1.setError("Required");
            }
            if (phone2.equalsIgnoreCase("")) {
                Phone2.setHint("Please Enter Phone Number");
                Phone2.setError("Required");
            }
            // A blank email hides the password check until email is filled. Registration runs only
            // when all five fields are non-empty: with name blank but email and password filled,
            // Name is marked and the last condition fails, so nothing is sent. Spaces count as
            // content here.
            if (email.equalsIgnoreCase("")) {
                Email.setHint("Please Enter Email-ID");
                Email.setError("Required");
            } else if (password.equalsIgnoreCase("")) {
                Password.setHint("Please Enter Password");
                Password.setError("Required");
            } else if (!name.equalsIgnoreCase("") && !phone1.equalsIgnoreCase("") && !phone2.equalsIgnoreCase("")) {
                RegisterUser(Email.getText().toString(), Password.getText().toString());
            }
        }
    }

    private void RegisterUser(String email,String password) {

        // The listener is bound to this activity, so Firebase drops it if the activity stops
        // before the task completes.
        auth.createUserWithEmailAndPassword(email,password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if(!task.isSuccessful()){
                    // The message shows the exception's text, for example when the email is
                    // already in use or Firebase Auth rejects the password.
                    Snackbar.make(signUp,"Error : "+task.getException(),Snackbar.LENGTH_SHORT).show();
                }else {
                    AddUserToFirebaseDB();
                    // This message shows as soon as the writes are issued, because setValue is
                    // asynchronous and nothing here waits for the writes to finish.
                    Snackbar.make(signUp,"Registration Sucessfull",Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void AddUserToFirebaseDB() {
        // The profile node is named by the new uid, which is the key UsersList and UsersFragment
        // pass on as "UID".
        DatabaseReference current_user_db = FirebaseDatabase.getInstance().getReference().child("Sector21").child("Users Profile").child(auth.getUid());

        mDatabasePoints = FirebaseDatabase.getInstance().getReference("Sector21").child("Analytics").child("Points");

        mDatabaseattcount = FirebaseDatabase.getInstance().getReference("Sector21").child("Attendance Count");
        // The password stays with Firebase Auth only, not in the shared profile.
        current_user_db.setValue(new User(type,Name.getText().toString(),Phone1.getText().toString(),Phone2.getText().toString(),Email.getText().toString(),Gender.getText().toString(),Birthdate.getText().toString(),Address.getText().toString(),Joiningdate.getText().toString(),null,CurrentBelt.getText().toString(),Goal.getText().toString()));
        //User Analytics
        DatabaseReference current_user_Data_db = FirebaseDatabase.getInstance().getReference().child("Sector21").child("Analytics").child("Daily");

        // The five daily analytics scores for the new uid start at 0.
        current_user_Data_db.child(auth.getUid()).child("kickingP").setValue(0);
        current_user_Data_db.child(auth.getUid()).child("punchingP").setValue(0);
        current_user_Data_db.child(auth.getUid()).child("overallP").setValue(0);
        current_user_Data_db.child(auth.getUid()).child("speedP").setValue(0);
        current_user_Data_db.child(auth.getUid()).child("staminaP").setValue(0);

        mDatabasePoints.child(auth.getUid()).child("points").setValue(0);
        mDatabasePoints.child(auth.getUid()).child("dividedp").setValue(0);
        // userName under Points holds the uid, not the display name.
        mDatabasePoints.child(auth.getUid()).child("userName").setValue(auth.getUid());

        // attcount is written as the string "0", while the other counters are numeric 0.
        mDatabaseattcount.child(auth.getUid()).child("attcount").setValue("0");

        clearEditText();
    }

    private void clearEditText() {
    }
}
