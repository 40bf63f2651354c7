/*
 * Keeps downloaded lesson records, per-course texts, viewing progress and offline list data as
 * small files inside caller-given folders, and rebuilds objects from them. Each cached lesson is a
 * Properties file named courseId_lessonId.properties, while its course's six text fields live in
 * the static CurriEs map and are written beside it as Gson JSON in courseId.courseProperties.
 * getLAcList reads the lesson files back and refills CurriEs, and saveCacheAnth writes only when
 * CurriEs already holds the lesson's course, so that map must be filled first. Progress and
 * last-played state come from static fields that callers set before saveEduProgress or
 * saveLastPlayAnth run. Offline lists go to appPath/noNetCacheDataPath/tag as one Properties
 * entry, keyed by tag, whose value is JSON text.
 */
package net.torrilor.msedu.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.LecturerSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M3u8ToLocal {
    private static final String TAG = "M3u8ToLocal";
    /**
     * The lesson written by saveLastPlayAnth; saveEduProgress stores its lessonId, or -1 when it
     * is null.
     */
    public static CurriAnthSummary mLastCas = null;
    /**
     * Stored by saveEduProgress as EduProgress.anthProgress.
     */
    public static int mLastCasProgress=0;


    public static final String C_NO_NETDATA = "Curriculum";
    public static final String CF_NO_NETDATA = "Concentration";
    public static final String P_NO_NETDATA = "Package";

    public static final String LN_NO_NETDATA = "LecturerNew";
    public static final String LH_NO_NETDATA = "LecturerHot";
    public static final String LA_NO_NETDATA = "LecturerAll";

    public static final String CIV_NO_NETDATA = "CycleImageView";
    public static final String PLAY_ONLINE_NEXT = "net.torrilor.msedu.PLAY_ONLINE_NEXT";
    public static final String PLAY_ONLINE_FS = "net.torrilor.msedu.PLAY_ONLINE_FS";
    public static final String PLAY_ONLINE_CD = "net.torrilor.msedu.PLAY_ONLINE_CD";

    public static final String DL_INTENT_FIlTER = "net.torrilor.msedu.DOWN_LOAD_CURRICULUM_ANTHLOGY";
    public static final String DL_CACHE_STATE = "net.torrilor.msedu.CACHE_STATE";

    /**
     * Lesson files end in .properties, and getLAcList picks files by this suffix. The
     * .courseProperties, .eduProgress and .lastPlayAnth files never match it, since none of them
     * ends in a dot followed by lowercase properties.
     */
    public static final String suffix = ".properties";
    public static final String suffix_edu = ".eduProgress";
    public static final String suffix_Lpa = ".lastPlayAnth";
    /**
     * Course files hold Gson JSON text, not Properties text.
     */
    public static final String courseSuffix = ".courseProperties";

    /**
     * Subfolder of appPath that holds the offline list and image data files, one file per tag.
     */
    public static final String NO_NET_DATA_PATH = "noNetCacheDataPath";
    public static final String LASTPLAYANTH= "lastPlayAnth";

    public static String eduSummary = "";
    /**
     * Maps a course id to a map with the keys eduSummary, eduSummaryIntro, curriAnthologys,
     * curriLectIntro, eduSummaryShartUrl and curriComment. setCurriEs and getLAcList fill it, and
     * saveCacheAnth writes an entry as the course JSON file. For a course with no entry,
     * saveCacheAnth writes nothing at all.
     */
    public static Map<String, Map<String, String>> CurriEs = new HashMap<>();
    public static final String SEPARATOR_EDUSUMMARY = "##@ES@##";
    public static final String SEPARATOR_EDUSUMMARY_END = "[end]";

    public static String eduSummaryShartUrl = "";
    public static String eduSummaryIntro = "";
    public static String curriAnthologys = "";
    public static String curriComment = "";
    public static String curriLectIntro = "";

    /**
     * On first use for a course, creates its entry with all six keys set to empty text, then sets
     * kp to v. A null v changes no key but still makes sure the entry exists, so a later
     * saveCacheAnth for that course writes files. kp is not checked against the six keys.
     */
    public static void setCurriEs(String cid, String kp, String v) {
        Map<String, String> value = null;
        value = CurriEs.get(cid);
        if (value == null) {
            value = new HashMap<>();
            value.put("eduSummary", "");
            value.put("eduSummaryIntro", "");
            value.put("curriAnthologys", "");
            value.put("curriLectIntro", "");
            value.put("eduSummaryShartUrl", "");
            value.put("curriComment", "");
        }
        if (v != null) value.put(kp, v);
        CurriEs.put(cid, value);

    }

    /**
     * Inputs of saveEduProgress; a null or empty eduSummaryID makes it write nothing.
     */
    public static String eduSummaryID = "";
    public static String anthM3u8Url = "";
    public static int anthProgress = 0;

    /**
     * Lists the lesson files in the folder, creating the folder when missing, and returns one
     * record per file that could be read. Records come in listFiles order, which File does not
     * fix. For each record it also rebuilds the course's CurriEs entry, preferring the course JSON
     * file.
     */
    public static List<CurriAnthSummary> getLAcList(String filePath) {
        List<CurriAnthSummary> acList = new ArrayList<>();
        Properties pps;
        File allFile = new File(filePath);
        if (!allFile.exists()) {
            // listFiles can still return null if the path cannot be listed, which the check below
            // handles.
            allFile.mkdirs();
        }
        File[] fList = allFile.listFiles();
        if (fList != null)
            for (File file : fList) {
                if (file.getName().endsWith(suffix)) {
                    pps = file2Properties(file);
                    if (pps != null) {
                        CurriAnthSummary cas = properties2CurriAnthSummary(pps);
                        // A readable course JSON file replaces the whole CurriEs entry, and
                        // trySetCourseJsonInfo has already filled cas.eduSummary from it.
                        Map<String, String> map = trySetCourseJsonInfo(cas, filePath);
                        if (map != null) {
                            CurriEs.put(cas.courseId, map);
                        } else {
                            setCurriEs(cas.courseId, "eduSummary", pps.getProperty("CurriAnthSummary.eduSummary"));
                            setCurriEs(cas.courseId, "eduSummaryIntro", pps.getProperty("CurriAnthSummary.eduSummaryIntro"));
                            setCurriEs(cas.courseId, "curriAnthologys", pps.getProperty("CurriAnthSummary.curriAnthologys"));
                            setCurriEs(cas.courseId, "curriComment", pps.getProperty("CurriAnthSummary.curriComment"));
                            setCurriEs(cas.courseId, "curriLectIntro", pps.getProperty("CurriAnthSummary.curriLectIntro"));
                        }
                        acList.add(cas);
                    }
                }
            }
        return acList;
    }

    /**
     * Writes the course JSON and then the lesson Properties file, both only when CurriEs has an
     * entry for cas.courseId. A lesson whose cacheStatus is 5 is never saved, and an existing file
     * of the same name is replaced.
     */
    public static void saveCacheAnth(CurriAnthSummary cas, String filePath) {
        if (cas.cacheStatus == 5) {
            MyLog.i(TAG, "SAVE CANCEL");
            return;
        }

        // This conversion runs before the CurriEs check, so a null field it cannot store fails
        // here even when nothing would be written afterwards.
        Properties pps = curriAnthSummary2Properties(cas);

        Map<String, String> tMap = CurriEs.get(cas.courseId);
        if (tMap != null) {
            String courseFileName = cas.courseId + courseSuffix;
            saveFile(filePath, courseFileName, tMap);
            String ppsFileName = cas.courseId + "_" + cas.lessonId + suffix;
            saveFile(filePath, ppsFileName, pps);
        }
    }

    /**
     * Writes mLastCas under its course_lesson name through saveCacheAnth, with the same skip
     * rules, and always as "lastPlayAnth.lastPlayAnth", the file readLastPlayAnth reads.
     */
    public static void saveLastPlayAnth(String filePath) {
        // When mLastCas is null nothing is written, and an earlier lastPlayAnth file stays in
        // place.
        if (mLastCas!=null) {
            saveCacheAnth(mLastCas,filePath);
            saveFile(filePath, LASTPLAYANTH + suffix_Lpa, curriAnthSummary2Properties(mLastCas));
        }
    }

    /**
     * Returns null when lastPlayAnth.lastPlayAnth is missing and an empty record when it cannot be
     * read. Otherwise it returns the stored lesson, with eduSummary filled from the course JSON if
     * present. Callers must handle both the null case and the empty-record case.
     */
    public static CurriAnthSummary readLastPlayAnth(String filePath) {
        CurriAnthSummary cas;

        String ppsFileName = LASTPLAYANTH + suffix_Lpa;
        File file = new File(filePath + "/" + ppsFileName);

        if (!file.exists()) {
            cas = null;
        } else {
            Properties pps = file2Properties(file);
            if (pps != null) {
                cas = properties2CurriAnthSummary(pps);
                // The returned map is dropped, so unlike getLAcList this does not touch CurriEs.
                trySetCourseJsonInfo(cas, filePath);
                MyLog.i(TAG, "readLastPlayAnth cas.playprogress = " + cas.playprogress);
            } else {
                cas = new CurriAnthSummary();
            }
        }
        return cas;
    }

    /**
     * For each file, checks every lesson id in each summary's casDelIdList and deletes the
     * matching courseId_lessonId.properties file, also dropping that lesson from CacheCasList.
     * Course JSON files are left in place. The work grows as files times summaries times ids.
     */
    public static void removeOutLine(List<EduSummary> esTList, String filePath) {
        File allFile = new File(filePath);
        if (allFile.exists()) {
            File[] fList = allFile.listFiles();
            if (fList != null)
                for (File f : fList) {
                    for (EduSummary es : esTList) {
                        for (String lessionId : es.casDelIdList) {
                            String delFileName = es.coursesId + "_" + lessionId + suffix;
                            if (f.getName().equals(delFileName)) {
                                f.delete();
                                CacheCasList.getInstance().deleteCas(es.coursesId, lessionId);
                                // Leaves only the lesson-id loop; the same file is still compared
                                // against the remaining summaries.
                                break;
                            }
                        }
                    }
                }
        }
    }

    /**
     * Deletes the lesson Properties file of each given record, leaving course JSON and progress
     * files. A record with no matching file is skipped, and the delete result is not checked.
     */
    public static void removeCachingAnth(List<CurriAnthSummary> casTList, String filePath) {
        File allFile = new File(filePath);
        if (allFile.exists()) {
            File[] fList = allFile.listFiles();
            for (CurriAnthSummary cas : casTList) {
                for (File f : fList) {
                    String s = cas.courseId + "_" + cas.lessonId + suffix;
                    if (f.getName().equals(cas.courseId + "_" + cas.lessonId + suffix)) {
                        f.delete();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes a single lesson's Properties file by building its path directly instead of listing
     * the folder, and logs by aTitle whether the delete worked. Nothing happens when the folder or
     * the file is missing.
     */
    public static void removeCachingAnth(CurriAnthSummary cas, String filePath) {
        File file;
        File allFile = new File(filePath);
        if (allFile.exists()) {
            file = new File(allFile, cas.courseId + "_" + cas.lessonId + suffix);
            if (file.exists()) {
                boolean success = file.delete();
                if (!success) {
                    MyLog.i(TAG, "DEL FAIL " + cas.aTitle);
                } else {
                    MyLog.i(TAG, "DEL SUCCESS " + cas.aTitle);
                }
            }
        }
    }

    /**
     * Saves the current progress as eduSummaryID.eduProgress in filePath, replacing any earlier
     * file. The folder is created when missing, and I/O errors are printed, not thrown.
     */
    public static void saveEduProgress(String filePath) {
        if (eduSummaryID == null || eduSummaryID.isEmpty()) return;
        // Properties refuses null values, so a null url is stored as empty text.
        if (anthM3u8Url == null || anthM3u8Url.isEmpty()) anthM3u8Url = "";


        MyLog.i(TAG, "saveEduProgress eduSummaryID =  " + eduSummaryID);
        MyLog.i(TAG, "saveEduProgress "
                + ";anthM3u8Url =  " + anthM3u8Url
                + ";anthProgress =  " + anthProgress);
        Properties pps = new Properties();
        pps.setProperty("EduProgress.eduSummaryID", eduSummaryID);
        // -1 marks that no last lesson is known.
        pps.setProperty("EduProgress.anthLesson", mLastCas==null?"-1":mLastCas.lessonId );
        pps.setProperty("EduProgress.anthM3u8Url", anthM3u8Url);
        // The stored progress is mLastCasProgress.
        pps.setProperty("EduProgress.anthProgress",String.valueOf(mLastCasProgress));

        String fileName = eduSummaryID + suffix_edu;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
            pps.store(fos, null);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads esid.eduProgress into four strings in the order eduSummaryID, anthLesson, anthM3u8Url,
     * anthProgress, for example id, 12, url, 300. Returns null when the file is missing or cannot
     * be read. An absent key leaves null in its slot.
     */
    public static String[] readEduProgress(String filePath, String esid) {
        String[] eduprogress;
        String fileName = esid + suffix_edu;
        File file = new File(filePath + "/" + fileName);
        if (!file.exists()) {
            eduprogress = null;
        } else {
            eduprogress = new String[]{"", "", "", ""};
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                Properties pps = new Properties();
                pps.load(in);
                in.close();
                if (pps.isEmpty()) {
                    // An empty file is deleted, yet the method still returns an array of four
                    // nulls for it.
                    file.delete();
                }
                // The first slot comes from the file contents, not from esid.
                eduprogress[0] = pps.getProperty("EduProgress.eduSummaryID");
                eduprogress[1] = pps.getProperty("EduProgress.anthLesson");
                eduprogress[2] = pps.getProperty("EduProgress.anthM3u8Url");
                eduprogress[3] = pps.getProperty("EduProgress.anthProgress");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                eduprogress = null;
            } catch (IOException e) {
                e.printStackTrace();
                eduprogress = null;
            }
        }
        return eduprogress;
    }

    /**
     * Stores a JSON string for offline use as the value of property key tag in the file
     * noNetCacheDataPath/tag, replacing any earlier file. Null or empty json writes nothing, so
     * the previous cached value stays.
     */
    public static void saveCCImgData(String json, String tag, String appPath) {
        String filePath = appPath + "/" + NO_NET_DATA_PATH;
        if (json==null||json.isEmpty()) return;

        Properties pps = new Properties();
        pps.setProperty(tag, json);

        File ncDataDir = new File(filePath);
        if (!ncDataDir.exists()) {
            ncDataDir.mkdirs();
        }
        File file = new File(filePath + "/" + tag);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
            // Properties.store escapes the JSON text and load undoes the escaping, so the text
            // round-trips unchanged.
            pps.store(fos, null);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached JSON for tag, or {"code":0} when the file is missing or cannot be read. A
     * file without the tag key makes it return null.
     */
    public static String readCCImgData(String tag, String appPath) {
        String jsonString = "{\"code\":0}";
        String filePath = appPath + "/" + NO_NET_DATA_PATH;

        File file = new File(filePath + "/" + tag);
        if (!file.exists()) {
            return jsonString;
        } else {
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                Properties pps = new Properties();
                pps.load(in);
                in.close();
                // Assigns and returns in one step; getProperty gives null for an absent key.
                return jsonString=pps.getProperty(tag);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonString;
        }
    }

    /**
     * Uses the same file layout as saveCCImgData, but builds the value with esListToJson. A null
     * or empty list leaves the earlier cache untouched.
     */
    public static void saveCPkgData(List<EduSummary> esList, String tag, String appPath) {

        String filePath = appPath + "/" + NO_NET_DATA_PATH;
        if (esList==null||esList.isEmpty()) return;

        Properties pps = new Properties();
        pps.setProperty(tag, esListToJson(esList));

        File ncDataDir = new File(filePath);
        if (!ncDataDir.exists()) {
            ncDataDir.mkdirs();
        }
        File file = new File(filePath + "/" + tag);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
            pps.store(fos, null);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached summaries for tag. The list is empty when the file is missing, cannot be
     * read, lacks the key or holds invalid JSON; see jsonToesList for partial results.
     */
    public static List<EduSummary> readCPkgData(String tag, String appPath) {
        List<EduSummary> esList=new ArrayList<>();
        String filePath = appPath + "/" + NO_NET_DATA_PATH;

        File file = new File(filePath + "/" + tag);
        if (!file.exists()) {
            return esList;
        } else {
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                Properties pps = new Properties();
                pps.load(in);
                in.close();
                esList.addAll(jsonToesList(pps.getProperty(tag)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return esList;
        }
    }

    /**
     * Lecturer counterpart of saveCPkgData, building the value with lectListToJson.
     */
    public static void saveLecturerData(List<LecturerSummary> lsList, String tag, String appPath) {
        String filePath = appPath + "/" + NO_NET_DATA_PATH;
        if (lsList==null||lsList.isEmpty()) return;

        Properties pps = new Properties();
        pps.setProperty(tag, lectListToJson(lsList));

        File ncDataDir = new File(filePath);
        if (!ncDataDir.exists()) {
            ncDataDir.mkdirs();
        }
        File file = new File(filePath + "/" + tag);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
            pps.store(fos, null);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lecturer counterpart of readCPkgData, with the same empty-list fallbacks.
     */
    public static List<LecturerSummary> readLecturerData(String tag, String appPath) {
        List<LecturerSummary> lslist=new ArrayList<>();
        String filePath = appPath + "/" + NO_NET_DATA_PATH;

        File file = new File(filePath + "/" + tag);
        if (!file.exists()) {
            return lslist;
        } else {
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                Properties pps = new Properties();
                pps.load(in);
                in.close();
                lslist.addAll(jsonTolectList(pps.getProperty(tag)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return lslist;
        }
    }

    /**
     * Wraps each summary's toJson output in {"noNetCacheData":[...]}, the form jsonToesList
     * expects. For items A and B the result is {"noNetCacheData":[A,B]}; an empty list gives
     * {"noNetCacheData":[]}.
     */
    public static String esListToJson(List<EduSummary> esList) {

        StringBuilder sbJson = new StringBuilder("{\"noNetCacheData\":[");
        int esLen = esList.size();
        int x = 0;
        for (EduSummary es : esList) {
            sbJson.append(es.toJson());
            x ++;
            // Stopping after the last item keeps a comma from following it.
            if (x==esLen)
                break;
            else
            sbJson.append(",");
        }
        sbJson.append("]}");
        MyLog.i(TAG,"sbJson.toString() = "+sbJson.toString());
        // Returned only when toString throws OutOfMemoryError.
        String js = "{\"noNetCacheData\":[]" ;
        try {
            js = sbJson.toString() ;
        }catch(OutOfMemoryError e) {
            e.printStackTrace() ;
        }
        return js ;
    }

    /**
     * Parses text built by esListToJson back into summaries, and null or empty text gives an empty
     * list. On a JSONException, such as a missing noNetCacheData array or a bad element, the items
     * parsed before the failure are kept and returned.
     */
    public static List<EduSummary> jsonToesList(String json) {
        List<EduSummary> esList = new ArrayList<>();
        if (json==null||json.isEmpty()) return esList;
        try {
            JSONObject jsJo = new JSONObject(json);
            JSONArray jsArr = jsJo.getJSONArray("noNetCacheData");
            int arrLen = jsArr.length();
            JSONObject jsEs;
            for (int i = 0; i < arrLen; i++) {
                jsEs = jsArr.getJSONObject(i);
                esList.add(EduSummary.jsonToEduSummary(jsEs));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return esList;
    }

    /**
     * Applies the same envelope and comma rule as esListToJson to lecturers, without the
     * OutOfMemoryError fallback.
     */
    public static String lectListToJson(List<LecturerSummary> lectList) {

        StringBuilder lectJson = new StringBuilder("{\"noNetCacheData\":[");
        int esLen = lectList.size();
        int x = 0;
        for (LecturerSummary ls : lectList) {
            lectJson.append(ls.toJson());
            x ++;
            if (x==esLen)
                break;
            else
                lectJson.append(",");
        }
        lectJson.append("]}");
        MyLog.i(TAG,"lectJson.toString() = "+lectJson.toString());
        return lectJson.toString() ;
    }

    /**
     * Lecturer counterpart of jsonToesList, with the same empty and partial-result behaviour; it
     * also logs the full input at error level.
     */
    public static List<LecturerSummary> jsonTolectList(String json) {
        List<LecturerSummary> lectList = new ArrayList<>();
        if (json==null||json.isEmpty()) return lectList;
        MyLog.e(TAG,json);
        try {
            JSONObject jsJo = new JSONObject(json);
            JSONArray jsArr = jsJo.getJSONArray("noNetCacheData");
            int arrLen = jsArr.length();
            JSONObject jsEs;
            for (int i = 0; i < arrLen; i++) {
                jsEs = jsArr.getJSONObject(i);
                lectList.add(LecturerSummary.jsonToLecturerSummary(jsEs));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lectList;
    }

    /**
     * Copies the lesson fields into CurriAnthSummary.* keys. Fields joined with empty text become
     * strings, and a null one becomes the text null. The other fields must not be null, since
     * Properties, being a Hashtable, throws NullPointerException on a null value. No course text
     * keys are written.
     */
    private static Properties curriAnthSummary2Properties(CurriAnthSummary cas) {
        Properties pps = new Properties();
        pps.setProperty("CurriAnthSummary.aTitle", cas.aTitle);
        pps.setProperty("CurriAnthSummary.cacheStatus", cas.cacheStatus+"");
        pps.setProperty("CurriAnthSummary.cacheprogress", cas.cacheprogress+"");
        pps.setProperty("CurriAnthSummary.goods_id", cas.goods_id+"");
        pps.setProperty("CurriAnthSummary.cImgUrl", cas.cImgUrl+"");
        pps.setProperty("CurriAnthSummary.cImgLocalPath", cas.cImgLocalPath);
        pps.setProperty("CurriAnthSummary.courseId", cas.courseId);
        pps.setProperty("CurriAnthSummary.cTotalCourses", cas.cTotalCourses);
        pps.setProperty("CurriAnthSummary.isSyllabus", cas.isSyllabus);
        pps.setProperty("CurriAnthSummary.syllabusId", cas.syllabusId);
        pps.setProperty("CurriAnthSummary.syllabusTitle", cas.syllabusTitle);
        pps.setProperty("CurriAnthSummary.cTitle", cas.cTitle);
        pps.setProperty("CurriAnthSummary.cRmb", cas.cRmb);
        pps.setProperty("CurriAnthSummary.isFree", cas.isFree);
        pps.setProperty("CurriAnthSummary.key", cas.key);
        pps.setProperty("CurriAnthSummary.lessonId", cas.lessonId);
        pps.setProperty("CurriAnthSummary.lecturerId", cas.lecturerId+"");
        pps.setProperty("CurriAnthSummary.playprogress", String.valueOf(cas.playprogress));
        pps.setProperty("CurriAnthSummary.m3u8Url", cas.m3u8Url);
        pps.setProperty("CurriAnthSummary.m3u8UrlLocal", cas.m3u8UrlLocal);
        pps.setProperty("CurriAnthSummary.timeLong", cas.timeLong+"");
        pps.setProperty("CurriAnthSummary.uploadFinish", cas.uploadFinish+"");
        pps.setProperty("CurriAnthSummary.viewCount", cas.viewCount+"");
        pps.setProperty("CurriAnthSummary.upDate", cas.upDate+"");
        pps.setProperty("CurriAnthSummary.isToUpDate", cas.isToUpDate+"");
        return pps;
    }

    /**
     * Rebuilds a lesson from CurriAnthSummary.* keys, and absent keys leave null in string fields.
     * An unparsable cacheStatus or playprogress keeps the value the new object starts with.
     * isToUpDate is true only for the text true, ignoring case.
     */
    private static CurriAnthSummary properties2CurriAnthSummary(Properties pps) {
        CurriAnthSummary cas = new CurriAnthSummary();
        cas.aTitle = pps.getProperty("CurriAnthSummary.aTitle");
        cas.cImgUrl = pps.getProperty("CurriAnthSummary.cImgUrl");
        cas.courseId = pps.getProperty("CurriAnthSummary.courseId");
        cas.goods_id = pps.getProperty("CurriAnthSummary.goods_id");
        cas.isSyllabus = pps.getProperty("CurriAnthSummary.isSyllabus");
        cas.syllabusId = pps.getProperty("CurriAnthSummary.syllabusId");
        cas.syllabusTitle = pps.getProperty("CurriAnthSummary.syllabusTitle");
        cas.cTitle = pps.getProperty("CurriAnthSummary.cTitle");
        cas.cRmb = pps.getProperty("CurriAnthSummary.cRmb");
        cas.cTotalCourses= pps.getProperty("CurriAnthSummary.cTotalCourses");
        cas.cImgLocalPath = pps.getProperty("CurriAnthSummary.cImgLocalPath");
        try {
            // Integer.parseInt throws NumberFormatException on a missing key; it is caught here,
            // and the title is logged to identify the record.
            cas.cacheStatus = Integer.parseInt(pps.getProperty("CurriAnthSummary.cacheStatus"));
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.i(TAG,"cas.aTitle:"+cas.aTitle);
        }
        try {
            cas.cacheprogress = pps.getProperty("CurriAnthSummary.cacheprogress");
        } catch (Exception e) {
            cas.cacheprogress = "0.0";
        }
        cas.isFree = pps.getProperty("CurriAnthSummary.isFree");
        cas.lessonId = pps.getProperty("CurriAnthSummary.lessonId");
        cas.lecturerId =pps.getProperty("CurriAnthSummary.lecturerId");
        try {
            cas.playprogress = Integer.valueOf(pps.getProperty("CurriAnthSummary.playprogress"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        cas.m3u8Url = pps.getProperty("CurriAnthSummary.m3u8Url");
        cas.m3u8UrlLocal = pps.getProperty("CurriAnthSummary.m3u8UrlLocal");
        cas.timeLong = pps.getProperty("CurriAnthSummary.timeLong");
        cas.uploadFinish = pps.getProperty("CurriAnthSummary.uploadFinish");
        cas.viewCount = pps.getProperty("CurriAnthSummary.viewCount");
        cas.upDate = pps.getProperty("CurriAnthSummary.upDate");
        cas.isToUpDate = Boolean.parseBoolean(pps.getProperty("CurriAnthSummary.isToUpDate"));
        cas.key = pps.getProperty("CurriAnthSummary.key");
        // Only files that carry course text keys get eduSummary here, and a missing middle key
        // adds the text null between separators. trySetCourseJsonInfo may later overwrite this
        // value.
        if (pps.containsKey("CurriAnthSummary.eduSummary")) {
            cas.eduSummary = pps.getProperty("CurriAnthSummary.eduSummary");
            cas.eduSummary += SEPARATOR_EDUSUMMARY + pps.getProperty("CurriAnthSummary.eduSummaryIntro");
            cas.eduSummary += SEPARATOR_EDUSUMMARY + pps.getProperty("CurriAnthSummary.curriAnthologys");
            cas.eduSummary += SEPARATOR_EDUSUMMARY + pps.getProperty("CurriAnthSummary.curriComment");
            cas.eduSummary += SEPARATOR_EDUSUMMARY + pps.getProperty("CurriAnthSummary.curriLectIntro");
            cas.eduSummary += SEPARATOR_EDUSUMMARY_END;
        }
        return cas;
    }

    /**
     * Reads courseId.courseProperties as a Gson string map and, when it yields one, builds
     * cas.eduSummary from it with the separators. Returns the map, or null when the file is
     * missing, fails to read or parse, or yields no map. Absent keys appear as the text null in
     * eduSummary.
     */
    private static Map<String, String> trySetCourseJsonInfo(CurriAnthSummary cas, String filePath) {
        Map<String, String> map;
        String courseFileName = cas.courseId + courseSuffix;
        File courseFile = new File(filePath, courseFileName);
        if (courseFile.exists()) {
            try {
                // FileReader uses the platform default charset, the same one FileWriter uses in
                // saveFile, so the course JSON is read as it was written.
                FileReader reader = new FileReader(courseFile);
                Gson gson = new Gson();
                map = gson.fromJson(reader, new TypeToken<Map<String, String>>() {
                }.getType());
                reader.close();
                if (map != null) {
                    cas.eduSummary = map.get("eduSummary");
                    cas.eduSummary += SEPARATOR_EDUSUMMARY + map.get("eduSummaryIntro");
                    cas.eduSummary += SEPARATOR_EDUSUMMARY + map.get("curriAnthologys");
                    cas.eduSummary += SEPARATOR_EDUSUMMARY + map.get("curriComment");
                    cas.eduSummary += SEPARATOR_EDUSUMMARY + map.get("curriLectIntro");
                    cas.eduSummary += SEPARATOR_EDUSUMMARY_END;
                }
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes obj into folder/fileName, creating the folder and replacing any old file. Properties
     * are written as Properties text, and any other object is serialized by Gson, which is how the
     * CurriEs maps are stored. Errors are printed, not thrown.
     */
    private static void saveFile(String folder, String fileName, Object obj) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File file = new File(folder, fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            if (obj instanceof Properties) {
                Properties pps = (Properties) obj;
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
                pps.store(bos, null);
                bos.close();
            } else {//Map
                FileWriter writer = new FileWriter(file.getAbsolutePath());
                writer.write(new Gson().toJson(obj));
                writer.flush();
                writer.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a Properties file, returning null when it is missing or cannot be read. An empty file
     * is deleted, yet its empty Properties is still returned, so callers such as getLAcList still
     * build a record with null fields from it.
     */
    private static Properties file2Properties(File file) {
        Properties properties;
        if (!file.exists()) {
            properties = null;
        } else {
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                properties = new Properties();
                properties.load(in);
                in.close();
                if (properties.isEmpty()) {
                    file.delete();
                }
                return properties;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                properties = null;
            } catch (IOException e) {
                e.printStackTrace();
                properties = null;
            }
        }
        return properties;
    }
}
