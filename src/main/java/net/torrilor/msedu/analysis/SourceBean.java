/*
 * Tracks the first referrer and first page of a visit, plus a random session id. setC_first
 * records them only while both are empty, and then starts a new session id. isPastDue clears them
 * once an hour or more has passed since the stored leave time, which lets the next setC_first
 * begin a new visit.
 */
package net.torrilor.msedu.analysis;

import android.os.SystemClock;

import java.util.UUID;

import net.torrilor.msedu.analysis.utils.StringUtils;

public class SourceBean {

    private String c_first_ref = "";
    private String c_first_page = "";

    public void setC_first(String _c_ref, String _c_page) {
        // Both fields must be empty; once either is set, later calls are ignored until isPastDue
        // clears them.
        if (!StringUtils.isNotEmpty(c_first_ref) && !StringUtils.isNotEmpty(c_first_page)) {
            c_first_ref = _c_ref;
            c_first_page = _c_page;
            dc_sid = UUID.randomUUID().toString();
        }
    }

    private long leave_time = 0;

    /**
     * One hour in milliseconds, compared against elapsedRealtime differences.
     */
    private long DUE_TIME = 60 * 60 * 1000;

    public void setLeave_time(long time) {
        leave_time = time;
    }

    public String getC_first_ref() {
        // An empty value reads as "default".
        if (StringUtils.isEmpty(c_first_ref)) {
            return "default";
        }
        return c_first_ref;
    }

    public String getC_first_page() {

        if (StringUtils.isEmpty(c_first_page)) {
            return "default";
        }
        return c_first_page;
    }

    public boolean isPastDue() {
        // Example: leave_time 1,000,000 and now 4,600,000 give 3,600,000, which reaches DUE_TIME,
        // so it returns true. A call that is not past due resets leave_time to 0, and 0 means no
        // leave time is stored.
        if (leave_time != 0 && SystemClock.elapsedRealtime() - leave_time >= DUE_TIME) {
            c_first_ref = "";
            c_first_page = "";
            return true;
        } else {
            leave_time = 0;
            return false;
        }
    }

    private String dc_sid = UUID.randomUUID().toString();

    public String getDc_sid() {
        if (StringUtils.isEmpty(dc_sid)) {
            dc_sid = UUID.randomUUID().toString();
        }
        return dc_sid;
    }
}
