/*
 * Creates two tables when the database file is first made: cars, with a text column for each price
 * band plus deposit, and accessories, with two text prices and an integer perDay.
 */
package pl.valrevel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The fleet's database, filled by MainActivity's sync. */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "happyrent.db";
	/**
	 * onCreate runs only for a new file, so schema edits there miss existing installs; raising
	 * this number makes the framework call onUpgrade instead.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cars (id INTEGER PRIMARY KEY, name TEXT, carClass TEXT, className TEXT, price17 TEXT, price814 TEXT, price15 TEXT, priceMonth TEXT, priceLimit100 TEXT, priceLimit500 TEXT, priceNoLimit TEXT, deposit TEXT)");
		db.execSQL("CREATE TABLE accessories (id INTEGER PRIMARY KEY, name TEXT, price1 TEXT, price2 TEXT, perDay INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
