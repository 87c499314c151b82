/*
 * Stores and reads quiz score rows in the score_detail table through ScoreDatabaseHelper. It can
 * insert a row, list all rows, fetch one by id and delete one by id. Every method opens its own
 * database handle and closes it before returning, so no connection stays open between calls. Each
 * value is written and read as a string, matching the TEXT columns the helper creates.
 */
package com.app.candymath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.candymath.model.ScoreRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreDao {
    private ScoreDatabaseHelper helper;

    public ScoreDao(Context context) {
        helper = new ScoreDatabaseHelper(context);
    }

    /**
     * Copies each ScoreRecord field into the column of the same meaning; level goes into the
     * column spelled lavel. The row id from insert is narrowed to int, and SQLiteDatabase.insert
     * reports failure as -1.
     */
    public int insertScore(ScoreRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("operation", record.operation);
        values.put("lavel", record.level);
        values.put("rQuestions", record.rQuestions);
        values.put("wQuestions", record.wQuestions);
        values.put("sQuestions", record.sQuestions);
        values.put("TotalScore", record.totalScore);
        long ID = db.insert("score_detail", null, values);
        db.close();
        return (int) ID;
    }


    /**
     * Selects every row of score_detail. On an empty table moveToFirst is false, so an empty list
     * is returned rather than null.
     */
    public ArrayList<HashMap<String, String>> getAllScores() {
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<HashMap<String, String>> scoreList = new ArrayList<>();
        String sql = " SELECT id,name,operation,lavel,rQuestions,wQuestions,sQuestions,TotalScore FROM score_detail";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {

                // Only id, name and operation are copied into each map, each under its column name.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", cursor.getString(cursor.getColumnIndex("id")));
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("operation", cursor.getString(cursor.getColumnIndex("operation")));

                scoreList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return scoreList;
    }

    /**
     * The id is bound as a query argument instead of being pasted into the clause. If no row has
     * that id, nothing is deleted and no error is raised.
     */
    public void deleteScore(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("score_detail", "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Because id is the primary key, at most one row matches. When none does, the loop never runs,
     * and the freshly built ScoreRecord is returned with its fields untouched instead of null.
     */
    public ScoreRecord getScore(int id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ScoreRecord record = new ScoreRecord();

        String sql = " SELECT id,name,operation,lavel,rQuestions,wQuestions,sQuestions,TotalScore FROM score_detail WHERE id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(cursor.getColumnIndex("id"));

                record.name = cursor.getString(cursor.getColumnIndex("name"));
                record.operation = cursor.getString(cursor.getColumnIndex("operation"));
                record.level = cursor.getString(cursor.getColumnIndex("lavel"));
                record.rQuestions = cursor.getString(cursor.getColumnIndex("rQuestions"));
                record.wQuestions = cursor.getString(cursor.getColumnIndex("wQuestions"));
                record.sQuestions = cursor.getString(cursor.getColumnIndex("sQuestions"));
                record.totalScore = cursor.getString(cursor.getColumnIndex("TotalScore"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return record;
    }
}
