/*
 * Pairs a date with a weight, both kept as text exactly as entered, so no unit or number check
 * happens here.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

/**
 * One weight entry.
 */
public class WeightCL {

    private String date;
    private String weight;

    public WeightCL() {
    }

    public WeightCL(String date, String weight) {
        this.date = date;
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public String getWeight() {
        return weight;
    }
}
