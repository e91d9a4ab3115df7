/*
 * A receipt record with four description slots and four amount slots, numbered alike, plus a sub
 * total, late payment charge, discount and total. Every amount is a string, so nothing here adds
 * them up or checks that the total matches the lines. The empty constructor lets a mapper build it
 * before filling the fields.
 */
package com.kc.akshaybavkar11.karateclass;

/**
 * An e-receipt; every field is stored as text.
 */
public class E_ReceiptCL {

    private String date;
    private String receipt_no;
    private String pay_by;
    private String desc1;
    private String desc2;
    private String desc3;
    private String desc4;
    /**
     * paisa1 to paisa4 are numbered to match desc1 to desc4, and an unused slot is simply left as
     * whatever string the caller passes.
     */
    private String paisa1;
    private String paisa2;
    private String paisa3;
    private String paisa4;
    private String sub_total;
    private String late_payment_charge;
    private String discount;
    private String total;

    public E_ReceiptCL() {
    }

    /**
     * Fifteen string arguments, copied in order: date, receipt number, payer, four descriptions,
     * four amounts, sub total, late charge, discount, total. Two swapped arguments compile without
     * complaint, so keep call sites in this order.
     */
    public E_ReceiptCL(String date, String receipt_no, String pay_by, String desc1, String desc2, String desc3, String desc4, String paisa1, String paisa2, String paisa3, String paisa4, String sub_total, String late_payment_charge, String discount, String total) {
        this.date = date;
        this.receipt_no = receipt_no;
        this.pay_by = pay_by;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.desc3 = desc3;
        this.desc4 = desc4;
        this.paisa1 = paisa1;
        this.paisa2 = paisa2;
        this.paisa3 = paisa3;
        this.paisa4 = paisa4;
        this.sub_total = sub_total;
        this.late_payment_charge = late_payment_charge;
        this.discount = discount;
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public String getReceipt_no() {
        return receipt_no;
    }

    public String getPay_by() {
        return pay_by;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public String getDesc4() {
        return desc4;
    }

    public String getPaisa1() {
        return paisa1;
    }

    public String getPaisa2() {
        return paisa2;
    }

    public String getPaisa3() {
        return paisa3;
    }

    public String getPaisa4() {
        return paisa4;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getLate_payment_charge() {
        return late_payment_charge;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotal() {
        return total;
    }
}
