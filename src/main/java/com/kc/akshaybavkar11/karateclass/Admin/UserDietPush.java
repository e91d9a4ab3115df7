/*
 * Lists one member's diet entries and lets an admin add entries through a dialog. Entries live
 * under Sector21/Diet/<id>, where the id is the "UID" extra, each under a push key. They are read
 * back as TrainingCL and sorted by their tag child, and the adapter listens between onStart and
 * onStop. Adding an entry checks the typed tag against five fixed meal names, picks the icon URL
 * tied to that name and saves the title, tag and URL. Each row later loads that URL into its image
 * with Picasso.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class UserDietPush extends AppCompatActivity {

    //vars
    FirebaseAuth auth;
    /**
     * Member id from the "UID" extra, read in onCreate. The activity must be started with that
     * extra, or getExtras() returns null and the lookup throws.
     */
    String userID = null;

    //vars
    // Firebase
    private DatabaseReference mDatabase, mDatabaseDiet;
    private DatabaseReference mDatabaseDietIcon;

    Button AddUser, Cancel, Add;
    /**
     * Dialog inputs, rebound to the newest dialog on every pushDiet call.
     */
    EditText Title, Tag;
    //RecyclerView
    private RecyclerView mPeopleRV;
    Query personsQuery;

    private FirebaseRecyclerAdapter<TrainingCL, UserDietPush.UserViewHolder> mPeopleRVAdapter;

    ImageView Icon;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the user_training_push layout, which must provide the toolbar, addUser, icon_view
        // and myView ids used below.
        setContentView(R.layout.user_training_push);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("User Diet");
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
            public void onClick(View view) {
                pushDiet();
            }
        });
        Icon = findViewById(R.id.icon_view) ;

        //firebase
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();


        // get userID from Intent
        userID = getIntent().getExtras().getString("UID");

        // Firebase
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Diet");
        // Keeps the whole Diet node cached and refreshed on the device, not only this member's
        // entries.
        mDatabase.keepSynced(true);

        // Same path as mDatabase. New entries are written through this reference.
        mDatabaseDiet = FirebaseDatabase.getInstance().getReference("Sector21").child("Diet");


        // RecyclerView
        Query query = FirebaseDatabase.getInstance()
                .getReference("Sector21")
                .child("Diet")
                .child(userID)
                .orderByChild("tag");

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        // The query sorts by the tag child as plain strings. Meals therefore list as Breakfast,
        // Dinner, Lunch, Snack One, Snack Two, and entries with equal tags follow in key order.
        FirebaseRecyclerOptions options =
                new FirebaseRecyclerOptions.Builder<TrainingCL>()
                        .setQuery(query, TrainingCL.class)
                        .build();

        // Each child snapshot is mapped to a TrainingCL. Its title, tag and icon URL are bound
        // into one row, and the list updates only while the adapter is listening.
        mPeopleRVAdapter =
                new FirebaseRecyclerAdapter<TrainingCL, UserDietPush.UserViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(final UserDietPush.UserViewHolder holder, int position, final TrainingCL model) {


                        // Set title and tag
                        holder.setTitle(model.getTitle());
                        holder.setTag(model.getTag());

                        //set Icon
                        holder.setIcon(getBaseContext(), model.getIcon());
                    }

                    @Override
                    public UserDietPush.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Rows use diet_layout, which must hold the title, tag and icon_view ids
                        // that the holder looks up.
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.diet_layout, parent, false);

                        return new UserDietPush.UserViewHolder(view);
                    }
                };

        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();


    }
    /**
     * Holds one row view. Each setter finds its widget by id in that row on every bind.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        View mView;


        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;


        }

        //set TextData in the Views
        public void setTitle(String title){
            TextView itemTitle = mView.findViewById(R.id.title);
            itemTitle.setText(title);

        }
        public void setTag(String tag){
            TextView itemTag = mView.findViewById(R.id.tag);
            itemTag.setText(tag);

        }
        /**
         * Picasso fetches the image off the main thread and sets it into the row's ImageView. A
         * new load into the same ImageView replaces any earlier one, so a recycled row ends up
         * with its own icon.
         */
        public void setIcon(final Context context, String image){
            final ImageView itemImage = mView.findViewById(R.id.icon_view);

            Picasso.with(context).load(image).into(itemImage);

        }

    }

    @Override
    public void onStart(){
        super.onStart();
        // Starts delivering the query's data to the adapter built in onCreate.
        mPeopleRVAdapter.startListening();
    }

    //stop listening to data
    @Override
    public void onStop(){
        super.onStop();
        // Detaches the query listener while the screen is hidden. onStart attaches it again.
        mPeopleRVAdapter.stopListening();
    }


    //dialog for adding a diet entry
    private void pushDiet() {

        //custom dialog
        final Dialog dialog = new Dialog(this);
        // Uses the dialog_training layout, which must contain the cancelBttn, addBttn, title and
        // tag ids.
        dialog.setTitle("Add Diet");
        dialog.setContentView(R.layout.dialog_training);
        Cancel = dialog.findViewById(R.id.cancelBttn);
        Add = dialog.findViewById(R.id.addBttn);
        Title = dialog.findViewById(R.id.title);
        Tag = dialog.findViewById(R.id.tag);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });




        // On each tap the title and tag are trimmed, then the tag selects which icon URL is saved
        // with the entry.
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String sTitle = Title.getText().toString().trim();
                String sTag = Tag.getText().toString().trim();

                // The tag must equal one of five names exactly, case included. Since the names
                // differ, at most one branch runs. Any other tag, such as "breakfast" or an empty
                // field, saves nothing.
                if(sTag.equals("Breakfast"))
                {
                    // push().getKey() only creates a unique, time-ordered key on the device. The
                    // entry is then stored at Diet/<userID>/<key>.
                    final String id  = mDatabaseDiet.push().getKey();
                    // The third constructor value is the icon URL that the row later hands to
                    // Picasso.
                    TrainingCL model = new TrainingCL(sTitle, sTag, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Diet%20Icon%2Ficons8_Breakfast96.png?alt=media&token=YOUR_BREAKFAST_ICON_TOKEN");
                    mDatabaseDiet.child(userID).child(id).setValue(model);
                }
                if(sTag.equals("Snack One"))
                {
                    final String id  = mDatabaseDiet.push().getKey();
                    // Snack One and Snack Two store the same icon URL and differ only in their
                    // tag.
                    TrainingCL model = new TrainingCL(sTitle, sTag, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Diet%20Icon%2Ficons8_Snack96.png?alt=media&token=YOUR_SNACK_ICON_TOKEN");
                    mDatabaseDiet.child(userID).child(id).setValue(model);
                }
                if(sTag.equals("Snack Two"))
                {
                    final String id  = mDatabaseDiet.push().getKey();
                    TrainingCL model = new TrainingCL(sTitle, sTag, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Diet%20Icon%2Ficons8_Snack96.png?alt=media&token=YOUR_SNACK_ICON_TOKEN");
                    mDatabaseDiet.child(userID).child(id).setValue(model);
                }
                if(sTag.equals("Lunch"))
                {
                    final String id  = mDatabaseDiet.push().getKey();
                    TrainingCL model = new TrainingCL(sTitle, sTag, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Diet%20Icon%2Ficons8_Lunch96.png?alt=media&token=YOUR_LUNCH_ICON_TOKEN");
                    mDatabaseDiet.child(userID).child(id).setValue(model);
                }
                if(sTag.equals("Dinner"))
                {
                    final String id  = mDatabaseDiet.push().getKey();
                    TrainingCL model = new TrainingCL(sTitle, sTag, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Diet%20Icon%2Ficons8_Lunch96.png?alt=media&token=YOUR_LUNCH_ICON_TOKEN");
                    mDatabaseDiet.child(userID).child(id).setValue(model);
                }





            }
        });

        dialog.show();

    }


}
