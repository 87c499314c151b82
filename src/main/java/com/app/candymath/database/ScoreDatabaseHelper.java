/*
 * Creates and versions the SQLite file that holds the score_detail table used by ScoreDao.
 * onCreate builds the table with an autoincrement id and text columns. onUpgrade discards the
 * table and rebuilds it.
 */
package com.app.candymath.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ScoreDatabaseHelper extends SQLiteOpenHelper {

    public ScoreDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static final String DATABASE_NAME = "final_score.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing install
     * opens the database.
     */
    public static final int DATABASE_VERSION = 4;

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS score_detail(id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT, operation TEXT, lavel TEXT, rQuestions TEXT, wQuestions TEXT, sQuestions TEXT, TotalScore TEXT )");
        Log.e("Created", "Table is Created Successfully");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table before recreating it erases every stored score on upgrade, whatever
        // the old version was.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS score_detail");
        onCreate(sqLiteDatabase);
    }
}
