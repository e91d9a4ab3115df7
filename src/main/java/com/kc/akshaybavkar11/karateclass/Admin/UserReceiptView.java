/*
 * Shows one e-receipt in detail, read from Sector21/E-Receipts/<UID>/<KEY>, with both ids taken
 * from the launching intent. A value listener copies the receipt's string fields into the text
 * views each time the node changes, and hides the progress bar once the first result or an error
 * arrives. The "date" field is shown in two places on the screen.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.R;

public class UserReceiptView extends Activity {

    TextView Date,Date2,ReceiptNo,PayBy,Desc1,Desc2,Desc3,Desc4;
    TextView Amount1,Amount2,Amount3,Amount4,SubTotal,Discount,Charge,Total;
    /**
     * Visible while the first read is pending; both listener callbacks hide it.
     */
    ProgressBar progressBar;
    String userID = null , key = null;
    Button Add,Cancel,Send;

    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_receipt_view);
        progressBar = findViewById(R.id.progressBar);
        Date = findViewById(R.id.receipt_date);
        Date2 = findViewById(R.id.receipt_date2);
        ReceiptNo = findViewById(R.id.receipt_no);
        PayBy = findViewById(R.id.pay_by);
        Desc1 = findViewById(R.id.desc1);
        Desc2 = findViewById(R.id.desc2);
        Desc3 = findViewById(R.id.desc3);
        Desc4 = findViewById(R.id.desc4);
        Amount1 = findViewById(R.id.amount1);
        Amount2 = findViewById(R.id.amount2);
        Amount3 = findViewById(R.id.amount3);
        Amount4 = findViewById(R.id.amount4);
        SubTotal = findViewById(R.id.sub_total);
        Discount = findViewById(R.id.discount);
        Charge = findViewById(R.id.charge);
        Total = findViewById(R.id.total);

        userID = getIntent().getExtras().getString("UID");
        // Both extras are required: "UID" picks the user's receipt node and "KEY" the receipt
        // inside it, matching what the list screen sends.
        key = getIntent().getExtras().getString("KEY");

        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("E-Receipts").child(userID);
        // addValueEventListener fires once with the current data and again on every later change
        // to this receipt, each time re-filling all fields.
        mDatabase.child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Hiding on every callback is harmless after the first one, since the bar is
                // already gone.
                progressBar.setVisibility(View.GONE);
                // Each child is cast to String, so every stored field must be a string; a missing
                // child gives null, which setText shows as empty text.
                String date = (String) dataSnapshot.child("date").getValue();
                Date.setText(date);

                String receipt_no = (String) dataSnapshot.child("receipt_no").getValue();
                ReceiptNo.setText(receipt_no);

                String pay_by = (String) dataSnapshot.child("pay_by").getValue();
                PayBy.setText(pay_by);

                String desc1 = (String) dataSnapshot.child("desc1").getValue();
                Desc1.setText(desc1);

                String desc2 = (String) dataSnapshot.child("desc2").getValue();
                Desc2.setText(desc2);

                String desc3 = (String) dataSnapshot.child("desc3").getValue();
                Desc3.setText(desc3);

                String desc4 = (String) dataSnapshot.child("desc4").getValue();
                Desc4.setText(desc4);

                // The paisa1 to paisa4 children are the amounts for the description lines desc1 to
                // desc4, shown in the matching Amount views.
                String paisa1 = (String) dataSnapshot.child("paisa1").getValue();
                Amount1.setText(paisa1);

                String paisa2 = (String) dataSnapshot.child("paisa2").getValue();
                Amount2.setText(paisa2);

                String paisa3 = (String) dataSnapshot.child("paisa3").getValue();
                Amount3.setText(paisa3);

                String paisa4 = (String) dataSnapshot.child("paisa4").getValue();
                Amount4.setText(paisa4);

                String sub_total = (String) dataSnapshot.child("sub_total").getValue();
                SubTotal.setText(sub_total);

                String discount = (String) dataSnapshot.child("discount").getValue();
                Discount.setText(discount);

                // The stored name is late_payment_charge, but it is shown in the Charge view.
                String late_payment_charge = (String) dataSnapshot.child("late_payment_charge").getValue();
                Charge.setText(late_payment_charge);

                String total = (String) dataSnapshot.child("total").getValue();
                Total.setText(total);

                // Reads the same "date" child as above, so Date and Date2 always show the same
                // value.
                String date2 = (String) dataSnapshot.child("date").getValue();
                Date2.setText(date2);
            }

            // A cancelled read stops the spinner and says so.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UserReceiptView.this, "The receipt can't be read", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
