/*
 * Drives the admin's receipt flow from start to finish. A member is registered, and the receipt
 * tile of their menu opens the list. The create screen is then filled, pushed twice and checked
 * for numbering and totals. The stored record is read back from E-Receipts/<uid> and the list rows
 * are found by receipt number. Tapping the KC1 row opens the detail screen, whose fields must echo
 * what was entered.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.kc.akshaybavkar11.karateclass.AppTest;
import com.kc.akshaybavkar11.karateclass.R;

import org.junit.Test;

import java.util.Map;

/** A member's receipt list, creating a receipt and viewing it. */
public class ReceiptsTest extends AppTest {

    @Test
    public void aCreatedReceiptIsNumberedTotalledListedAndShown() {
        String uid = member("asha@kc.in", "Green");
        Activity list = tile(uid, R.id.receipt);
        Activity create = click(list, list.findViewById(R.id.createReceipt));
        assertEquals(uid, create.getIntent().getStringExtra("UID"));
        // With no receipts stored yet, the number offered is KC1.
        assertEquals("KC1", text(create, R.id.receipt_no));

        // The picker's month is zero-based, so 2 is March and the date is stored as 5/3/2024.
        pickDate(create.findViewById(R.id.datePicker), 2024, 2, 5);
        fill(create, R.id.desc1, "Fees", R.id.desc2, "Belt", R.id.desc3, "Kit", R.id.desc4, "Exam", R.id.paisa1, "500",
                R.id.paisa2, "300", R.id.paisa3, "0", R.id.paisa4, "200", R.id.charge, "50", R.id.discount, "100",
                R.id.payBy, "Cash");
        create.findViewById(R.id.pushReceipt).performClick();
        idle();
        // Sub-total is 500 + 300 + 0 + 200 = 1000, and total adds the charge and takes off the
        // discount: 1000 + 50 - 100 = 950. The number then moves on to KC2.
        assertEquals("1000 950 KC2", text(create, R.id.sub_total) + " " + text(create, R.id.total) + " " + text(create, R.id.receipt_no));
        // A second push with the same fields stores KC2 and advances the number to KC3.
        create.findViewById(R.id.pushReceipt).performClick();
        idle();
        assertEquals("KC3", text(create, R.id.receipt_no));

        Map<?, ?> receipts = (Map<?, ?>) value("E-Receipts/" + uid);
        String first = (String) receipts.keySet().iterator().next();
        assertEquals("{date=5/3/2024, desc1=Fees, desc2=Belt, desc3=Kit, desc4=Exam, discount=100, late_payment_charge=50, "
                + "paisa1=500, paisa2=300, paisa3=0, paisa4=200, pay_by=Cash, receipt_no=KC1, sub_total=1000, total=950}",
                String.valueOf(receipts.get(first)));
        assertEquals(0, row(list, "KC1"));
        assertEquals(1, row(list, "KC2"));

        // The parent of the KC1 text is the row that takes the tap, so the KEY extra must be KC1's
        // push key.
        Activity receipt = click(list, (View) find(list, "KC1").getParent());
        assertEquals(first, receipt.getIntent().getStringExtra("KEY"));
        assertEquals(View.GONE, receipt.findViewById(R.id.progressBar).getVisibility());
        int[] fields = {R.id.receipt_no, R.id.receipt_date, R.id.receipt_date2, R.id.pay_by, R.id.desc4, R.id.amount1,
                R.id.amount3, R.id.sub_total, R.id.charge, R.id.discount, R.id.total};
        StringBuilder shown = new StringBuilder();
        for (int field : fields) {
            shown.append(text(receipt, field)).append(' ');
        }
        assertEquals("KC1 5/3/2024 5/3/2024 Cash Exam 500 0 1000 50 100 950 ", shown.toString());
    }
}
