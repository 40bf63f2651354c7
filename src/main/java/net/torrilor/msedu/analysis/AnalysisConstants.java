/*
 * Holds process-wide analytics state: the current and referring PageTrace, a SourceBean, a set of
 * page keys, and UTM campaign parameters kept in the private SharedPreferences file ali_up_info.
 * UTM data is stored as a JSON string under utm_info, together with an elapsedRealtime timestamp
 * under utm_source_time. Every write through setUtmInfo refreshes that timestamp, and
 * getUtmInfoMap drops the data once an hour has passed or the clock has gone backwards, as after a
 * reboot. The setters and parsers keep only keys from the five known utm_ names.
 * AnalyzeInit.AnalyzeContext must be set before the first preference access.
 */
package net.torrilor.msedu.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.analysis.utils.StringUtils;

public class AnalysisConstants {

    public static final String ANALYSIS_NAME = "ali_up_info";

    /**
     * Opened lazily by getSharedPreferences; every preference read and write in this class goes
     * through it.
     */
    private static SharedPreferences analysisPref;

    /**
     * Opens the preferences file on first use and returns the cached instance on later calls.
     */
    private static SharedPreferences getSharedPreferences() {
        if (analysisPref == null) {
            analysisPref = AnalyzeInit.AnalyzeContext.getSharedPreferences(ANALYSIS_NAME, Context.MODE_PRIVATE);
        }
        return analysisPref;
    }

    /**
     * A null current is ignored so the previous page stays current, but referer is always
     * overwritten, even with null.
     */
    public static void setTrace(PageTrace _current, PageTrace _referer) {
        if (_current != null) {
            current = _current;
        }
        referer = _referer;
    }

    /**
     * Lifetime of stored UTM data in seconds: 3600, one hour.
     */
    private static final long UTM_EXIT_TIME = 60 * 60;

    public static PageTrace getCurrent() {
        return current;
    }

    public static PageTrace getReferer() {
        return referer;
    }

    public static void setReferer(PageTrace _referer) {
        referer = _referer;
    }

    public static void setCurrent(PageTrace _current) {
        current = _current;
    }

    /**
     * Shared attribution state for the first referrer, first page and session id.
     */
    public static SourceBean sourceBean = new SourceBean();


    /**
     * Page keys for which isUpRef returns true.
     */
    public static Set<String> pageKeys = new HashSet<>();

    static {
        pageKeys.add("epub.home");
        pageKeys.add("epub.category");
        pageKeys.add("epub.top100");
        pageKeys.add("epub.feedlist");
        pageKeys.add("blog.detail");
        pageKeys.add("course.detail");
        pageKeys.add("course.more");
        pageKeys.add("ebook.detail");
        pageKeys.add("ebook.searchcenter");
    }

