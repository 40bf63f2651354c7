/*
 * Keeps the login session, credentials and a few switches in the private "LoginPref" preferences
 * file, passing each key and value through EncryptUtil.encrypt before storage and through decrypt
 * when read. All the value getters and setters go through getDecodeSpData or setEncodeSpData,
 * which share memCache, so after the first read of a key the file is not read for it again until
 * exit clears the cache. A read of a key that still has a plaintext entry under its raw name first
 * moves it to the encrypted form. exit blanks the session entries and keeps credentials;
 * clearLoginData blanks the credential entries.
 */
package net.torrilor.msedu.loginmodule.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.csdn.libcsdnbase.utils.StringUtils;

import java.util.HashMap;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.AnalysisLoginPrefs;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.util.EncryptUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

public class LoginPrefs {

    /**
     * Opened lazily by getSharedPreferences and reused afterwards, so the first call needs
     * MyApplication.getInstance() to be available.
     */
    private static SharedPreferences loginPref;
    private static final String SP_NAME = "LoginPref";
    /**
     * Maps raw key names, not encrypted ones, to decoded values; filled by every write and by the
     * first read of each key, and emptied only by exit.
     */
    private static HashMap<String, String> memCache = new HashMap<>();
    // user login parameter
    private static final String LOGIN_USERNAME = "login_username";
    private static final String LOGIN_PASSWORD = "login_password";
    private static final String LOGIN_MOBILE = "login_mobile";
    private static final String LOGIN_MOBILE_CODE = "login_mobile_code";
    private static final String USERNAME = "username";
    private static final String USER_STATUS = "user_status";
    private static final String USER_MOBILE = "user_mobile";
    private static final String AREA_CODE = "area_code";
    private static final String TAIL_NUMBER = "tail_number";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String IM_TOKEN = "im_token";
    private static final String USER_TOKEN = "user_token";
    private static final String BLIN_SAVE_TEXT = "blin_save_text";
    private static final String LAST_BLINK_INDEX = "last_blink_index";
    private static final String ISPUSHOPEN = "isPushOpen";
    private static final String ISRECOMMENDOPEN = "isRecommendOpen";
    private static final String LOGIN_TYPE = "login_type";
    private static final String KNOW_PRIVATE = "know_private";
    private static final String ISPRIVATEOPEN = "isPrivateOpen";
    private static final String BLIN_SAVE_TOPIC_ID = "blin_save_topic_id";
    private static final String BLIN_SAVE_TOPIC_TITLE = "blin_save_topic_title";

    // login type
    private static final String LOGIN_TYPE_MOBLIE_ACCOUNT = "login_type_moblie_account";

