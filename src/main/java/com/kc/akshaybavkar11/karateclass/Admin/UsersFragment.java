/*
 * Shows an admin list of every profile under Sector21/Users Profile inside a fragment, with a
 * button that opens the type screen for adding a user. onCreateView builds a FirebaseUI adapter
 * over a key-ordered query, and onStart and onStop turn its live listening on and off. Each bound
 * row sends its database key as the "UID" extra to UserMenuView. Rows are built and filled with
 * UsersList.UserViewHolder, and the nested UserViewHolder here repeats that holder's setters.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.R;
import com.kc.akshaybavkar11.karateclass.User;
import com.kc.akshaybavkar11.karateclass.type;
import com.squareup.picasso.Picasso;

public class UsersFragment extends Fragment {

    Button AddUser;
    FirebaseAuth auth;
    private DatabaseReference mDatabase;
    private RecyclerView mPeopleRV;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in onCreateView. The fragment lifecycle runs onCreateView before onStart, so the
     * adapter exists by the time startListening is called on it.
     */
    private FirebaseRecyclerAdapter<User, UsersList.UserViewHolder> mPeopleRVAdapter;

    public UsersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.admin_fragment_users, container, false);

        AddUser = rootView.findViewById(R.id.addUser);
        AddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),type.class));
            }
        });

        auth = FirebaseAuth.getInstance();

        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile");
        // keepSynced makes the client hold a local copy of the whole Users Profile node and keep
        // it current even while no listener is attached.
        mDatabase.keepSynced(true);

        // orderByKey sorts rows by child key, the id each profile is stored under, not by the name
        // shown.
        Query mQuery = FirebaseDatabase.getInstance().getReference("Sector21").child("Users Profile").orderByKey();
        mPeopleRV= rootView.findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mPeopleRV.setLayoutManager(mLayoutManager);

        FirebaseRecyclerOptions<User> personsOptions = new FirebaseRecyclerOptions.Builder<User>()
                .setQuery(mQuery, User.class)
                .build();

        // The adapter turns each child snapshot into a User and keeps the rows in step with the
        // query while it is listening.
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<User, UsersList.UserViewHolder>(personsOptions) {
            @Override
            protected void onBindViewHolder(@NonNull UsersList.UserViewHolder viewHolder, final int position, @NonNull final User users) {

                viewHolder.setName(users.getName());
                // position is zero-based, so the first row shows "1" and the tenth shows "10".
                // Numbers follow the current order and shift when a profile is added or removed
                // ahead of a row.
                viewHolder.setCounter(Integer.toString(position+1));

                // The key is captured at bind time, so a click opens the profile that held this
                // slot when the row was last bound.
                final String name = this.getRef(position).getKey();
                viewHolder.mView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent usersActivityIntent = new Intent(getActivity(),UserMenuView.class);
                        usersActivityIntent.putExtra("UID",name);
                        getActivity().startActivity(usersActivityIntent);
                    }
                });
            }

            // Each row inflates userslistview, whose ids userName, counter and profilePic are the
            // ones the holder setters look up.
            @Override
            public UsersList.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.userslistview, parent, false);

                return new UsersList.UserViewHolder(view);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts here and stops in onStop, so the list receives database updates only
        // while the fragment is started.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder{

        View mView;

        public UserViewHolder(View itemView){
            super(itemView);

            mView = itemView;
        }

        /**
         * findViewById runs on every call, so each bind searches the row view again rather than
         * reusing a stored TextView.
         */
        public 	void setName(String name){

            TextView message=mView.findViewById(R.id.userName);
            message.setText(name);
        }

        public 	void setProfilePic(Context ctx,String profilePic){

            ImageView ProfilePictureImage=mView.findViewById(R.id.profilePic);
            Picasso.with(ctx).load(profilePic).into(ProfilePictureImage);
        }

        public void setCounter(String counter){

            TextView Counter=mView.findViewById(R.id.counter);
            Counter.setText(counter);
        }


    }
}
