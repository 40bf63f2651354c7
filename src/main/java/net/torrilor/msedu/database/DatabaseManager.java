/*
 * Stores per-user download records for course lessons in one SQLite table and turns them back into
 * LessonInfoBean objects. One shared instance holds the open database. createDataBase must run
 * first to set up the helper and open a writable handle, and close releases both. Every query,
 * update and delete filters on the user name LoginPrefs returns at the moment of the call, so
 * switching accounts changes which rows are visible. List reads go through
 * selectAllCursorToDownloadMediaInfo, which maps stored status numbers to LessonInfoBean.Status
 * and rewrites completed rows whose file is gone. The queryAllTaskByCourseId methods then group
 * those rows by chapter using a JSON lesson list.
 */
package net.torrilor.msedu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.download.CourseItemInfo;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.coursevideo.CourseItem;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

/**
 * 数据库管理类单例
 */

public class DatabaseManager {

    /**
     * DB_NAME is a compile-time constant, so its value is inlined here even though it is declared
     * below. The result is the external storage root followed by
     * /CSDNEDUDownload/Player_Download.db.
     */
    public static final String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/CSDNEDUDownload/" + DatabaseManager.DB_NAME;

    public static final String DB_NAME = "Player_Download.db";
    private static final String TABLE_NAME = "player_download_info";
    public static final String ID = "id"; //主键ID

    /**
     * Column naming the owner of each row. Every query, update and delete in this class filters on
     * it with the current LoginPrefs user name.
     */
    public static final String LOGIN_USER_NAME = "loginUserName";
    public static final String COURSE_ID = "courseId";  //课程ID
    public static final String LESSON_ID = "lessonId";  //课时ID
    /**
     * Duration and size are kept as text and parsed back with Long.valueOf and Float.valueOf when
     * read, so a non-numeric value ends the read at that row.
     */
    public static final String DURATION = "duration";
    public static final String SIZE = "size";
    public static final String VID = "vid";
    public static final String PROGRESS = "progress"; //进度
    /**
     * Insert and update write the ordinal of LessonInfoBean.Status here. Reads map the number back
     * through the *_STATE constants and the switch in selectAllCursorToDownloadMediaInfo.
     */
    public static final String STATUS = "status";  //视频下载状态
    public static final String QUALITY = "quality";  //下载质量标志
    public static final String FORMAT = "format";  //视频格式
    public static final String PATH = "path";

    /**
     * No unique constraint covers lessonId with loginUserName. insert keeps one row per pair by
     * checking selectItemExist first and updating instead. "if not exists" lets the statement run
     * against an existing table without error.
     */
    public final static String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_NAME +
                    " (" + ID + " integer primary key autoincrement," +
                    VID + " text," +
                    LOGIN_USER_NAME + " text," +
                    COURSE_ID + " text," +
                    LESSON_ID + " text," +
                    DURATION + " text," +
                    SIZE + " text," +
                    PROGRESS + " integer," +
                    STATUS + " integer," +
                    PATH + " text," +
                    QUALITY + " text," +
                    FORMAT + " text)";

    /**
     * Shared writable handle. Most methods reopen it through databaseHelper when it is closed, and
     * close sets it to null.
     */
    private SQLiteDatabase mSqliteDatabase;
    /**
     * Set by createDataBase. The status list queries return an empty list while it is null.
     */
    private DatabaseHelper databaseHelper;
    private static DatabaseManager mInstance = null;

    private DatabaseManager() {

    }

