/*
 * Holds app-wide static state and small helpers for the course and package lists: screen metrics
 * that size a list card, filter state kept in separate course and package copies, playback flags,
 * external storage checks, and text formatting for durations, timestamps and chapter labels.
 * setSwhdp must run before the card width and height getters return non-zero values. SELECT_TYPE
 * is the switch shared by both filter halves: setCurriSelected writes it from the first element of
 * the selection array, and setSelect and the getCurrent getters then read or write only the
 * matching course or package fields. The eager instance runs the storage check once, when the
 * class loads.
 */
package net.torrilor.msedu.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.EduSummary;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurriculumTools {

    private static final String TAG = "CurriculumTools";

    public static final int FuLLScreenPlay = 100;
    public static final String TYPE_CURRI = "course";
    public static final String TYPE_PACKAGE = "package";

    //课程列表点击
    public static final int CURRI = 0;
    public static final int PACKAGE = 1;


    //课程播放情况
    public static final int PlayFinish = 0;
    public static final int Playing = 1;

    public static final int CURRI_COMM_MIN_LEN = 10;

    //课程,套餐 原始数据, 未作 xp 处理
    public static List<CurriAnthSummary> mCourseList = new ArrayList<CurriAnthSummary>();

    //文字提示
    public static final String NET_ERROR = "网络异常，请稍收重试!";
    public static final String DATA_LOADING = "数据加载中……";

    /**
     * Set only by the constructor, which runs once when the class loads and creates instance, so a
     * card mounted or removed later is not reflected here unless ExistSDCard is called again.
     */
    public static boolean isExistSDCard = false;//存储判断


    private static String IMEI = "";

    //硬件情况
    private static int sW = 0;
    private static int sH = 0;
    private static float sDp = 1.0f;
    private static float eduWidth = 0;
    private static float eduHeight = 0;

    //课程筛选数据
    public final static int mCHard[] = {0, 1, 2, 3};//<!-- 0:全部，1:初级 2:中级 3:高级-->
    public final static int mCSort[] = {1, 2, 3, 4};// 1 1:最热  2:最新 3 升价 4 降价
    public static boolean cSelect = false;
    /**
     * Value 1 selects the package copies in every getter below; any other value selects the course
     * copies, while setSelect stores only for 0 or 1.
     */
    public static int SELECT_TYPE = 0;//从哪个界面 跳入筛选 0 课程 ，1 套餐
    //课程或者套餐 分类筛选缓存状态
    public static String cSCid = null;
    public static String cSSid = null;

    public static String cSCName = "课程分类";

    public static String pSCid = null;
    public static String pSSid = null;
    public static String pSCName = "套餐分类";


    //课程 播放状态
    public static boolean isPlayFinish = false;
    public static String CurM3u8 = "";
    public static int CurLastPostion = 0;

    public static boolean playCD = true;// 可播放控制

    /**
     * Private constructor, so the only instances come from the static field below or getIns.
     */
    private CurriculumTools() {
        isExistSDCard = ExistSDCard();
    }

    /**
     * Created eagerly at class initialization; the null branch in getIns runs only if this public
     * field is later set to null.
     */
    public static CurriculumTools instance = new CurriculumTools();

    public static CurriculumTools getIns() {
        if (instance == null) {
            instance = new CurriculumTools();
        }
        return instance;

    }

    public static void setIMEI(String imei) {
        if (imei != null)
            IMEI = imei;
    }

    public static String getIMEI() {
        return IMEI;
    }

    /**
     * sDp is stored before setEduWidth runs because the width subtracts 2 * sDp, and height is
     * derived from width, so the two setters must run in this order. Example: sw 1080, sdp 3 gives
     * width 540 - 6 = 534 and height 333.75.
     */
    public static void setSwhdp(int sw, int sh, float sdp) {
        sW = sw;
        sH = sh;
        sDp = sdp;
        setEduWidth(sw);
        setEduHeight();
    }

    public static int getSw() {
        return sW;
    }

    public static int getSh() {
        return sH;
    }

    public static float getSdp() {
        return sDp;
    }


    private static void setEduWidth(int sw) {

        // The division is done in int before widening, so an odd width drops its half pixel: sw
        // 1081 gives 540, not 540.5.
        float w = (sw / 2);
        float newdp = 2 * sDp;//去掉左右边框
        eduWidth = w - newdp;
    }

    public static float getEduWidth() {
        return eduWidth;
    }

    /**
     * Keeps a 16:10 aspect ratio from the current eduWidth, so it must be called after
     * setEduWidth; a width of 534 gives 333.75.
     */
    private static void setEduHeight() {
        //16:10 的比例
        eduHeight = eduWidth / 16 * 10;
    }

    public static float getEduHeight() {
        return eduHeight;
    }

    public static float getEduPageHeight() {
        // Eight card heights, e.g. 8 * 333.75 = 2670 for the 1080-wide example.
        return eduHeight * 8;
    }

    /**
     * Element 0 of the array is the list type (1 for packages) and decides which slot receives it;
     * the array reference itself is stored, so later changes by the caller show through here.
     */
    public void setCurriSelected(int[] curriculumSelected) {
        SELECT_TYPE = curriculumSelected[0];
        if (SELECT_TYPE == 1) {
            pkgSelected = curriculumSelected;
        } else {
            curriSelected = curriculumSelected;
        }
    }

    public int[] getCurriSelected() {
        return (SELECT_TYPE == 1) ? pkgSelected : curriSelected;
    }

    public void setCSelected(int[] cSelected) {
        setCurriSelected(cSelected);
    }

    /**
     * The course list's own selection, whichever list was picked last.
     */
    public int[] getCSelected() {
        // Returns the course array even when SELECT_TYPE is 1.
        return curriSelected;
    }

    /**
     * The courses of a list answer's data array.
     */
    public List<EduSummary> getCSList(JSONObject jsObj) {
        return getEsList(jsObj, false);
    }

    /**
     * The packages of a list answer's data array, marked as packages.
     */
    public List<EduSummary> getPList(JSONObject jsObj) {
        return getEsList(jsObj, true);
    }

    /**
     * A missing or non-array "data" member yields an empty list, not an error; each parsed entry
     * has isPackage overwritten with the caller's flag, which later decides which detail screen
     * opens.
     */
    private List<EduSummary> getEsList(JSONObject jsObj, boolean isPackage) {
        List<EduSummary> list = new ArrayList<EduSummary>();
        JSONArray data = jsObj.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            EduSummary es = EduSummary.jsonToEduSummary(data.optJSONObject(i));
            es.isPackage = isPackage;
            list.add(es);
        }
        return list;
    }

    /**
     * Defaults for both lists: the first three slots 0 and the last 1, used until setCurriSelected
     * replaces them.
     */
    private int[] curriSelected = {0, 0, 0, 1};
    private int[] pkgSelected = {0, 0, 0, 1};


    /**
     * 判断Sd卡是否存在
     */
    public static boolean ExistSDCard() {
        boolean isExist = false;
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            isExist = true;
            MyLog.e(TAG, "sd卡 路径 getAbsolutePath " + Environment.getExternalStorageDirectory().getAbsolutePath());
            MyLog.e(TAG, "sd卡 路径  getPath " + Environment.getExternalStorageDirectory().getPath());

        } else {
            MyLog.e(TAG, "不存在sd卡");
        }
        return isExist;
    }

    /**
     * 获取SD卡的完整空间大小，返回MB
     */
    public static long getSDSize() {
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return (blockCount * blockSize) / 1024 / 1024; //单位MB
    }


    /**
     * 获取SD卡的剩余空间大小
     */
    public static long getSDFreeSize() {
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long sd = (availableBlocks * blockSize) / 1024 / 1024; //单位MB
        MyLog.e(TAG, "剩余SD卡空间 " + sd + " MB");
        return sd;
    }


    //将秒转化为时间格式
    public static String secToStr(int s) {
        String sTime = "";
        String mStr = "";
        String hStr = "";
        String secStr = "";
        if (s < 10) {
            sTime = "00:0" + s;

        } else if (s < 60) {
            sTime = "00:" + s;

        } else if (s < 600) {

            // Below 600 seconds tMin is at most 9, so the first branch always pads it.
            int tMin = s / 60;
            int tSec = s % 60;

            if (tMin < 10) {
                mStr = "0" + tMin;
            } else if (tMin < 60) {
                mStr = tMin + "";
            }
            if (tSec < 10) {
                secStr = "0" + tSec;
            } else {
                secStr = tSec + "";
            }
            sTime = mStr + ":" + secStr;

        } else if (s < 3600) {
            //[10:00,59:59]
            int tMin = s / 60;
            int tSec = s % 60;

            if (tSec < 10) {
                secStr = "0" + tSec;
            } else if (tSec < 60) {
                secStr = tSec + "";
            }
            sTime = tMin + ":" + secStr;

        } else if (s < 36000) {
            //小时 [1,9]
            int tHour = s / 3600;
            hStr = "0" + tHour;


            int tMin = s % 3600 / 60;
            if (tMin < 10) {
                mStr = "0" + tMin;
            } else if (tMin < 60) {
                mStr = tMin + "";
            }

            int tSec = s % 60;
            if (tSec < 10) {
                secStr = "0" + tSec;
            } else if (tSec < 60) {
                secStr = tSec + "";
            }

            sTime = hStr + ":" + mStr + ":" + secStr;

        } else {
            //小时 >= 10
            int tHour = s / 3600;
            hStr = tHour + "";


            int tMin = s % 3600 / 60;
            if (tMin < 10) {
                mStr = "0" + tMin;
            } else if (tMin < 60) {
                mStr = tMin + "";
            }

            int tSec = s % 60;
            if (tSec < 10) {
                secStr = "0" + tSec;
            } else if (tSec < 60) {
                secStr = tSec + "";
            }

            sTime = hStr + ":" + mStr + ":" + secStr;

        }


        return sTime;
    }


    /**
     * 时间戳差几天
     *
     * @param unixTime 时间戳,秒
     */
    public static long dateDiffDays(long unixTime) {
        long dDays = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Long cTime = System.currentTimeMillis();
        String cStr = simpleDateFormat.format(cTime);
        // Seconds are turned into milliseconds in long arithmetic, so large timestamps do not
        // overflow.
        String ssStr = simpleDateFormat.format(unixTime * 1000);


        Date cDate;
        try {
            cDate = simpleDateFormat.parse(cStr);

            Calendar cCalendar = Calendar.getInstance();
            cCalendar.setTime(cDate);

            Date stDate = simpleDateFormat.parse(ssStr);
            Calendar stCalendar = Calendar.getInstance();
            stCalendar.setTime(stDate);


            long differenceTime = stCalendar.getTimeInMillis() - cCalendar.getTimeInMillis();


            // 86,400,000 fits in an int, so this constant product does not overflow before being
            // widened to long.
            long dayMss = 24 * 60 * 60 * 1000;
            dDays = differenceTime / dayMss;

            System.out.println("difference Days are " + dDays + " days!");


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dDays;
    }

    /**
     * 时间戳转换为data格式
     * return          yyyy-MM-dd
     *
     * @param second 时间戳,秒
     */
    public static String tsToDate(long second) {

        // Formats the seconds timestamp as a calendar day in the device's default time zone,
        // discarding the time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String ssStr = simpleDateFormat.format(second * 1000);
        return ssStr;
    }

    /**
     * 根据index 值返回对应章节
     */
    public static String covertSyllabus(int cid) {
        return cid > SyllabusArray.length - 1 ? "" : SyllabusArray[cid];

    }

    /**
     * 99 labels, where entry i names chapter i + 1.
     */
    public static final String[] SyllabusArray = {
            "第一章", "第二章", "第三章", "第四章", "第五章", "第六章", "第七章", "第八章", "第九章",
            "第十章", "第十一章", "第十二章", "第十三章", "第十四章", "第十五章", "第十六章", "第十七章", "第十八章", "第十九章",
            "第二十章", "第二十一章", "第二十二章", "第二十三章", "第二十四章", "第二十五章", "第二十六章", "第二十七章", "第二十八章", "第二十九章",
            "第三十章", "第三十一章", "第三十二章", "第三十三章", "第三十四章", "第三十五章", "第三十六章", "第三十七章", "第三十八章", "第三十九章",
            "第四十章", "第四十一章", "第四十二章", "第四十三章", "第四十四章", "第四十五章", "第四十六章", "第四十七章", "第四十八章", "第四十九章",
            "第五十章", "第五十一章", "第五十二章", "第五十三章", "第五十四章", "第五十五章", "第五十六章", "第五十七章", "第五十八章", "第五十九章",
            "第六十章", "第六十一章", "第六十二章", "第六十三章", "第六十四章", "第六十五章", "第六十六章", "第六十七章", "第六十八章", "第六十九章",
            "第七十章", "第七十一章", "第七十二章", "第七十三章", "第七十四章", "第七十五章", "第七十六章", "第七十七章", "第七十八章", "第七十九章",
            "第八十章", "第八十一章", "第八十二章", "第八十三章", "第八十四章", "第八十五章", "第八十六章", "第八十七章", "第八十八章", "第八十九章",
            "第九十章", "第九十一章", "第九十二章", "第九十三章", "第九十四章", "第九十五章", "第九十六章", "第九十七章", "第九十八章", "第九十九章"
    };


    /**
     * cSelect is set to true for any SELECT_TYPE, but the three values are stored only for 0
     * (course) or 1 (package).
     */
    public static void setSelect(String cId, String sId, String name) {
        cSelect = true;
        if (SELECT_TYPE == 0) {
            cSCid = cId;
            cSSid = sId;
            cSCName = name;
        } else if (SELECT_TYPE == 1) {
            pSCid = cId;
            pSSid = sId;
            pSCName = name;
        }
    }

    /**
     * These three getters read the package copies when SELECT_TYPE is 1 and the course copies
     * otherwise, matching how setSelect wrote them.
     */
    public static String getCurrentName() {
        return (SELECT_TYPE == 1) ? pSCName : cSCName;
    }

    public static String getCurrentCid() {
        return (SELECT_TYPE == 1) ? pSCid : cSCid;
    }

    public static String getCurrentSid() {
        return (SELECT_TYPE == 1) ? pSSid : cSSid;
    }


    //课程 排序列表记录
    public static List<EduSummary> mCOrder = new ArrayList<EduSummary>();
}
