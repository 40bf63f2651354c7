/*
 * Stores, per logged-in user, the courses whose lessons have been downloaded, in one SQLite table,
 * and keeps their playable flag in step with a remote service. One instance owns the database
 * handle that createDataBase opens; the other methods use that handle, some reopen it when it is
 * closed, and close releases it. Every row is matched by course id together with the current user
 * name from LoginPrefs, so one device keeps separate lists for different users. Inserts act as
 * upserts, and updateAllCourseIsCanPlay sends the stored ids to the server and rewrites each row's
 * playable flag when the reply arrives.
 */
package net.torrilor.msedu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.download.AliyunDownloadManager;
import net.torrilor.msedu.download.CourseItemInfo;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.download.bean.CanPlayBean;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDatabaseManager {

    private static CourseDatabaseManager mInstance;

    /**
     * Set by createDataBase and cleared by close; the methods that reopen the database go through
     * it, so createDataBase must have run first.
     */
    private CourseDatabaseHelper courseDatabaseHelper;

    public static CourseDatabaseManager getInstance() {
        if (mInstance == null) {
            synchronized (CourseDatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new CourseDatabaseManager();
                }
            }
        }
        return mInstance;
    }

    private CourseDatabaseManager() {

    }

    /**
     * Shared writable handle; null until createDataBase runs and again after close.
     */
    private SQLiteDatabase mSqliteDatabase;

    //创建表
    public static final String TABLE_NAME = "create_course_list_table";

    public static final String ID = "id";
    public static final String LOGIN_USER_NAME = "loginUserName";
    public static final String COURSE_ID = "courseId";
    public static final String PATH_ID = "pathId";//学习路径id
    public static final String COURSE_COVER = "courseCover";//封面地址
    public static final String COURSE_NAME = "courseName";//课程名字
    public static final String LESSON_FULL_LIST = "lessonFullList";//选择课时
    public static final String SIZE = "size";
    public static final String IS_CAN_PLAY = "isCanPlay";

    //创建数据库表
    public static final String CREATE_COURSE_LIST_TABLE_SQL = "create table if not exists "
            + TABLE_NAME + " (" +
            ID + " integer primary key autoincrement," +
            LOGIN_USER_NAME + " text," +
            COURSE_ID + " text," +
            PATH_ID + " text," +
            COURSE_NAME + " text," +
            COURSE_COVER + " text," +
            LESSON_FULL_LIST + " text," +
            IS_CAN_PLAY + " text," +
            SIZE + " text)";

    private static final String SELECT_WITH_STATUS_SQL = "select * from " + TABLE_NAME + " where loginUserName=? and  status=?";

    /**
     * 创建数据库
     */
    public void createDataBase(Context context) {
        // The application context is passed so the long-lived helper does not hold on to a
        // shorter-lived context.
        courseDatabaseHelper = CourseDatabaseHelper.getInstance(context.getApplicationContext());
        // Opened once; later calls reuse the handle until close clears it.
        if (mSqliteDatabase == null) {
            synchronized (CourseDatabaseManager.class) {
                if (mSqliteDatabase == null) {
                    mSqliteDatabase = courseDatabaseHelper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * 判断数据库中是否存在该条数据
     */
    private static final String SELECT_WITH_COURSE_ID_SQL = "select * from " + TABLE_NAME + " where loginUserName=? and  courseId=?";

    /**
     * Counts rows for the current user and this course id, binding the user name first to match
     * the placeholder order. Returns -1 when the query throws, for example before createDataBase
     * has opened the database.
     */
    public int selectItemExist(String courseId) {
        int count = -1;
        try {
            Cursor cursor = mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(mSqliteDatabase, SELECT_WITH_COURSE_ID_SQL, new String[]{LoginPrefs.getUserName(), courseId}) : mSqliteDatabase.rawQuery(SELECT_WITH_COURSE_ID_SQL, new String[]{LoginPrefs.getUserName(), courseId});
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 插入数据
     */
    public long insert(CourseItemInfo mediaInfo) {
        // Upsert: a count of 0 or -1 inserts a new row and returns its row id, while an existing
        // row is rewritten by updateByCourseId and the affected row count is returned. -1 comes
        // back when the database is not open or anything throws; e.g. saving a course already
        // present yields 1.
        long rowID = -1;
        try {
            if (mSqliteDatabase != null) {//如果库中没有该数据，则插入数据
                int count = selectItemExist(mediaInfo.getCourseId());
                if (count <= 0) {
                    ContentValues value = new ContentValues();
                    value.put(LOGIN_USER_NAME, LoginPrefs.getUserName());
                    value.put(COURSE_NAME, mediaInfo.getmCourseName());
                    value.put(COURSE_ID, mediaInfo.getCourseId());
                    // pathId is written only when non-empty, so the column stays null for plain
                    // courses.
                    if (!TextUtils.isEmpty(mediaInfo.getPathId())) {
                        value.put(PATH_ID, mediaInfo.getPathId());
                    }
                    value.put(COURSE_COVER, mediaInfo.getCourseCover());
                    value.put(LESSON_FULL_LIST, mediaInfo.getLessonFullList());
                    // Each save marks the course playable again until updateAllCourseIsCanPlay
                    // says otherwise.
                    value.put(IS_CAN_PLAY, "1");
                    value.put(SIZE, mediaInfo.getSize());

                    rowID = mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.insert(mSqliteDatabase, TABLE_NAME, null, value) : mSqliteDatabase.insert(TABLE_NAME, null, value);
                } else {
                    rowID = updateByCourseId(mediaInfo);
                }
            }
        } catch (Exception e) {
        }
        return rowID;
    }

    /**
     * 删除数据
     */
    public int delete(String courseId) {
        try {
            // Reopens through the helper when the handle was closed or cleared, which needs
            // courseDatabaseHelper set by createDataBase.
            if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
                mSqliteDatabase = courseDatabaseHelper.getWritableDatabase();
            }
            // Deletes only after the existence check, so a missing course or a failed query
            // returns -1 rather than 0; otherwise the deleted row count is returned. This where
            // clause binds the course id first and the user name second.
            if (selectItemExist(courseId) > 0) {
                return mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.delete(mSqliteDatabase, TABLE_NAME, COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{courseId, LoginPrefs.getUserName()}) : mSqliteDatabase.delete(TABLE_NAME, COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{courseId, LoginPrefs.getUserName()});
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 根据课程id更新课程信息
     */
    private int updateByCourseId(CourseItemInfo mediaInfo) {
        // Rewrites every column of the row matching this course and the current user, and returns
        // the affected row count. When pathId is empty it is left out of the values, so a stored
        // pathId is kept. Exceptions are not caught here; insert's catch handles them.
        ContentValues value = new ContentValues();
        value.put(LOGIN_USER_NAME, LoginPrefs.getUserName());
        value.put(COURSE_NAME, mediaInfo.getmCourseName());
        value.put(COURSE_ID, mediaInfo.getCourseId());
        if (!TextUtils.isEmpty(mediaInfo.getPathId())) {
            value.put(PATH_ID, mediaInfo.getPathId());
        }
        value.put(COURSE_COVER, mediaInfo.getCourseCover());//封面地址
        value.put(LESSON_FULL_LIST, mediaInfo.getLessonFullList());//选择课时
        value.put(IS_CAN_PLAY, "1");//可播放
        value.put(SIZE, mediaInfo.getSize());

        return mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update(mSqliteDatabase, TABLE_NAME, value, " " + COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{mediaInfo.getCourseId(), LoginPrefs.getUserName()}) : mSqliteDatabase.update(TABLE_NAME, value, " " + COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{mediaInfo.getCourseId(), LoginPrefs.getUserName()});
    }

    /**
     * 根据课程id更新可播放状态
     */
    private int updateIsCanPlayByCourseId(String courseId, boolean isCanPlay) {
        ContentValues value = new ContentValues();
        // Stored as the string "1" or "0", matching how the cursor mapping reads the flag.
        value.put(IS_CAN_PLAY, isCanPlay ? "1" : "0");//可播放状态

        return mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update(mSqliteDatabase, TABLE_NAME, value, " " + COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{courseId, LoginPrefs.getUserName()}) : mSqliteDatabase.update(TABLE_NAME, value, " " + COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{courseId, LoginPrefs.getUserName()});
    }

    /**
     * 删除数据
     */
    public void deleteListItem(Context context, List<CourseItemInfo> downloadMediaInfoList) {
        // Only isOpen is checked, so mSqliteDatabase must already have been set by createDataBase.
        if (!mSqliteDatabase.isOpen()) {
            mSqliteDatabase = courseDatabaseHelper.getWritableDatabase();
        }
        // Course rows are removed first. Then each course's lessons are looked up in
        // DatabaseManager, and their files are deleted through AliyunDownloadManager. An empty
        // list does nothing.
        for (CourseItemInfo downloadMediaInfo : downloadMediaInfoList) {
            if (mSqliteDatabase instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete(mSqliteDatabase,TABLE_NAME, COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{downloadMediaInfo.getCourseId(), LoginPrefs.getUserName()});
            } else {
                mSqliteDatabase.delete(TABLE_NAME, COURSE_ID + "=? and " + LOGIN_USER_NAME + "=?", new String[]{downloadMediaInfo.getCourseId(), LoginPrefs.getUserName()});
            }
        }

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        AliyunDownloadManager aliyunDownloadManager = AliyunDownloadManager.getInstance(context);
        for (CourseItemInfo courseItemInfo : downloadMediaInfoList) {
            List<LessonInfoBean> lessonInfoBeans = databaseManager.selectAllByCourseId(courseItemInfo.getCourseId());
            for (LessonInfoBean lessonInfoBean : lessonInfoBeans) {
                aliyunDownloadManager.deleteFile(lessonInfoBean);
            }
        }
    }


    /**
     * 查询全部
     */
    private static final String SELECT_ALL_SQL = "select * from " + TABLE_NAME + " where loginUserName=?";

    /**
     * 查询全部
     */
    public List<CourseItemInfo> selectAllCourse() {
        // Returns an empty list without touching the database when no user is logged in.
        if (!LoginPrefs.isLogin()) {
            return new ArrayList<>();
        }
        if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
            mSqliteDatabase = courseDatabaseHelper.getWritableDatabase();
        }
        // A null or non-numeric size in any row makes the mapping throw, and nothing here catches
        // it.
        Cursor cursor = mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(mSqliteDatabase, SELECT_ALL_SQL, new String[]{LoginPrefs.getUserName()}) : mSqliteDatabase.rawQuery(SELECT_ALL_SQL, new String[]{LoginPrefs.getUserName()});
        List<CourseItemInfo> courseItemInfos = selectAllCursorToDownloadMediaInfo(cursor);
        cursor.close();
        return courseItemInfos;
    }

    private List<CourseItemInfo> selectAllCursorToDownloadMediaInfo(Cursor cursor) {
        List<CourseItemInfo> courseItemInfos = new ArrayList<>();
        // An empty result closes the cursor and returns an empty list; the callers' own close on
        // an already closed cursor has no effect.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CourseItemInfo courseItemInfo = new CourseItemInfo();
                courseItemInfo.setCourseId(cursor.getString(cursor.getColumnIndex(COURSE_ID)));
                // getColumnIndex returns -1 when the table has no pathId column, and pathId then
                // stays unset; empty values are skipped as well.
                if(cursor.getColumnIndex(PATH_ID) != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(PATH_ID)))){
                    courseItemInfo.setPathId(cursor.getString(cursor.getColumnIndex(PATH_ID)));
                }
                courseItemInfo.setmCourseName(cursor.getString(cursor.getColumnIndex(COURSE_NAME)));
                courseItemInfo.setCourseCover(cursor.getString(cursor.getColumnIndex(COURSE_COVER)));
                courseItemInfo.setLessonFullList(cursor.getString(cursor.getColumnIndex(LESSON_FULL_LIST)));
                String isCanPlayStr = cursor.getString(cursor.getColumnIndex(IS_CAN_PLAY));
                // An empty flag counts as playable, so only a stored value other than "1" hides
                // the course; e.g. "0" gives false.
                if (TextUtils.isEmpty(isCanPlayStr) || isCanPlayStr.equals("1")) {
                    courseItemInfo.setIsCanPlay(true);
                } else {
                    courseItemInfo.setIsCanPlay(false);
                }
                courseItemInfo.setSize(Long.valueOf(cursor.getString(cursor.getColumnIndex(SIZE))));
                courseItemInfos.add(courseItemInfo);
            }
        } else {
            if (cursor != null) cursor.close();
            return courseItemInfos;
        }
        return courseItemInfos;
    }

    /**
     * 查询课程
     */
    public CourseItemInfo queryCourseByCourseId(String courseId) {
        // Returns the first row for this user and course, or null when nothing matches or the
        // query or mapping throws.
        try {
            Cursor cursor = mSqliteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(mSqliteDatabase, SELECT_WITH_COURSE_ID_SQL, new String[]{LoginPrefs.getUserName(), courseId}) : mSqliteDatabase.rawQuery(SELECT_WITH_COURSE_ID_SQL, new String[]{LoginPrefs.getUserName(), courseId});
            if (cursor != null) {
                List<CourseItemInfo> courseItemInfos = selectAllCursorToDownloadMediaInfo(cursor);
                cursor.close();
                if (courseItemInfos != null && courseItemInfos.size() > 0) {
                    return courseItemInfos.get(0);
                } else {
                    return null;
                }

            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 刷新本地课程付费状态
     */
    public void updateAllCourseIsCanPlay() {
        List<CourseItemInfo> courseItemInfos = selectAllCourse();
        if (courseItemInfos != null && courseItemInfos.size() > 0) {
            // Builds a comma-separated id list that uses pathId where set and courseId otherwise,
            // with no trailing comma; e.g. course A without a path and course B with path P give
            // "A,P".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < courseItemInfos.size(); i++) {
                if (TextUtils.isEmpty(courseItemInfos.get(i).getPathId())) {
                    stringBuffer.append(courseItemInfos.get(i).getCourseId());
                }else{
                    stringBuffer.append(courseItemInfos.get(i).getPathId());
                }

                if(i != courseItemInfos.size()-1){
                    stringBuffer.append(",");
                }
            }
            // The request runs asynchronously, and the callback works on the course list read
            // before the call. A failure leaves every stored flag unchanged.
            CSDNRetrofit.getEduAcademyService().getVideoIsCanPlay(stringBuffer.toString()).enqueue(new Callback<ResponseResult<CanPlayBean>>() {
                @Override
                public void onResponse(Call<ResponseResult<CanPlayBean>> call, Response<ResponseResult<CanPlayBean>> response) {

                    try {
                        // Updates happen only for code 200 with data present; a null body throws
                        // here and the catch swallows it.
                        if (response.body().data != null && response.body().code == 200) {
                            CanPlayBean canPlayBean = response.body().data;
                            for (int i = 0; i < courseItemInfos.size(); i++) {
                                CourseItemInfo courseInfo = courseItemInfos.get(i);
                                // Each returned id is checked in turn. A match on pathId or
                                // courseId sets the course playable and stops; each non-matching
                                // id seen before that sets it to not playable. E.g. courseList [X,
                                // A] for course A first writes 0 at X, then 1 at A. With no match
                                // the last write is 0, and an empty courseList changes nothing.
                                for (String courseId : canPlayBean.courseList) {
                                    if (!TextUtils.isEmpty(courseItemInfos.get(i).getPathId()) && courseItemInfos.get(i).getPathId().equals(courseId)) {
                                        updateIsCanPlayByCourseId(courseItemInfos.get(i).getCourseId(), true);
                                        break;
                                    }
                                    if (courseInfo.getCourseId().equals(courseId)) {
                                        updateIsCanPlayByCourseId(courseInfo.getCourseId(), true);
                                        break;
                                    }
                                    //当前课程付费状态为不能播放（隐藏）
                                    updateIsCanPlayByCourseId(courseInfo.getCourseId(), false);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<CanPlayBean>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Closes and clears both the handle and the helper reference; createDataBase must run again
     * before any method that reopens through the helper.
     */
    public void close() {
        if (mSqliteDatabase != null) {
            mSqliteDatabase.close();
            mSqliteDatabase = null;
        }
        if (courseDatabaseHelper != null) {
            courseDatabaseHelper.close();
            courseDatabaseHelper = null;
        }
    }


}
