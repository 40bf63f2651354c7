/*
 * Stores the signed-in user's profile fields as plain, unencrypted values in the private
 * "userDetailPref" file, and each setter commits its own write synchronously. setUserDetail copies
 * a PersonInfoBean into six fields and builds the area text, getNickname falls back to the login
 * name from LoginPrefs, and exit blanks most fields in a single commit.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.bean.PersonInfoBean;

public class UserDetailPrefs {

    /**
     * Opened on first use by getSharedPreferences and reused afterwards.
     */
    private static SharedPreferences userDetailPref;
    private static final String SP_NAME = "userDetailPref";
    //userDetailPref
    private static final String WORK = "work";
    private static final String AVATAR = "avatar";
    private static final String SELFDESC = "selfdesc";
    private static final String NICKNAME = "nickname";
    private static final String SCHOOL = "school";
    private static final String COMPANY = "company";
    private static final String GENDER = "gender";
    private static final String IS_BIG_MEMBER = "isBigMember";
    private static final String IS_MEMBER = "isMember";
    private static final String BIRTHDAY = "birthday";
    private static final String AREA = "area";
    private static final String REALNAME = "realname";
    private static final String CURJOB = "curjob";
    private static final String INDUSTTRYTYPE = "industrytype";
    private static final String EDUDEGREE = "edudegree";
    private static final String WORKSTARTDATE = "workstartdate";
    private static final String TAG = "tag";

    private static SharedPreferences getSharedPreferences() {
        if (userDetailPref == null) {
            userDetailPref = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return userDetailPref;
    }

    public static String getWork() {
        return getSharedPreferences().getString(WORK, "");
    }

    public static void setWork(String work) {
        getSharedPreferences().edit().putString(WORK, work).commit();
    }

    public static String getAvatar() {
        return getSharedPreferences().getString(AVATAR, "");
    }

    public static void setAvatar(String avatar) {
        getSharedPreferences().edit().putString(AVATAR, avatar).commit();
    }

    public static String getSelfDesc() {
        return getSharedPreferences().getString(SELFDESC, "");
    }

    public static void setSelfDesc(String selfdesc) {
        getSharedPreferences().edit().putString(SELFDESC, selfdesc).commit();
    }

    /**
     * An empty or missing nickname falls back to LoginPrefs.getUserName(), which is lower-cased,
     * so callers still get a name whenever a login username is stored.
     */
    public static String getNickname() {
        String nickname = getSharedPreferences().getString(NICKNAME, "");
        if(TextUtils.isEmpty(nickname)){
            return LoginPrefs.getUserName();
        }
        return nickname;
    }

    public static void setNickname(String nickname) {
        getSharedPreferences().edit().putString(NICKNAME, nickname).commit();
    }

    public static String getBirthday() {
        return getSharedPreferences().getString(BIRTHDAY, "");
    }

    public static void setBirthday(String birthday) {
        getSharedPreferences().edit().putString(BIRTHDAY, birthday).commit();
    }

    public static String getCurjob() {
        return getSharedPreferences().getString(CURJOB, "");
    }

    public static void setCurjob(String curjob) {
        getSharedPreferences().edit().putString(CURJOB, curjob).commit();
    }

    public static String getIndustrytype() {
        return getSharedPreferences().getString(INDUSTTRYTYPE, "");
    }

    public static void setIndustrytype(String industrytype) {
        getSharedPreferences().edit().putString(INDUSTTRYTYPE, industrytype).commit();
    }

    public static String getRealName() {
        return getSharedPreferences().getString(REALNAME, "");
    }

    public static void setRealName(String realName) {
        getSharedPreferences().edit().putString(REALNAME, realName).commit();
    }

    public static String getEdudegree() {
        return getSharedPreferences().getString(EDUDEGREE, "");
    }

    public static void setEdudegree(String edudegree) {
        getSharedPreferences().edit().putString(EDUDEGREE, edudegree).commit();
    }

    public static String getWorkstartdate() {
        return getSharedPreferences().getString(WORKSTARTDATE, "");
    }

    public static void setWorkstartdate(String workstartdate) {
        getSharedPreferences().edit().putString(WORKSTARTDATE, workstartdate).commit();
    }

    public static String getTag() {
        return getSharedPreferences().getString(TAG, "");
    }

    public static void setTag(String tag) {
        getSharedPreferences().edit().putString(TAG, tag).commit();
    }

    public static String getArea() {
        return getSharedPreferences().getString(AREA, "");
    }

    public static void setArea(String area) {
        getSharedPreferences().edit().putString(AREA, area).commit();
    }

    public static String getSchool() {
        return getSharedPreferences().getString(SCHOOL, "");
    }

    public static void setSchool(String school) {
        getSharedPreferences().edit().putString(SCHOOL, school).commit();
    }

    public static String getCompany() {
        return getSharedPreferences().getString(COMPANY, "");
    }

    public static void setCompany(String company) {
        getSharedPreferences().edit().putString(COMPANY, company).commit();
    }

    /**
     * Defaults to 0 when never set, and exit also resets it to 0, which getStringGender maps to
     * the undisclosed label.
     */
    public static int getGender() {
        return getSharedPreferences().getInt(GENDER, 0);
    }

    public static void setGender(int gender) {
        getSharedPreferences().edit().putInt(GENDER, gender).commit();
    }

    public static boolean isBigMember() {
        return getSharedPreferences().getBoolean(IS_BIG_MEMBER, false);
    }

    public static void setIsBigMember(boolean isBigMember) {
        getSharedPreferences().edit().putBoolean(IS_BIG_MEMBER, isBigMember).commit();
    }

    public static boolean isMember() {
        return getSharedPreferences().getBoolean(IS_MEMBER, false);
    }

    public static void setIsMember(boolean isMember) {
        getSharedPreferences().edit().putBoolean(IS_MEMBER, isMember).commit();
    }

    /**
     * Maps 1, 2 and 0 to the male, female and undisclosed labels; any other number gives null, so
     * callers that display the result must handle null.
     */
    public static String getStringGender() {
        int sex = getGender();
        if (sex == 1) {
            return "男";
        }
        if (sex == 2) {
            return "女";
        }
        if (sex == 0) {
            return "保密";
        }
        return null;
    }

    /**
     * Each field is written with its own commit, so one call makes six or seven synchronous disk
     * writes. Avatar, nickname, school, company, gender, membership flags, work and tag are not
     * touched here. A null data argument throws NullPointerException at the first getter.
     */
    public static void setUserDetail(PersonInfoBean data) {
        UserDetailPrefs.setBirthday(data.getBirthday());
        UserDetailPrefs.setIndustrytype(data.getIndustrytype());
        UserDetailPrefs.setCurjob(data.getCurjob());
        UserDetailPrefs.setRealName(data.getRealname());
        UserDetailPrefs.setEdudegree(data.getEdudegree());
        UserDetailPrefs.setWorkstartdate(data.getWorkstartdate());

        // The area is rebuilt only when a country is present; otherwise the stored area stays as
        // it was. A province is added only after a country and a city only after a province, each
        // after one space: country "A", province "B", city "C" gives "A B C", while an empty
        // province gives just "A" even when a city is set.
        if (StringUtils.isNotEmpty(data.getCountry())) {
            StringBuffer areaBuffer = new StringBuffer(data.getCountry());
            if (StringUtils.isNotEmpty(data.getProvince())) {
                areaBuffer.append(" " + data.getProvince());
                if (StringUtils.isNotEmpty(data.getCity())) {
                    areaBuffer.append(" " + data.getCity());
                }
            }
            UserDetailPrefs.setArea(areaBuffer.toString());
        }
    }

    /**
     * Resets the listed fields to empty, 0 or false in one commit. WORK, EDUDEGREE, WORKSTARTDATE
     * and TAG are not in the list, so they keep their values after exit.
     */
    public static void exit() {
        getSharedPreferences().edit().
                putString(AVATAR, "")
                .putString(SELFDESC, "")
                .putString(NICKNAME, "")
                .putString(SCHOOL, "")
                .putString(COMPANY, "")
                .putInt(GENDER, 0)
                .putBoolean(IS_BIG_MEMBER, false)
                .putBoolean(IS_MEMBER, false)
                .putString(BIRTHDAY, "")
                .putString(AREA, "")
                .putString(REALNAME, "")
                .putString(CURJOB, "")
                .putString(INDUSTTRYTYPE, "")
                .commit();
    }

}