    /**
     * Creates the instance lazily, with a second null check inside a lock on the class so
     * concurrent first calls share one object. No database is opened here.
     */
    public static DatabaseManager getInstance() {
        if (mInstance == null) {
            synchronized (DatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建数据库，并打开一个读写的数据库
     *
     * @param context
     */
    public void createDataBase(Context context) {
        // The helper is fetched again on every call, but the handle below is opened only when none
        // is held yet, that is, on the first call or after close().
        databaseHelper = DatabaseHelper.getInstance(context.getApplicationContext());
        if (mSqliteDatabase == null) {
            synchronized (DatabaseManager.class) {
                if (mSqliteDatabase == null) {
                    mSqliteDatabase = databaseHelper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * 创建数据库，并打开一个读写的数据库
     *
     * @param path 数据库的路径
     */
    public void createDataBase(Context activity, String path) {
        // Works like the one-argument overload but passes the path to DatabaseHelper. A handle
        // that is already held is kept, so this helper's database is opened here only when none is
        // held.
        databaseHelper = DatabaseHelper.getInstance(activity, path);
        if (mSqliteDatabase == null) {
            synchronized (DatabaseManager.class) {
                if (mSqliteDatabase == null) {
                    mSqliteDatabase = databaseHelper.getWritableDatabase();
                }
            }

        }
    }

    /**
     * Numbers matched against the STATUS column when reading. The list queries pass them as string
     * arguments, which SQLite converts to compare with the integer column. The value 6 is handled
     * separately in the read switch as Error.
     */
    private static final int PREPARED_STATE = 1;   //下载准备
    private static final int WAIT_STATE = 2;   //等待下载
    private static final int DOWNLOADING_STATE = 3; //正在下载
    private static final int STOP_STATE = 4;  //暂停
    private static final int COMPLETED_STATE = 5; //完成

    /**
     * 根据lessonId判断是否存在
     *
     * @return
     */
    public int selectItemExist(String lessonId) {
        // Returns the number of rows for the current user with this lessonId, so 0 means absent;
        // insert treats any positive count as existing.
        Cursor cursor = null;
        int count = 0;

        // The empty branch uses an open handle as is; otherwise a fresh writable one is fetched
        // from the helper. The same pattern recurs in most methods below.
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        cursor = mSqliteDatabase.rawQuery("select * from " + TABLE_NAME + " where " + LOGIN_USER_NAME + "=?"
                        + " and " + LESSON_ID + "=?",
                new String[]{LoginPrefs.getUserName(), lessonId});
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /***
     * 插入下载信息
     *
     * @param mediaInfo
     */
    public long insert(final LessonInfoBean mediaInfo) {
        // Acts as an upsert. With no row for this user and lesson, a new row is inserted and its
        // row id returned, or -1 if SQLiteDatabase.insert fails. Otherwise the existing row is
        // overwritten and the count of updated rows is returned, so the result means different
        // things in the two branches.
        if (selectItemExist(mediaInfo.getLessonId()) <= 0) {
            ContentValues cv = new ContentValues();
            cv.put(COURSE_ID, mediaInfo.getmCourseId());
            cv.put(LOGIN_USER_NAME, LoginPrefs.getUserName());
            cv.put(LESSON_ID, mediaInfo.getLessonId());
            cv.put(DURATION, mediaInfo.getDuration());
            cv.put(SIZE, mediaInfo.getSize());
            // Without VidAuth the vid column is omitted, so a new row gets null there.
            if (mediaInfo.getVidAuth() != null) {
                cv.put(VID, mediaInfo.getVidAuth().getVid());
            }
            cv.put(PROGRESS, mediaInfo.getProgress());
            // The status is written as the enum's ordinal.
            cv.put(STATUS, mediaInfo.getStatus().ordinal());
            cv.put(QUALITY, mediaInfo.getQuality());
            cv.put(FORMAT, mediaInfo.getFormat());
            cv.put(PATH, mediaInfo.getSavePath());
            return mSqliteDatabase.insert(TABLE_NAME, null, cv);
        } else {
            return updateByLessonId(mediaInfo);
        }
    }

    /**
     * 删除某条记录 根据lessonId
     *
     * @param mediaInfo
     * @return
     */
    public int delete(LessonInfoBean mediaInfo) {
        // -1 signals that an exception was thrown and swallowed. Otherwise the result is the
        // number of rows removed, 0 when nothing matched.
        int ret = -1;
        try {
            if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
            } else {
                mSqliteDatabase = databaseHelper.getWritableDatabase();
            }
            ret = mSqliteDatabase.delete(TABLE_NAME, LESSON_ID + "=? and " + LOGIN_USER_NAME + "=?",
                    new String[]{mediaInfo.getLessonId(), LoginPrefs.getUserName()});
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 更新信息
     *
     * @param mediaInfo
     */
    public int update(final LessonInfoBean mediaInfo) {
        return updateByLessonId(mediaInfo);
    }

    private int updateByLessonId(LessonInfoBean mediaInfo) {
        // Without a user name nothing is written and -1 is returned. insert passes this value
        // through when the row already exists.
        if (StringUtils.isEmpty(LoginPrefs.getUserName())) {
            return -1;
        }
        // Every listed column is overwritten from mediaInfo, including courseId and lessonId. The
        // row is matched by lessonId and the current user.
        ContentValues cv = new ContentValues();
        cv.put(COURSE_ID, mediaInfo.getmCourseId());
        cv.put(LOGIN_USER_NAME, LoginPrefs.getUserName());
        cv.put(LESSON_ID, mediaInfo.getLessonId());
        cv.put(DURATION, mediaInfo.getDuration());
        cv.put(SIZE, mediaInfo.getSize());
        // Omitting vid from the update keeps the stored value when VidAuth is null.
        if (mediaInfo.getVidAuth() != null) {
            cv.put(VID, mediaInfo.getVidAuth().getVid());
        }
        cv.put(PROGRESS, mediaInfo.getProgress());
        cv.put(STATUS, mediaInfo.getStatus().ordinal());
        cv.put(QUALITY, mediaInfo.getQuality());
        cv.put(FORMAT, mediaInfo.getFormat());
        cv.put(PATH, mediaInfo.getSavePath());
        return mSqliteDatabase.update(TABLE_NAME, cv, " lessonId=? and loginUserName=?",
                new String[]{mediaInfo.getLessonId(), LoginPrefs.getUserName()});
    }

    /**
     * 清空当前用户的所有数据
     */
    public void deleteAll() {
        // Only isOpen is checked here, so createDataBase must have run before this is called.
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        mSqliteDatabase.delete(TABLE_NAME, LOGIN_USER_NAME + "=?",
                new String[]{LoginPrefs.getUserName()});
    }


    /**
     * Shared by the five status list methods. The first argument is the user name, the second the
     * state number as text.
     */
    private static final String SELECT_WITH_STATUS_SQL = "select * from " + TABLE_NAME
            + " where " + LOGIN_USER_NAME + "=?" + " and " + STATUS + "=?";

    /**
     * 查询所有正在下载的信息
     *
     * @return
     */
    public List<LessonInfoBean> selectDownloadingList() {
        // Returns an empty list when createDataBase has not run. Otherwise it returns the current
        // user's rows whose status is DOWNLOADING_STATE, mapped to Status.Start.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (databaseHelper == null) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL,
                new String[]{LoginPrefs.getUserName(), DOWNLOADING_STATE + ""}); //查询正在下载的
        // The mapper closes the cursor itself only when it is empty, so it is closed here for the
        // non-empty case.
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;
    }

    /**
     * 查询所有暂停的信息
     *
     * @return
     */
    public List<LessonInfoBean> selectStopedList() {
        // Same flow as selectDownloadingList for STOP_STATE rows, which map to Status.Stop.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (databaseHelper == null) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL,
                new String[]{LoginPrefs.getUserName(), STOP_STATE + ""}); //查询暂停
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;

    }


    /**
     * 查询所有等待的信息
     *
     * @return
     */
    public List<LessonInfoBean> selectWaitList() {
        // Same flow as selectDownloadingList for WAIT_STATE rows, which map to Status.Wait.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (databaseHelper == null) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL,
                new String[]{LoginPrefs.getUserName(), WAIT_STATE + ""}); //查询等待的
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;
    }


    /**
     * 查询下载完成的信息
     *
     * @return
     */
    public List<LessonInfoBean> selectCompletedList() {
        // Rows whose file is missing are turned into Delete during mapping, so this list can
        // contain Delete entries alongside Complete ones.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (databaseHelper == null) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL, new String[]{LoginPrefs.getUserName(),
                COMPLETED_STATE + ""}); //查询完成的
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;
    }


    /**
     * 查询所有准备下载的信息
     *
     * @return
     */
    public List<LessonInfoBean> selectPreparedList() {
        // Unlike the other status lists, this one also returns empty when LoginPrefs reports no
        // login.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (databaseHelper == null) {
            return mediaInfoList;
        }
        if (!LoginPrefs.isLogin()) {
            return mediaInfoList;
        }

        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_WITH_STATUS_SQL,
                new String[]{LoginPrefs.getUserName(), PREPARED_STATE + ""}); //查询准备
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;
    }


    private static final String SELECT_ALL_SQL = "select * from " + TABLE_NAME + " where " + LOGIN_USER_NAME + "=?";

    /**
     * 查询所有下载信息
     *
     * @return
     */
    public List<LessonInfoBean> selectAll() {
        // Empty when not logged in. Otherwise it returns every row of the user in any status.
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (!LoginPrefs.isLogin()) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_ALL_SQL, new String[]{LoginPrefs.getUserName()});
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;

    }

    /**
     * 根据课时ID查询下载信息
     */
    private static final String SELECT_ALL_SQL_BY_LESSON_ID = "select * from " + TABLE_NAME
            + " where " + LOGIN_USER_NAME + "=?" + " and " + LESSON_ID + "=?";

    /**
     * 根据课程ID查询所有下载信息
     */
    private static final String SELECT_ALL_SQL_BY_COURSE_ID_AND_LOGIN_USERNAME = "select * from " + TABLE_NAME +
            " where " + LOGIN_USER_NAME + "=?" + " and " + COURSE_ID + "=?";

    /**
     * 根据课程ID查询所有下载信息
     *
     * @param course_id
     * @return
     */
    public List<LessonInfoBean> selectAllByCourseId(String course_id) {
        // Any exception, such as a null helper when the handle has to be reopened, yields an empty
        // list instead of propagating.
        try {
            List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
            if (!LoginPrefs.isLogin()) {
                return mediaInfoList;
            }
            Cursor cursor = null;
            if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
            } else {
                mSqliteDatabase = databaseHelper.getWritableDatabase();
            }

            cursor = mSqliteDatabase.rawQuery(SELECT_ALL_SQL_BY_COURSE_ID_AND_LOGIN_USERNAME,
                    new String[]{LoginPrefs.getUserName(), course_id});
            mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
            if (cursor != null) {
                cursor.close();
            }
            return mediaInfoList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 根据课程ID查询所有下载信息
     *
     * @param course_id
     * @return
     */
    public HashMap<String, LessonInfoBean> selectAllByCourseIdForMap(String course_id) {
        // Keys are lessonIds. If two rows share one, the later row replaces the earlier one in the
        // map.
        try {
            HashMap<String, LessonInfoBean> mediaInfoList = new HashMap<>();
            if (!LoginPrefs.isLogin()) {
                return mediaInfoList;
            }
            Cursor cursor = null;
            if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
            } else {
                mSqliteDatabase = databaseHelper.getWritableDatabase();
            }

            cursor = mSqliteDatabase.rawQuery(SELECT_ALL_SQL_BY_COURSE_ID_AND_LOGIN_USERNAME,
                    new String[]{LoginPrefs.getUserName(), course_id});
            List<LessonInfoBean> list = selectAllCursorToDownloadMediaInfo(cursor);
            if (cursor != null) {
                cursor.close();
            }
            for (int i = 0; i < list.size(); i++) {
                mediaInfoList.put(list.get(i).getLessonId(), list.get(i));
            }
            return mediaInfoList;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * 根据课程ID和下载状态查询所有下载信息
     */
    private static final String SELECT_ALL_SQL_BY_COURSE_ID_AND_STATUS = "select * from " + TABLE_NAME
            + " where " + LOGIN_USER_NAME + "=?"
            + " and " + COURSE_ID + "=?" + " and " + STATUS + "=?";

    /**
     * Binds status.ordinal() as text, the same encoding insert and update write.
     */
    public List<LessonInfoBean> selectAllByCourseIdAndStatus(String course_id, LessonInfoBean.Status
            status) {
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        if (!LoginPrefs.isLogin()) {
            return mediaInfoList;
        }
        Cursor cursor = null;
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }

        cursor = mSqliteDatabase.rawQuery(SELECT_ALL_SQL_BY_COURSE_ID_AND_STATUS,
                new String[]{LoginPrefs.getUserName(), course_id, status.ordinal() + ""});
        mediaInfoList = selectAllCursorToDownloadMediaInfo(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return mediaInfoList;
    }

    /**
     * 根据课程ID查询所有下载信息
     *
     * @param course_id
     * @return
     */
    public HashMap<String, LessonInfoBean> selectAllByCourseIdRrturnMap(String course_id) {
        // Builds the same map as selectAllByCourseIdForMap, but from selectAllByCourseId, whose
        // exceptions already become an empty list.
        List<LessonInfoBean> list = selectAllByCourseId(course_id);
        HashMap<String, LessonInfoBean> map = new HashMap<String, LessonInfoBean>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getLessonId(), list.get(i));
        }
        return map;
    }


    /**
     * Keeps the chapter order of the JSON lesson list and, within each chapter, only the lessons
     * that have a stored row for this user and course.
     */
    public ArrayList<CourseItem> queryAllTaskByCourseId(CourseItemInfo courseItemInfo) {
        // An empty lesson JSON gives an empty result without querying the database.
        if (TextUtils.isEmpty(courseItemInfo.getLessonFullList())) {
            return new ArrayList<CourseItem>();
        }
        HashMap<String, LessonInfoBean> map = selectAllByCourseIdForMap(courseItemInfo.getCourseId());
        Set<String> set = map.keySet();
        String json = courseItemInfo.getLessonFullList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<CourseItem>>() {
        }.getType();
        // The JSON is a list of chapters, each with its own lesson list, parsed by Gson into
        // CourseItem objects.
        List<CourseItem> courseItemList = gson.fromJson(json, type);
        ArrayList<CourseItem> courseItemArrayList = new ArrayList<>();
        for (int i = 0; i < courseItemList.size(); i++) {
            CourseItem courseItem = new CourseItem();
            courseItem.setTitle(courseItemList.get(i).getChapterTitle());
            courseItem.setChapterIndex(i);
            List<LessonInfoBean> tempList1 = new ArrayList<>();
            List<LessonInfoBean> lessonList = courseItemList.get(i).getLessonList();

            for (int j = 0; j < lessonList.size(); j++) {
                // The lesson objects from the JSON are reused: stored download data is copied into
                // them, and they are tagged with their chapter and lesson positions. For chapters
                // [A: l1, l2] and [B: l3] with stored rows for l2 and l3, the result is chapter 0
                // holding l2 with lessonIndex 1, then chapter 1 holding l3 with lessonIndex 0.
                if (set.contains(lessonList.get(j).getLessonId())) {
                    lessonList.get(j).setDataWithOutTitle(map.get(lessonList.get(j).getLessonId()));
                    lessonList.get(j).setCourseTitle(courseItemList.get(i).getTitle());
                    lessonList.get(j).setChapterIndex(i);
                    lessonList.get(j).setLessonIndex(j);
                    tempList1.add(lessonList.get(j));
                }
            }
            courseItem.setLessonList(tempList1);
            // Chapters with no stored lesson are left out, so a position in the result need not
            // equal its chapterIndex.
            if (courseItem.getLessonList() != null && courseItem.getLessonList().size() > 0) {
                courseItemArrayList.add(courseItem);
            }
        }
        return courseItemArrayList;
    }

    /**
     * Walks the stored rows first and the chapters second, so it yields one CourseItem per chapter
     * in which a stored row is found, ordered as the rows come back from the database. The stored
     * beans themselves are returned, given the JSON lesson title and positions. With rows l3 then
     * l2 and chapters [A: l1, l2], [B: l3], the result is chapter 1 with l3, then chapter 0 with
     * l2.
     */
    public ArrayList<CourseItem> queryAllTaskByCourseId2(CourseItemInfo courseItemInfo) {
        if (TextUtils.isEmpty(courseItemInfo.getLessonFullList())) {
            return new ArrayList<CourseItem>();
        }
        List<LessonInfoBean> list = selectAllByCourseId(courseItemInfo.getCourseId());
        String json = courseItemInfo.getLessonFullList();
        Gson gson = new Gson();
        Type type = new TypeToken<List<CourseItem>>() {
        }.getType();
        List<CourseItem> courseItemList = gson.fromJson(json, type);
        ArrayList<CourseItem> courseItemArrayList = new ArrayList<>();
        for (LessonInfoBean lessonInfoBean : list) {
            for (int i = 0; i < courseItemList.size(); i++) {
                CourseItem courseItem = new CourseItem();
                courseItem.setChapterIndex(i);
                List<LessonInfoBean> lessonList = courseItemList.get(i).getLessonList();
                // The chapter title is copied only when it is non-empty.
                if (!TextUtils.isEmpty(courseItemList.get(i).getChapterTitle())) {
                    courseItem.setChapterTitle(courseItemList.get(i).getChapterTitle());
                }
                List<LessonInfoBean> tempList1 = new ArrayList<>();
                for (int j = 0; j < lessonList.size(); j++) {
                    LessonInfoBean lesson = lessonList.get(j);
                    // A non-matching lesson still attaches the empty tempList1, which the size
                    // check below filters out. The first match ends the scan of this chapter.
                    if (!lessonInfoBean.getLessonId().equals(lesson.getLessonId())) {
                        courseItem.setLessonList(tempList1);
                        continue;
                    }
                    lessonInfoBean.setLessonTitle(lesson.getLessonTitle());

                    lessonInfoBean.setChapterIndex(i);
                    lessonInfoBean.setLessonIndex(j);
                    tempList1.add(lessonInfoBean);
                    courseItem.setLessonList(tempList1);
                    break;
                }
                if (courseItem.getLessonList() != null && courseItem.getLessonList().size() > 0) {
                    courseItemArrayList.add(courseItem);
                }
            }
        }
        return courseItemArrayList;
    }

    /**
     * 删除多条数据
     */
    public void deleteListItem(List<LessonInfoBean> lessonInfoBeans) {
        // All deletes run in one transaction, marked successful only if no delete returned a
        // negative count. endTransaction in finally commits a marked transaction, and rolls back
        // an unmarked one or one interrupted by an exception.
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        mSqliteDatabase.beginTransaction();
        try {
            boolean isSuccessful = true;
            int count = -1;
            for (LessonInfoBean lessonInfoBean : lessonInfoBeans) {
                count = mSqliteDatabase.delete(TABLE_NAME, LESSON_ID + "=? and " + LOGIN_USER_NAME + "=?",
                        new String[]{lessonInfoBean.getLessonId(), LoginPrefs.getUserName()});
                if (count < 0) {
                    //如果有一条操作不成功，则放弃事务
                    isSuccessful = false;
                    break;
                }
            }
            if (isSuccessful) {
                mSqliteDatabase.setTransactionSuccessful();
            }
        } finally {
            mSqliteDatabase.endTransaction();
        }
    }

    /**
     * 根据课程ID删除数据
     */
    public void deleteItemByCourseId(String courseId) {
        // Removes every row of the current user for this course, whatever its status.
        if (mSqliteDatabase != null && mSqliteDatabase.isOpen()) {
        } else {
            mSqliteDatabase = databaseHelper.getWritableDatabase();
        }
        mSqliteDatabase.delete(TABLE_NAME, COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?",
                new String[]{courseId, LoginPrefs.getUserName()});
    }

    /**
     * Builds one LessonInfoBean per row. An exception anywhere, such as a non-numeric duration,
     * stops the loop and returns the rows mapped so far. The cursor is closed here only when it is
     * empty.
     */
    private List<LessonInfoBean> selectAllCursorToDownloadMediaInfo(Cursor cursor) {
        List<LessonInfoBean> mediaInfoList = new ArrayList<LessonInfoBean>();
        try {
            LessonInfoBean mediaInfo;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    mediaInfo = new LessonInfoBean();
                    mediaInfo.setVid(cursor.getString(cursor.getColumnIndex(VID)));
                    mediaInfo.setmCourseId(cursor.getString(cursor.getColumnIndex(COURSE_ID)));
                    mediaInfo.setLessonId(cursor.getString(cursor.getColumnIndex(LESSON_ID)));
                    mediaInfo.setDuration(Long.valueOf(cursor.getString(cursor.getColumnIndex(DURATION))));
                    mediaInfo.setSize(Float.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                    mediaInfo.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
                    // The stored number is kept in status; the switch below chooses the enum value
                    // from it.
                    int status = cursor.getInt(cursor.getColumnIndex(STATUS));
                    // The switch below sets Complete again for every COMPLETED_STATE row, so the
                    // check after the switch decides whether a missing file ends as Delete. The
                    // save path is set only here.
                    if (status == COMPLETED_STATE) {
                        String tempPath = cursor.getString(cursor.getColumnIndex(PATH));
                        if (!TextUtils.isEmpty(tempPath) && new File(tempPath).exists()) {
                            mediaInfo.setSavePath(cursor.getString(cursor.getColumnIndex(PATH)));
                            mediaInfo.setStatus(LessonInfoBean.Status.Complete);
                        } else {
                            mediaInfo.setSavePath("");
                            mediaInfo.setStatus(LessonInfoBean.Status.Delete);
                        }

                    }
                    mediaInfo.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY)));
                    mediaInfo.setFormat(cursor.getString(cursor.getColumnIndex(FORMAT)));
                    // Any number without a case, including 0, falls back to Wait.
                    switch (status) {
                        case PREPARED_STATE:
                            mediaInfo.setStatus(LessonInfoBean.Status.Prepare);
                            break;
                        case WAIT_STATE:
                            mediaInfo.setStatus(LessonInfoBean.Status.Wait);
                            break;
                        case DOWNLOADING_STATE:
                            mediaInfo.setStatus(LessonInfoBean.Status.Start);
                            break;
                        case STOP_STATE:
                            mediaInfo.setStatus(LessonInfoBean.Status.Stop);
                            break;
                        case COMPLETED_STATE:
                            mediaInfo.setStatus(LessonInfoBean.Status.Complete);
                            break;
                        case 6:
                            mediaInfo.setStatus(LessonInfoBean.Status.Error);
                            break;
                        default:
                            mediaInfo.setStatus(LessonInfoBean.Status.Wait);
                            break;
                    }
                    //已完成但本地文件不存在时，标记为已删除并写回数据库
                    if (status == COMPLETED_STATE) {
                        String tempPath = cursor.getString(cursor.getColumnIndex(PATH));
                        if (TextUtils.isEmpty(tempPath) || !new File(tempPath).exists()) {
                            mediaInfo.setSavePath("");
                            mediaInfo.setStatus(LessonInfoBean.Status.Delete);
                            // The write goes through updateByLessonId, so it is skipped when no
                            // user name is set. It happens while this cursor is still being read.
                            updateByLessonId(mediaInfo);
                        }
                    }

                    mediaInfoList.add(mediaInfo);
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {

        }
        return mediaInfoList;
    }

    /**
     * Closes and drops both the handle and the helper. createDataBase must run again before
     * further use, and until it does the status list queries return empty lists.
     */
    public void close() {
        if (mSqliteDatabase != null) {
            mSqliteDatabase.close();
            mSqliteDatabase = null;
        }

        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }

    }


}
