package tv.solvolor.IUCHAT._LIB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that keeps the signed-in user in the table USER. Readers take the
 * columns by index, so their order is fixed.
 */
public final class ConnectionMonitor extends SQLiteOpenHelper
{
	public ConnectionMonitor(Context CONTEXT)
	{
		// Version 1. Raising it calls onUpgrade, which does nothing, so an existing table keeps
		// its old columns.
		super(CONTEXT, "USER.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase DB)
	{
		// Runs only when USER.db does not exist yet.
		DB.execSQL("CREATE TABLE USER (UID TEXT, NICKNAME TEXT, PASSWORD TEXT, NAME TEXT, SEX TEXT, PHOTO TEXT, LEVEL INTEGER, CLEVEL INTEGER, SDATE TEXT, LDATE TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase DB, int OLD_VERSION, int NEW_VERSION)
	{
	}
}
