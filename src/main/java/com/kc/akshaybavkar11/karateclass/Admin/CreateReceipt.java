/*
 * Builds a receipt for one member and saves it to the realtime database. The member's id comes
 * from the launching intent. A listener on the E-Receipts node keeps the field counter and the
 * shown receipt number current. The push button reads every input, totals the four line amounts,
 * adds the charge and subtracts the discount, and stores the receipt under the member's id with a
 * generated key. It then writes the counter plus one back. The date is chosen in a dialog whose
 * callback fills the date field.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kc.akshaybavkar11.karateclass.E_ReceiptCL;
import com.kc.akshaybavkar11.karateclass.R;

import java.util.Calendar;

/**
 * Every amount, discount and charge field must hold a whole number when the button is pressed,
 * because each one goes through Integer.parseInt.
 */
public class CreateReceipt extends AppCompatActivity {

    Button PushReceipt;
    TextView Date, SubTotal, Total;
    TextView ReceiptNo;
    EditText Charge, Discount;
    EditText PayBy;
    EditText Desc1, Amount1, Desc2, Amount2, Desc3, Amount3, Desc4, Amount4;

    /**
     * Last receipt number read from the database; the push handler increments it and writes it
     * back.
     */
    int counter;

    String date2 = null;
    String userID = null;
    DatabaseReference mDatabase;
    FirebaseAuth auth;

    DatePickerDialog.OnDateSetListener mDateSetListener;
    ValueEventListener counterListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_receipt);
        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "UID" string extra; it names the member subtree that
        // receipts are written under.
        userID = extras.getString("UID");
        // The counter key "default" sits in this node beside the per-member receipt subtrees, so
        // the listener below also fires on every receipt write, not only on counter changes.
        mDatabase = FirebaseDatabase.getInstance().getReference("Sector21").child("E-Receipts");

        PushReceipt = findViewById(R.id.pushReceipt);

        Date = findViewById(R.id.datePicker);
        ReceiptNo = findViewById(R.id.receipt_no);
        SubTotal = findViewById(R.id.sub_total);
        Total = findViewById(R.id.total);
        Desc1 = findViewById(R.id.desc1);
        Desc2 = findViewById(R.id.desc2);
        Desc3 = findViewById(R.id.desc3);
        Desc4 = findViewById(R.id.desc4);
        Amount1 = findViewById(R.id.paisa1);
        Amount2 = findViewById(R.id.paisa2);
        Amount3 = findViewById(R.id.paisa3);
        Amount4 = findViewById(R.id.paisa4);
        PayBy = findViewById(R.id.payBy);
        Discount = findViewById(R.id.discount);
        Charge = findViewById(R.id.charge);

        // This listener stays attached until the screen closes, so the counter write at the end of
        // each push fires it again and refreshes the shown number. For example, "default" = "17"
        // shows "KC17".
        counterListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The counter is held as a string, matching the String.valueOf form that the push
                // handler writes back.
                counter = Integer.parseInt((String) dataSnapshot.child("default").getValue());
                ReceiptNo.setText("KC" + counter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(CreateReceipt.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
                // A transparent window background leaves only the Holo dialog's own panel visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // This is assigned after the click listener above passes it to the dialog. That works
        // because the click listener reads the field only when tapped, after onCreate has
        // returned.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, so month index 2 is shown as 3.
                month = month + 1;
                String date = day + "/" + month + "/" + year;
                date2 = day + "-" + month + "-" + year;
                Date.setText(date);
            }
        };

        PushReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved date is the displayed slash form, or whatever the field held if no
                // date was picked.
                String date = Date.getText().toString().trim();
                String receiptNo= ReceiptNo.getText().toString().trim();
                String desc1= Desc1.getText().toString().trim();
                String desc2= Desc2.getText().toString().trim();
                String desc3= Desc3.getText().toString().trim();
                String desc4= Desc4.getText().toString().trim();
                // Parsing and re-formatting normalises each amount, so "007" is stored as "7".
                String amount1= String.valueOf(Integer.parseInt(Amount1.getText().toString().trim()));
                String amount2= String.valueOf(Integer.parseInt(Amount2.getText().toString().trim()));
                String amount3= String.valueOf(Integer.parseInt(Amount3.getText().toString().trim()));
                String amount4= String.valueOf(Integer.parseInt(Amount4.getText().toString().trim()));
                String payBy= PayBy.getText().toString().trim();
                String discount= String.valueOf(Integer.parseInt(Discount.getText().toString().trim()));
                String charge= String.valueOf(Integer.parseInt(Charge.getText().toString().trim()));
                int sum=Integer.parseInt(amount1)+Integer.parseInt(amount2)+Integer.parseInt(amount3)+Integer.parseInt(amount4);
                String subTotal= String.valueOf(sum);
                SubTotal.setText(subTotal);
                // Total is subtotal plus charge minus discount. Amounts 500, 300, 0 and 200 give
                // 1000, and with charge 50 and discount 100 the total is 950.
                String total= String.valueOf(Integer.parseInt(subTotal)+Integer.parseInt(charge)-Integer.parseInt(discount));
                Total.setText(total);

                E_ReceiptCL receipt = new E_ReceiptCL(date,receiptNo,payBy,desc1,desc2,desc3,desc4,amount1,amount2,amount3,amount4,subTotal,charge,discount,total);
                // push().getKey() only generates a unique, time-ordered key on the client and
                // writes nothing, so the receipt lands under the member's subtree at that key.
                String FireBaseID = mDatabase.push().getKey();
                mDatabase.child(userID).child(FireBaseID).setValue(receipt);
                    // counter is the value the listener last delivered, so the new number follows
                    // the one on screen when the button was pressed.
                    counter += 1;
                mDatabase.child("default").setValue(String.valueOf(counter));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the node-wide listener from updating the views of a closed screen.
        mDatabase.removeEventListener(counterListener);
    }
}