    private static SharedPreferences getSharedPreferences() {
        if (loginPref == null) {
            loginPref = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return loginPref;
    }



    /**
     * Reads the separate "loginPref" file (lower-case l, not SP_NAME). When its "login" token is
     * non-empty, it shows the R.string.login_out_time toast, blanks that token with a synchronous
     * commit so later calls return at once, and carries "loginUserName" over into the encrypted
     * LOGIN_USERNAME entry; no token or other session data is moved.
     */
    public static void checkOldVersionSaveData(){
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("login", "");
        if(StringUtils.isEmpty(token)){
            return;
        }
        ToastUtils.showTextToast(MyApplication.getInstance().getString(R.string.login_out_time));
        sharedPreferences.edit().putString("login","").commit();
        String username = sharedPreferences.getString("loginUserName","");
        if(!StringUtils.isEmpty(username)){
            setLoginUsername(username);
        }
    }
    /**
     * Reads the same ISRECOMMENDOPEN entry that setIsRecommenClose writes, returning the stored
     * string as it was given; the push pair below works the same way with ISPUSHOPEN.
     */
    public static String getIsRecommendClose() {
        return getDecodeSpData(ISRECOMMENDOPEN);
    }

    public static void setIsRecommenClose(String recommendSwitch) {
        setEncodeSpData(ISRECOMMENDOPEN, recommendSwitch);
    }

    public static String getIsPushClose() {
        return getDecodeSpData(ISPUSHOPEN);
    }

    public static void setIsPushClose(String pushSwitch) {
        setEncodeSpData(ISPUSHOPEN, pushSwitch);
    }

    public static String getLoginUsername() {
        return getDecodeSpData(LOGIN_USERNAME);
    }

    public static void setLoginUsername(String loginUsername) {
        setEncodeSpData(LOGIN_USERNAME, loginUsername);
    }

    public static String getLoginPassword() {
        return getDecodeSpData(LOGIN_PASSWORD);
    }

    public static void setLoginPassword(String loginPassword) {
        setEncodeSpData(LOGIN_PASSWORD, loginPassword);
    }

    public static String getLogintype() {
        return getDecodeSpData(LOGIN_TYPE);
    }

    public static void setLogintype(String type) {
        setEncodeSpData(LOGIN_TYPE, type);
    }

    public static String getknowprivate() {
        return getDecodeSpData(KNOW_PRIVATE);
    }

    /**
     * Stores the fixed value "know", so getknowprivate returns it from then on; exit does not
     * blank this entry.
     */
    public static void setknowprivate() {
        setEncodeSpData(KNOW_PRIVATE,"know");
    }

    public static String getLoginMobile() {
        return getDecodeSpData(LOGIN_MOBILE);
    }

    public static void setLoginMobile(String loginMobile) {
        setEncodeSpData(LOGIN_MOBILE, loginMobile);
    }

    public static String getLoginMobileCode() {
        return getDecodeSpData(LOGIN_MOBILE_CODE);
    }

    public static void setLoginMobileCode(String mobileCode) {
        setEncodeSpData(LOGIN_MOBILE_CODE, mobileCode);
    }

    /**
     * Lower-cases on read as well, so a value that reached the entry without going through
     * setUserName, such as a migrated plaintext entry, still comes back lower-case: "Alice" is
     * returned as "alice". Empty results are returned unchanged.
     */
    public static String getUserName() {
        String username = getDecodeSpData(USERNAME);
        if(!TextUtils.isEmpty(username)){
            username = username.toLowerCase();
        }
        return username;
    }

    /**
     * Lower-cases a non-empty name, hands that same value to AnalysisLoginPrefs.setUn, then stores
     * it; empty names pass through unchanged.
     */
    public static void setUserName(String userName) {
        if(!TextUtils.isEmpty(userName)){
            userName = userName.toLowerCase();
        }
        AnalysisLoginPrefs.setUn(userName);
        setEncodeSpData(USERNAME, userName);
    }

    public static String getUserStatus() {
        return getDecodeSpData(USER_STATUS);
    }

    public static void setUserStatus(String userStatus) {
        setEncodeSpData(USER_STATUS, userStatus);
    }

    public static String getUserMobile() {
        return getDecodeSpData(USER_MOBILE);
    }

    public static void setUserMobile(String userMobile) {
        setEncodeSpData(USER_MOBILE, userMobile);
    }

    public static String getAreaCode() {
        return getDecodeSpData(AREA_CODE);
    }


    public static void setAreaCode(String areaCode) {
        setEncodeSpData(AREA_CODE, areaCode);
    }

    public static String getTailNumber() {
        return getDecodeSpData(TAIL_NUMBER);
    }

    public static void setTailNumber(String tailNumber) {
        setEncodeSpData(TAIL_NUMBER, tailNumber);
    }

    public static String getJwtToken() {
        return getDecodeSpData(JWT_TOKEN);
    }

    public static void setJwtToken(String jwtToken) {
        setEncodeSpData(JWT_TOKEN, jwtToken);
    }

    public static String getImToken() {
        return getDecodeSpData(IM_TOKEN);
    }

    public static void setImToken(String imToken) {
        setEncodeSpData(IM_TOKEN, imToken);
    }

    public static String getUserToken() {
        return getDecodeSpData(USER_TOKEN);
    }

    public static void setUserToken(String userToken) {
        setEncodeSpData(USER_TOKEN, userToken);
    }

    public static String getBlinSaveText() {
        return getDecodeSpData(BLIN_SAVE_TEXT);
    }

    public static void setBlinSaveText(String blinSaveText) {
        setEncodeSpData(BLIN_SAVE_TEXT, blinSaveText);
    }

    public static String getLastBlinkIndex() {
        return getDecodeSpData(LAST_BLINK_INDEX);
    }

    public static void setLastBlinkIndext(String lastBlinkIndext) {
        setEncodeSpData(LAST_BLINK_INDEX, lastBlinkIndext);
    }

    public static String getPrivateOpen() {
        return getDecodeSpData(ISPRIVATEOPEN);
    }

    public static void setPrivateOpen(String PrivateOpen) {
        setEncodeSpData(ISPRIVATEOPEN, PrivateOpen);
    }

    /**
     * Each of the two values is cached and committed by its own setEncodeSpData call; exit blanks
     * both entries.
     */
    public static void setBlinkTopicInfo(String blinkSaveTopicId,String blinkSaveTopicTitle){
        setEncodeSpData(BLIN_SAVE_TOPIC_ID,blinkSaveTopicId);
        setEncodeSpData(BLIN_SAVE_TOPIC_TITLE,blinkSaveTopicTitle);
    }

    public static String getBlinkSaveTopicId(){
        return getDecodeSpData(BLIN_SAVE_TOPIC_ID);
    }

    public static String getBlinkSaveTopicTitle(){
        return getDecodeSpData(BLIN_SAVE_TOPIC_TITLE);
    }

    /**
     * Updates the cache before the file, so a following read returns content even before the
     * commit finishes. One edit stores the encrypted key with the encrypted value and removes any
     * plaintext entry under the raw key, and commit writes it synchronously on the calling thread.
     * Lookups by encrypted key rely on encrypt giving the same output for the same key every time.
     */
    private static synchronized void setEncodeSpData(String key, String content) {
        memCache.put(key, content);

        getSharedPreferences().edit().putString(EncryptUtil.getInstance().encrypt(key), EncryptUtil.getInstance().encrypt(content)).remove(key).commit();
    }

    private static synchronized String getDecodeSpData(String key) {
        // On a cache miss, a legacy plaintext entry under the raw key is first re-saved in
        // encrypted form through setEncodeSpData, which re-enters the same class lock, and the raw
        // entry is then set to "" so the next miss does not migrate it again. The encrypted entry
        // is then read, decrypted and cached, so even a key with nothing stored is cached and
        // later calls skip the file.
        if (!memCache.containsKey(key)) {
            //old version sp data clear
            String oldSpData = getSharedPreferences().getString(key, "");
            if (!StringUtils.isEmpty(oldSpData)) {
                setEncodeSpData(key, oldSpData);
                getSharedPreferences().edit().putString(key, "").apply();
            }

            String spData = getSharedPreferences().getString(EncryptUtil.getInstance().encrypt(key), "");
            String value = EncryptUtil.getInstance().decrypt(spData);
            memCache.put(key, value);
        }
        return memCache.get(key);
    }

    /**
     * Compares case-insensitively with the stored username and returns false when either side is
     * empty by StringUtils.isEmpty, so two empty names never count as a match.
     */
    public static boolean isYourSelf(String userName) {
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(LoginPrefs.getUserName())) {
            return false;
        }
        return userName.toLowerCase().equals(LoginPrefs.getUserName().toLowerCase());
    }

