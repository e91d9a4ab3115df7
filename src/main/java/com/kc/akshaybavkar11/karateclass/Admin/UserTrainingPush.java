/*
 * Shows one user's training entries and lets an admin add new ones through a dialog. Entries live
 * under Sector21/Training/<UID>, listed by a query ordered on their "tag" child and rendered by a
 * FirebaseRecyclerAdapter whose listening is tied to onStart and onStop. The dialog's Add button
 * maps the typed tag to a fixed icon address and writes a TrainingCL holding title, tag and icon
 * under a newly generated key. Because the adapter listens live, a new entry shows up in the list
 * without a reload, and each row loads its icon image with Picasso.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.TrainingCL;
import com.squareup.picasso.Picasso;

public class UserTrainingPush extends Activity {

    FirebaseAuth auth;
    ImageView Icon;
    Button AddUser;
    EditText Title,Tag;
    Button Cancel,Add;
    /**
     * Set in onCreate from the "UID" extra; the list query and every write in pushTraining use it
     * as the child under Training.
     */
    String userID = null;

    //Firebase
    private DatabaseReference mDatabase;
    /**
     * Points at the same Training node as mDatabase; pushTraining uses it both to generate keys
     * and as the parent for writes.
     */
    private DatabaseReference mDatabaseTraining;
    private DatabaseReference mDatabaseTrainingIcon;

    Query personsQuery;

    //RecyclerView
    private RecyclerView mPeopleRV;

    private FirebaseRecyclerAdapter<TrainingCL, UserViewHolder> mPeopleRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_training_push);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("User Training");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AddUser = findViewById(R.id.addUser);

        AddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushTraining();
            }
        });

        Icon = findViewById(R.id.icon_view);
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();

        userID = getIntent().getExtras().getString("UID");

        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Training");
        // Keeps the whole Training node synced, which covers every user's entries, not only the
        // ones listed here.
        mDatabase.keepSynced(true);

        mDatabaseTraining = FirebaseDatabase.getInstance().getReference("Sector21").child("Training");

        // Ordering by the "tag" child groups entries with equal tags together; entries with the
        // same tag are then ordered by key.
        Query personsQuery = FirebaseDatabase.getInstance()
                .getReference("Sector21").child("Training").child(userID).orderByChild("tag");

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<TrainingCL> options =
                new FirebaseRecyclerOptions.Builder<TrainingCL>()
                        .setQuery(personsQuery, TrainingCL.class)
                        .build();

        mPeopleRVAdapter = new FirebaseRecyclerAdapter<TrainingCL, UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UserViewHolder viewHolder, int position, final TrainingCL model) {

                viewHolder.setTitle(model.getTitle());
                viewHolder.setTag(model.getTag());
                // The icon string stored with each entry is handed to Picasso as the image
                // address.
                viewHolder.setIcon(getBaseContext(),model.getIcon());
            }

            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.training_layout, parent, false);
                return new UserViewHolder(view);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();

        mPeopleRVAdapter.stopListening();
    }

    /**
     * Builds and shows a fresh dialog on each call; the Cancel, Add, Title and Tag fields are
     * reassigned to this dialog's views, so the handlers below always read the dialog that is open
     * now.
     */
    private void pushTraining() {
        final Dialog myDialog = new Dialog(this);
        myDialog.setTitle("Add Training");
        myDialog.setContentView(R.layout.dialog_training);

        Cancel = myDialog.findViewById(R.id.cancelBttn);
        Add = myDialog.findViewById(R.id.addBttn);
        Title = myDialog.findViewById(R.id.title);
        Tag = myDialog.findViewById(R.id.tag);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so " Kick " still matches the tag check below.
                final String title = Title.getText().toString().trim();
                final String tag = Tag.getText().toString().trim();

                // The tag must equal one of five exact, case-sensitive strings: "Kick",
                // "Strength", "Punching", "Back & Core" or "Balance". Any other input, including
                // "kick" or an empty field, writes nothing and shows no message. The dialog stays
                // open after a write, so pressing Add again stores a second entry under a new key.
                if(tag.equals("Kick")) {
                    // push().getKey() only generates a unique key on the device; nothing is
                    // written at the pushed location, because the entry is stored under
                    // child(userID) with this key instead.
                    final String training_ID = mDatabaseTraining.push().getKey();
                    String icon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_kicking96.png?alt=media&token=YOUR_KICK_ICON_TOKEN";
                    TrainingCL trainingCL = new TrainingCL(title,tag,icon);
                    // setValue stores the TrainingCL object as a child node; no completion
                    // listener is attached, so a failed write is not reported here.
                    mDatabaseTraining.child(userID).child(training_ID).setValue(trainingCL);
                }
                // These are separate ifs rather than else-ifs, but each compares against a
                // different exact string, so at most one branch runs per click.
                if(tag.equals("Strength")) {
                    final String training_ID = mDatabaseTraining.push().getKey();
                    String icon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_leg96.png?alt=media&token=YOUR_STRENGTH_ICON_TOKEN";
                    TrainingCL trainingCL = new TrainingCL(title,tag,icon);
                    mDatabaseTraining.child(userID).child(training_ID).setValue(trainingCL);
                }
                if(tag.equals("Punching")) {
                    final String training_ID = mDatabaseTraining.push().getKey();
                    String icon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_punching96.png?alt=media&token=YOUR_PUNCHING_ICON_TOKEN";
                    TrainingCL trainingCL = new TrainingCL(title,tag,icon);
                    mDatabaseTraining.child(userID).child(training_ID).setValue(trainingCL);
                }
                if(tag.equals("Back & Core")) {
                    final String training_ID = mDatabaseTraining.push().getKey();
                    String icon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_back96.png?alt=media&token=YOUR_BACK_ICON_TOKEN";
                    TrainingCL trainingCL = new TrainingCL(title,tag,icon);
                    mDatabaseTraining.child(userID).child(training_ID).setValue(trainingCL);
                }
                if(tag.equals("Balance")) {
                    final String training_ID = mDatabaseTraining.push().getKey();
                    String icon = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Training%20Icon%2Ficons8_balance96.png?alt=media&token=YOUR_BALANCE_ICON_TOKEN";
                    TrainingCL trainingCL = new TrainingCL(title,tag,icon);
                    mDatabaseTraining.child(userID).child(training_ID).setValue(trainingCL);
                }

            }
        });
        myDialog.show();

    }

    /**
     * Row holder for training_layout; each setter looks up its view in the stored row on every
     * call.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        View mView;


        public UserViewHolder(View itemView) {
            super(itemView);
            mView=itemView;

        }

        public void setTitle(String Title) {
            TextView field = mView.findViewById(R.id.title);
            field.setText(Title);
        }

        public void setTag (String Tag) {
            TextView field = mView.findViewById(R.id.tag);
            field.setText(Tag);
        }

        /**
         * Picasso.with returns a shared loader; the image is fetched asynchronously and placed
         * into the row's ImageView when it arrives.
         */
        public void setIcon (Context context,String Icon) {
            ImageView field = mView.findViewById(R.id.icon_view);
            Picasso.with(context).load(Icon).into(field);
        }
    }
}
