/*
 * Holds one dated attendance record as three strings; the tests store statuses such as Present or
 * Absent, with a free-text reason.
 */
package com.kc.akshaybavkar11.karateclass.Admin;

/**
 * One attendance entry.
 */
public class AttendanceCL {

    private String date;
    private String status;
    private String reason;

    public AttendanceCL() {
    }

    public AttendanceCL(String date, String status, String reason) {
        this.date = date;
        this.status = status;
        this.reason = reason;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
