/*
 * Stores download tasks as rows of one SQLite table, using the text column mId, which has a unique
 * constraint, as the key for lookup, update and delete. onCreate builds the table once, and every
 * write turns a task into ContentValues through getContentValues. Every query method reads the
 * same ten columns in the same order and rebuilds each DownloadTask by column position, so the
 * index mapping in those methods must follow that column array. The state is stored as text and
 * restored with DownloadState.valueOf, and the filtered queries compare it against literal state
 * names. Each call gets its database from SQLiteOpenHelper instead of keeping a connection in a
 * field.
 */
package com.beltebex.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务数据库操作类
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DownloadDBHelper";
    //数据库名
    private static final String DATABASE_NAME = "download.db";
    //表名
    private static final String TABLE_NAME = "download";
    //字段
    private static final String FIELD_ID = "_id";
    /**
     * Key column for update, delete and queryById; its unique constraint means an insert with an
     * mId that already exists adds no row.
     */
    private static final String FIELD_MID = "mId";
    private static final String FIELD_URL = "url";
    private static final String FIELD_ICON = "icon";
    /**
     * Holds the text written by getContentValues, which the readers turn back into a DownloadState
     * and the filters compare as 'FINISHED' or 'DOWNLOADING'.
     */
    private static final String FIELD_DOWNLOAD_STATE = "downloadState";
    private static final String FIELD_FILEPATH = "filepath";
    private static final String FIELD_FILENAME = "filename";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_PACKAGE_NAME = "packageName";
    /**
     * Stored as integers and read back with getInt.
     */
    private static final String FIELD_FINISHED_SIZE = "finishedSize";
    private static final String FIELD_TOTAL_SIZE = "totalSize";

    /**
     * Uses the default cursor factory and schema version 1, so onCreate runs only when download.db
     * does not exist yet.
     */
    public DownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "create download table.");
        StringBuffer sb = new StringBuffer();
        // The resulting table has an autoincrement _id, which is used only for newest-first
        // ordering, plus the unique text mId and the task fields.
        sb.append("create table ")
                .append(TABLE_NAME)
                .append("(")
                .append(FIELD_ID)
                .append(" integer primary key autoincrement, ")
                .append(FIELD_MID)
                .append(" text unique, ")
                .append(FIELD_URL)
                .append(" text, ")
                .append(FIELD_ICON)
                .append(" text, ")
                .append(FIELD_DOWNLOAD_STATE)
                .append(" text,")
                .append(FIELD_FILEPATH)
                .append(" text, ")
                .append(FIELD_FILENAME)
                .append(" text, ")
                .append(FIELD_TITLE)
                .append(" text, ")
                .append(FIELD_PACKAGE_NAME)
                .append(" text, ")
                .append(FIELD_FINISHED_SIZE)
                .append(" integer, ")
                .append(FIELD_TOTAL_SIZE)
                .append(" integer)");
        String createTable = sb.toString();
        Log.i(TAG, createTable);
        db.execSQL(createTable);
    }

    /**
     * The version is fixed at 1 in the constructor, so no migration runs here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 新增
     *
     * @param task
     */
    void insert(DownloadTask task) {
        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, and the
        // result is discarded, so a duplicate mId is dropped silently.
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME, null, getContentValues(task));
    }

    /**
     * 根据url查询
     *
     * @param url
     * @return
     */
    DownloadTask query(String url) {
        // The url column is not unique and there is no ordering, so if several rows share a url,
        // the row returned is whichever comes first.
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, FIELD_URL + "=?", new String[]{url}, null, null, null);
        DownloadTask task = null;
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            if (cursor.moveToNext()) {
                // Index mapping for the column array: 0 mId (read as int), 1 url, 2 state, 3
                // filepath, 4 filename, 5 title, 6 packageName, 7 finishedSize, 8 totalSize, 9
                // icon. The constructor takes icon (9) second, right after mId.
                task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                // valueOf throws if the stored text is not the exact name of a DownloadState
                // constant.
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
            }
            cursor.close();
        }
        // Null when no row matches the url.
        return task;
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<DownloadTask> queryAll() {
        // Unordered; an empty table yields an empty list rather than null.
        List<DownloadTask> tasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, null, null, null, null, null);
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }

    /**
     * Only rows whose state text is exactly FINISHED, newest first by _id.
     */
    public List<DownloadTask> queryDownloaded() {
        List<DownloadTask> tasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, FIELD_DOWNLOAD_STATE + "='FINISHED'", null, null, null, FIELD_ID + " desc");
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }

    /**
     * Same as queryDownloaded, but for rows whose state text is exactly DOWNLOADING.
     */
    public List<DownloadTask> queryDownloading() {
        List<DownloadTask> tasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, FIELD_DOWNLOAD_STATE + "='DOWNLOADING'", null, null, null, FIELD_ID + " desc");
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }

    /**
     * Every state other than FINISHED, newest first; under SQL comparison rules, a row with a NULL
     * state is also left out.
     */
    public List<DownloadTask> queryUnDownloaded() {
        List<DownloadTask> tasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, FIELD_DOWNLOAD_STATE + "<> 'FINISHED'", null, null, null, FIELD_ID + " desc");
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
                tasks.add(task);
            }
            cursor.close();
        }
        return tasks;
    }

    /**
     * Matches on mId, so the unique constraint allows at most one row; returns null when none
     * matches.
     */
    public DownloadTask queryById(String id) {
        SQLiteDatabase db = getReadableDatabase();
        //查询获得游标
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_MID, FIELD_URL, FIELD_DOWNLOAD_STATE, FIELD_FILEPATH, FIELD_FILENAME, FIELD_TITLE, FIELD_PACKAGE_NAME, FIELD_FINISHED_SIZE, FIELD_TOTAL_SIZE, FIELD_ICON}, FIELD_MID + "=?", new String[]{String.valueOf(id)}, null, null, FIELD_ID + " desc");
        //判断游标是否为空
        if (cursor != null) {
            //遍历游标
            if (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getInt(0), cursor.getString(9), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                task.setDownloadState(DownloadState.valueOf(cursor.getString(2)));
                task.setFinishedSize(cursor.getInt(7));
                task.setTotalSize(cursor.getInt(8));
                // Closed here because returning from inside the branch skips the close below.
                cursor.close();
                return task;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * 修改
     *
     * @param task
     */
    public void update(DownloadTask task) {
        // Rewrites every mapped column of the row whose mId equals the task's; if no row has that
        // mId, nothing changes and no row is inserted.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getContentValues(task);
        db.update(TABLE_NAME, values, FIELD_MID + "=?", new String[]{String.valueOf(task.getmId())});
    }

    /**
     * 删除
     *
     * @param task
     */
    public void delete(DownloadTask task) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes the row with the task's mId; the other fields of the task are ignored.
        db.delete(TABLE_NAME, FIELD_MID + "=?", new String[]{String.valueOf(task.getmId())});
    }

    /**
     * The int is turned into text to compare with the mId column, for example 42 becomes '42'.
     */
    public void delete(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, FIELD_MID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * 将Task对象转换成ContentValues
     *
     * @param task
     * @return
     */
    private ContentValues getContentValues(DownloadTask task) {
        // _id is not included, so SQLite assigns it on insert and an update leaves it unchanged.
        ContentValues values = new ContentValues();
        values.put(FIELD_MID, task.getmId());
        values.put(FIELD_URL, task.getUrl());
        // A task with a null state throws here, before anything is written.
        values.put(FIELD_DOWNLOAD_STATE, task.getDownloadState().toString());
        values.put(FIELD_FILEPATH, task.getFilePath());
        values.put(FIELD_FILENAME, task.getFileName());
        values.put(FIELD_TITLE, task.getTitle());
        values.put(FIELD_PACKAGE_NAME, task.getPackageName());
        values.put(FIELD_FINISHED_SIZE, task.getFinishedSize());
        values.put(FIELD_TOTAL_SIZE, task.getTotalSize());
        values.put(FIELD_ICON, task.getIcon());
        return values;
    }

}