    /**
     * Logged in means only that the JWT token is non-empty; the other session fields are not
     * checked.
     */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(getJwtToken());
    }

    /**
     * Clears the whole cache, but only blanks session fields on disk. Credentials, the switches
     * and know_private stay in the file and are read back on next access. The blank values are
     * written as plain empty strings and are not passed through encrypt.
     * Reads, writes and this clearing take turns, so a request that reads the token while the
     * session is cleared cannot put the old one back into the cache.
     */
    public static synchronized void exit() {
        memCache.clear();
        getSharedPreferences().edit().putString(EncryptUtil.getInstance().encrypt(JWT_TOKEN), "")
                .putString(EncryptUtil.getInstance().encrypt(USERNAME), "")
                .putString(EncryptUtil.getInstance().encrypt(USER_STATUS), "")
                .putString(EncryptUtil.getInstance().encrypt(USER_MOBILE), "")
                .putString(EncryptUtil.getInstance().encrypt(AREA_CODE), "")
                .putString(EncryptUtil.getInstance().encrypt(TAIL_NUMBER), "")
                .putString(EncryptUtil.getInstance().encrypt(USER_TOKEN), "")
                .putString(EncryptUtil.getInstance().encrypt(IM_TOKEN), "")
                .putString(EncryptUtil.getInstance().encrypt(BLIN_SAVE_TEXT), "")
                .putString(EncryptUtil.getInstance().encrypt(BLIN_SAVE_TOPIC_ID), "")
                .putString(EncryptUtil.getInstance().encrypt(BLIN_SAVE_TOPIC_TITLE), "").
                commit();
    }

    /**
     * Blanks the four credential entries on disk with plain empty strings in one synchronous
     * commit; the session entries and memCache are left as they are.
     */
    public static void clearLoginData() {
        getSharedPreferences().edit().putString(EncryptUtil.getInstance().encrypt(LOGIN_USERNAME), "")
                .putString(EncryptUtil.getInstance().encrypt(LOGIN_PASSWORD), "")
                .putString(EncryptUtil.getInstance().encrypt(LOGIN_MOBILE_CODE), "")
                .putString(EncryptUtil.getInstance().encrypt(LOGIN_MOBILE), "").
                commit();
    }
}
