/*
 * Shows the signed-in user's receipts as a live list read from the Firebase Realtime Database node
 * Sector21/E-Receipts/<uid>, ordered by child key. onCreate builds a FirebaseUI adapter on that
 * query. onStart and onStop turn its listener on and off, so rows update only while the screen is
 * visible. Each row shows a receipt number and date, and tapping a row opens UserReceiptView with
 * that record's key and the user's uid. A progress bar shows until the first data arrives.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kc.akshaybavkar11.karateclass.Admin.UserReceiptView;
import com.kc.akshaybavkar11.karateclass.E_ReceiptCL;
import com.kc.akshaybavkar11.karateclass.R;

public class ReceiptList extends AppCompatActivity{

    private RecyclerView mPeopleRV;

    /**
     * Created in onCreate, which runs before onStart, so it is set by the time onStart and onStop
     * use it.
     */
    private FirebaseRecyclerAdapter<E_ReceiptCL, UserViewHolder> mPeopleRVAdapter;
    private FirebaseAuth auth;
    private DatabaseReference mDatabase;
    /**
     * Filled in onCreate and read later by each row's click listener, so every opened receipt
     * belongs to this user.
     */
    String userID=null;
    ProgressBar progressBar;
    Button Create;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_receipt_list);
        progressBar= findViewById(R.id.progressBar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Receipts History");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // child 1 is the toolbar's navigation (back) button
        View back = toolbar.getChildAt(1);
        back.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                // Finishing first takes this screen off the back stack, so a fresh
                // SettingsActivity replaces it instead of sitting on top of it.
                finish();
                startActivity(new Intent(ReceiptList.this, SettingsActivity.class));
            }
        });
        auth= FirebaseAuth.getInstance();
        // getUid is called straight on the current user, so this screen expects someone to be
        // signed in when it opens.
        userID= auth.getCurrentUser().getUid();
        String path="E-Receipts";
        mDatabase= FirebaseDatabase.getInstance().getReference("Sector21").child(path);
        // Keeps the whole E-Receipts subtree, not just this user's branch, cached locally and
        // synced even when no listener is attached.
        mDatabase.keepSynced(true);
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Sector21").child(path).child(userID);
        // Rows come out sorted by their child keys as strings, in ascending order.
        Query personsQuery = ref.orderByKey();
        mPeopleRV = findViewById(R.id.myView);
        mPeopleRV.hasFixedSize();
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));
        FirebaseRecyclerOptions<E_ReceiptCL> personsOptions = new FirebaseRecyclerOptions.Builder<E_ReceiptCL>()
                .setQuery(personsQuery, E_ReceiptCL.class)
                .build();
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<E_ReceiptCL, UserViewHolder>(
                personsOptions) {
            @Override
            protected void onBindViewHolder(
                    final UserViewHolder holder,
                    final int position,
                    final E_ReceiptCL model) {
                // Hiding on bind as well means the spinner goes away as soon as the first row is
                // drawn.
                progressBar.setVisibility(View.GONE);
                    holder.setReceiptNo(model.getReceipt_no());
                    holder.setReceiptDate(model.getDate());
                    // The key is read again on every bind because holders are recycled. If a
                    // holder first shows row 0 and is later reused for row 5, its listener is
                    // replaced, so a tap opens row 5's record.
                    final String key= getRef(position).getKey();
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ReceiptList.this, UserReceiptView.class);
                            // The owner uid together with the child key identifies one receipt
                            // under E-Receipts.
                            intent.putExtra("KEY",key);
                            intent.putExtra("UID",userID);
                            startActivity(intent);
                        }
                    });
                }
            @Override
            public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is passed only so the row gets its layout params.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.receipt_layout, parent, false);
                return new UserViewHolder(view);
            }

            // Also runs when the list is empty, so the spinner goes then too.
            @Override
            public void onDataChanged() {
                progressBar.setVisibility(View.GONE);
            }
        };

        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRVAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the live query. Until this runs the adapter holds no rows.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the database listener while the screen is hidden; onStart attaches it again and
        // reloads the rows.
        mPeopleRVAdapter.stopListening();
    }


    /**
     * Holds a row's root view. Each setter looks up its TextView by id on every call, so the row
     * layout must contain receipt_no and date.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        View mView;
        public UserViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setReceiptNo(String receipt_no) {
            TextView usernameView = mView.findViewById(R.id.receipt_no);
            usernameView.setText(receipt_no);
        }
        public void setReceiptDate(String date) {
            TextView phoneView = mView.findViewById(R.id.date);
            phoneView.setText(date);
        }
    }
}
