/*
 * getData returns every column of the matching rows, sorted by orderBy; a null where returns all
 * rows.
 */
package pl.valrevel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Reads the fleet's tables. */
public class DB {
	public DB(Context context) {
	}

	public Cursor getData(SQLiteDatabase database, String table, String where, String orderBy) {
		return database.query(table, null, where, null, null, null, orderBy);
	}
}