    /**
     * A null or empty utm_source stores an empty string, which still resets the timestamp; "news"
     * stores a one-entry map serialized by StringUtils.toJson.
     */
    public static void setUtmSource(String utm_source) {
        String utmJson = "";
        try {
            if (StringUtils.isNotEmpty(utm_source)) {
                Map<String, String> utm_info = new HashMap<>();
                utm_info.put("utm_source", utm_source);
                utmJson = StringUtils.toJson(utm_info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUtmInfo(utmJson);
    }

    /**
     * Keeps only entries whose key is in $utm; if none remain, an empty string is stored and any
     * earlier UTM data is replaced by it.
     */
    public static void setUtmSource(Map<String, Object> map) {
        String utmJson = "";
        try {
            if (map != null && map.size() > 0) {
                Set<Map.Entry<String, Object>> mapSet = map.entrySet();
                if (mapSet != null && mapSet.iterator() != null) {
                    Iterator<Map.Entry<String, Object>> mapIterator = mapSet.iterator();
                    Map<String, Object> utm_info = new HashMap<>();
                    while (mapIterator.hasNext()) {
                        Map.Entry<String, Object> entry = mapIterator.next();
                        if (StringUtils.isNotEmpty(entry.getKey()) && entry.getKey().startsWith("utm_") && $utm.contains(entry.getKey())) {
                            utm_info.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (utm_info.size() > 0) {
                        utmJson = StringUtils.toJson(utm_info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUtmInfo(utmJson);
    }

    public static final String UTM_SOURCE = "utm_source";

    /**
     * Always contains utm_source, defaulting to "", with the stored map laid over it. Example:
     * data stored at 1,000,000 ms elapsed and read at 4,700,000 ms gives 3700 s, which is above
     * 3600, so the data is cleared and only the default is returned.
     */
    public static Map<String, Object> getUtmInfoMap() {
        Map<String, Object> utm_info = new HashMap<>();
        utm_info.put(UTM_SOURCE, "");
        // -1 means no timestamp was ever written. Clearing through setUtmInfo writes a fresh
        // timestamp too, so reads after that pass this check until the hour runs out again.
        if (getUtmSourceTime() != -1 && ((SystemClock.elapsedRealtime() - getUtmSourceTime()) / 1000 > UTM_EXIT_TIME || SystemClock.elapsedRealtime() < getUtmSourceTime())) {
            setUtmInfo("");
            return utm_info;
        }
        String uth_info_json = getSharedPreferences().getString(UTM_INFO, "");
        // If isMap returns null for the stored string, only the default entry is returned.
        if (StringUtils.isNotEmpty(uth_info_json) && StringUtils.isMap(uth_info_json) != null) {
            utm_info.putAll(StringUtils.isMap(uth_info_json));
        }
        return utm_info;
    }

    /**
     * Every write, including clearing with "", restarts the one-hour window; commit writes
     * synchronously.
     */
    public static void setUtmInfo(String utmJson) {
        if (utmJson == null) {
            utmJson = "";
        }
        setUtmSourceTime();
        getSharedPreferences().edit().putString(UTM_INFO, utmJson).commit();
    }

    public static final String UTM_INFO = "utm_info";

    public static final String UTM_SOURCE_TIME = "utm_source_time";

    /**
     * Allowed UTM parameter names; all five begin with utm_.
     */
    public static Set<String> $utm = new HashSet<>();

    static {
        $utm.add(UTM_SOURCE);
        $utm.add("utm_campaign");
        $utm.add("utm_medium");
        $utm.add("utm_term");
        $utm.add("utm_content");
    }


    /**
     * Returns -1 when no timestamp has been stored.
     */
    private static Long getUtmSourceTime() {

        return getSharedPreferences().getLong(UTM_SOURCE_TIME, -1);
    }

    private static void setUtmSourceTime() {
        getSharedPreferences().edit().putLong(UTM_SOURCE_TIME, SystemClock.elapsedRealtime()).commit();
    }

    public static long getUtmResidueTime() {
        // Seconds left in the window, or 0 when nothing is stored, the clock went backwards or the
        // hour is over; data stored 600,000 ms ago gives 3600 - 600 = 3000. Integer division
        // truncates, so 999 ms elapsed counts as 0 s.
        if (getUtmSourceTime() != -1 && SystemClock.elapsedRealtime() >= getUtmSourceTime() && (UTM_EXIT_TIME - (SystemClock.elapsedRealtime() - getUtmSourceTime()) / 1000) > 0) {
            return (UTM_EXIT_TIME - (SystemClock.elapsedRealtime() - getUtmSourceTime()) / 1000);
        } else {
            return 0L;
        }
    }

    public static void parseUrlToUtmSource(String url) {
        // Overwrites by default, so a URL without UTM parameters clears any stored data.
        parseUrlToUtmSource(url, true);
    }

    /**
     * A URL with recognised UTM parameters always replaces the stored data; for example,
     * ?utm_source=a&x=1 stores only utm_source=a. Without them, isCover true stores "" and false
     * leaves the data untouched. A null or empty url does nothing. Parse failures, such as a
     * non-hierarchical URI, are caught and store nothing.
     */
    public static void parseUrlToUtmSource(String url, boolean isCover) {
        Log.d("UTM_INFO", "url:" + url);
        if (StringUtils.isNotEmpty(url)) {
            try {
                Uri mUriBase = Uri.parse(url);
                if (mUriBase != null) {
                    Set<String> params = mUriBase.getQueryParameterNames();
                    String utmJson = "";
                    if (params != null && params.size() > 0) {
                        Iterator<String> iterator = params.iterator();
                        Map<String, String> utm_info = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (StringUtils.isNotEmpty(key) && key.startsWith("utm_") && $utm.contains(key)) {
                                // When a name repeats, getQueryParameter returns its first value.
                                utm_info.put(key, mUriBase.getQueryParameter(key));
                            }
                        }
                        if (utm_info.size() > 0) {
                            utmJson = StringUtils.toJson(utm_info);
                        }
                        if (StringUtils.isNotEmpty(utmJson)) {
                            setUtmInfo(utmJson);
                        } else if (isCover) {
                            setUtmInfo(utmJson);
                        }
                    } else if (isCover) {
                        setUtmInfo("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike setUtmSource(Map), this stores only when at least one known utm_ key is present and
     * then returns true. Otherwise the stored data is kept and false is returned, including after
     * a serialization failure.
     */
    public static boolean parseMapToUtmSource(Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                Set<Map.Entry<String, Object>> mapSet = map.entrySet();
                if (mapSet != null && mapSet.iterator() != null) {
                    Map<String, Object> utm_info = new HashMap<>();
                    for (Map.Entry<String, Object> entry : mapSet) {
                        if (StringUtils.isNotEmpty(entry.getKey()) && entry.getKey().startsWith("utm_") && $utm.contains(entry.getKey())) {
                            utm_info.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (utm_info.size() > 0) {
                        setUtmInfo(StringUtils.toJson(utm_info));
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isUpRef(String pageKey) {
        // True only for a non-empty key listed in pageKeys.
        if (StringUtils.isNotEmpty(pageKey)) {
            return pageKeys.contains(pageKey);
        } else {
            return false;
        }
    }

    /**
     * Both start null until setTrace or one of the setters assigns them.
     */
    public static PageTrace current;
    public static PageTrace referer;

    public static final String C_REF = "c_ref";

    /**
     * Stores the JSON as given, with no timestamp and no expiry, unlike the UTM data.
     */
    public static void setC_Ref(String c_ref_json) {
        getSharedPreferences().edit().putString(C_REF, c_ref_json).commit();
    }

    public static String getC_Ref() {

        // Reads the same key as C_REF and returns "" when nothing was stored.
        return getSharedPreferences().getString("c_ref", "");
    }

}
