/*
 * Opens and versions the SQLite file that stores downloaded course records. On first creation it
 * runs the table script from CourseDatabaseManager, and when upgrading from version 1 it adds the
 * pathId column. One shared instance is built lazily by getInstance.
 */
package net.torrilor.msedu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import net.torrilor.msedu.analysis.utils.CsdnLog;

public class CourseDatabaseHelper extends SQLiteOpenHelper {
	// 数据库名
	public static final String DB_NAME = "Course_Download.db";
	// 数据库版本 （此版本号高于oldVersion）
	private static int DATABASE_VERSION = 2;

	private static CourseDatabaseHelper mInstance;

	/**
	 * Double-checked creation under the class lock; the context passed on the first call is the
	 * one kept, and contexts passed later are ignored.
	 */
	public static CourseDatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			synchronized (CourseDatabaseHelper.class) {
				if (mInstance == null) {
					mInstance = new CourseDatabaseHelper(context, DB_NAME, DATABASE_VERSION);
				}
			}
		}
		return mInstance;
	}

	public CourseDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 当程序第一次运行时候，初始化数据库脚本
		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL(db, CourseDatabaseManager.CREATE_COURSE_LIST_TABLE_SQL);
		} else {
			db.execSQL(CourseDatabaseManager.CREATE_COURSE_LIST_TABLE_SQL);
		}
		CsdnLog.d("===onCreate====", "========" + DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		CsdnLog.d("===onUpgrade====", oldVersion + "========" + newVersion);

		// True only when oldVersion is 1. Fresh installs already get pathId from the create
		// script, so the column is added only to tables built before it existed.
		if(oldVersion+1 == 2){
			if (db instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL(db, "alter table create_course_list_table add column pathId VARCHAR(20)");
			} else {
				db.execSQL("alter table create_course_list_table add column pathId VARCHAR(20)");
			}
		}
	}
}
