/*
 * Opens the app's SQLite database through OrmLite, named by Constants.DATABASE_NAME at version 1,
 * and creates the User table when the database is first made.
 */
package com.seldelix.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seldelix.android.Constants;
import com.seldelix.android.model.User;

import java.sql.SQLException;

/**
 * The app's local database: one table of users.
 */
public class OrmLiteDaoHelper extends OrmLiteSqliteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	public OrmLiteDaoHelper(Context context) {
		super(context, Constants.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, User.class);
		} catch (SQLException e) {
			// Wrapped as an unchecked exception so a failed table creation aborts opening the
			// database instead of leaving it without the table.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
