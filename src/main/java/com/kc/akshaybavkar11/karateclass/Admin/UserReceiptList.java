/*
 * Lists one user's e-receipts from the realtime database and opens either a form to create a
 * receipt or a detail screen for a tapped one. The user id arrives as the "UID" intent extra and
 * selects the node Sector21/E-Receipts/<uid>. A key-ordered query on that node feeds a
 * FirebaseRecyclerAdapter that inflates one row per receipt. The adapter only receives data
 * between onStart and onStop, where it starts and stops listening. Tapping a row passes that row's
 * database key and the same user id on to the detail screen.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.E_ReceiptCL;
import com.kc.akshaybavkar11.karateclass.R;

public class UserReceiptList extends Activity {

    Button Create;
    FirebaseAuth auth;
    /**
     * Set once in onCreate from the launching intent; the create button and every row's click
     * handler read it later, so it must be set before any click.
     */
    String userID = null;

    //Firebase
    private DatabaseReference mDatabase;
    //RecyclerView
    private RecyclerView mPeopleRV;

    /**
     * Created in onCreate and kept as a field so onStart and onStop can start and stop the same
     * adapter instance.
     */
    private FirebaseRecyclerAdapter<E_ReceiptCL, UserViewHolder> mPeopleRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_list);
        Create = findViewById(R.id.createReceipt);
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();

        // The launching intent must carry extras with a "UID" string; with no extras at all
        // getExtras() returns null and this line throws.
        userID = getIntent().getExtras().getString("UID");

        Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserReceiptList.this,CreateReceipt.class);
                i.putExtra("UID",userID);
                startActivity(i);
            }
        });

        // keepSynced(true) keeps this user's receipt node cached on the device and refreshed even
        // while no listener is attached.
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("E-Receipts").child(userID);

        mDatabase.keepSynced(true);

        // orderByKey sorts rows by their child keys as strings, so the list order follows the
        // stored keys, not the receipt number or date.
        Query personsQuery = FirebaseDatabase.getInstance()
                .getReference("Sector21").child("E-Receipts").child(userID).orderByKey();

        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        FirebaseRecyclerOptions<E_ReceiptCL> options =
                new FirebaseRecyclerOptions.Builder<E_ReceiptCL>()
                        .setQuery(personsQuery, E_ReceiptCL.class)
                        .build();

        mPeopleRVAdapter = new FirebaseRecyclerAdapter<E_ReceiptCL, UserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(UserViewHolder viewHolder, int position, final E_ReceiptCL model) {

                viewHolder.setReceiptNo(model.getReceipt_no());
                viewHolder.setReceiptDate(model.getDate());
                // getRef(position) is the database reference behind the row at this position; its
                // key is what the detail screen needs to read the same receipt, and it is final so
                // the click listener below can capture it.
                final String key = getRef(position).getKey();

                // The listener is set again on every bind, so a recycled row view always opens the
                // receipt it currently shows, not the one it first displayed.
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(UserReceiptList.this,UserReceiptView.class);
                        i.putExtra("KEY",key);
                        i.putExtra("UID",userID);
                        startActivity(i);
                    }
                });
            }

            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.receipt_layout, parent, false);
                return new UserViewHolder(view);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts here, not in onCreate, so the database listener only runs while the
        // activity is visible; rows fill in asynchronously once data arrives.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping here removes the adapter's listener, so no row updates are delivered while the
        // activity is stopped.
        mPeopleRVAdapter.stopListening();
    }


    /**
     * Holds the inflated row; each setter looks up its text view in that row on every call rather
     * than caching it.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder{
        View mView;

        public UserViewHolder(View itemView) {
            super(itemView);
            mView=itemView;
        }

        public void setReceiptNo(String Receipt) {
            TextView field = mView.findViewById(R.id.receipt_no);
            field.setText(Receipt);
        }

        public void setReceiptDate (String Date) {
            TextView field = mView.findViewById(R.id.date);
            field.setText(Date);
        }
    }
}
