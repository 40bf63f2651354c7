package net.torrilor.msedu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the lesson-download database (DatabaseManager's table), by name in the app's database
 * folder or at a given path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper mInstance;

	/**
	 * Keeps the helper of the first call; later calls return that same helper.
	 */
	public static DatabaseHelper getInstance(Context context) {
		return getInstance(context, DatabaseManager.DB_NAME);
	}

	public static DatabaseHelper getInstance(Context context, String path) {
		if (mInstance == null) {
			synchronized (DatabaseHelper.class) {
				if (mInstance == null) {
					mInstance = new DatabaseHelper(context, path);
				}
			}
		}
		return mInstance;
	}

	private DatabaseHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DatabaseManager.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
