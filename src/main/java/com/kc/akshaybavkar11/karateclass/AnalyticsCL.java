/*
 * Carries five whole-number percentages and computes none of them. Whoever builds it supplies
 * overallP, which in the saved records is the mean of the four skills cut to an int: 90, 60, 40
 * and 20 give 210 / 4 = 52.5, stored as 52.
 */
package com.kc.akshaybavkar11.karateclass;

/**
 * One analytics snapshot: the four skill percentages and the overall percentage.
 */
public class AnalyticsCL {

    private int kickingP;
    private int punchingP;
    private int speedP;
    private int staminaP;
    private int overallP;

    public AnalyticsCL() {
    }

    /**
     * Arguments follow the field order, with overallP last; all five are ints, so swapped
     * arguments still compile.
     */
    public AnalyticsCL(int kickingP, int punchingP, int speedP, int staminaP, int overallP) {
        this.kickingP = kickingP;
        this.punchingP = punchingP;
        this.speedP = speedP;
        this.staminaP = staminaP;
        this.overallP = overallP;
    }

    public int getKickingP() {
        return kickingP;
    }

    public int getPunchingP() {
        return punchingP;
    }

    public int getSpeedP() {
        return speedP;
    }

    public int getStaminaP() {
        return staminaP;
    }

    public int getOverallP() {
        return overallP;
    }
}
