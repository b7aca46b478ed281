/*
 * Implements AppDataBase for Room: it creates and drops the two tables, names them to the
 * invalidation tracker, clears their rows, and lazily creates one DAO object of each kind per
 * database instance.
 */
package com.syvara.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.data.DataDao;
import app.cache.data.DataDao_Impl;
import app.cache.upload.ParamsDao_Impl;
import app.cache.upload.UploadDao;

/**
 * The implementation Room's builder loads for {@link AppDataBase}, as its annotation processor
 * would write it: the tables of the DAO implementations' SQL, `data` and `params`.
 */
public final class AppDataBase_Impl extends AppDataBase {

    private volatile DataDao dataDao;

    private volatile UploadDao uploadDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1 here must match the version in AppDataBase's @Database annotation.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Each table pairs an autoincrement uid with two required text columns; IF NOT
                // EXISTS lets this run on a file that already has them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_key` TEXT NOT NULL, `data_value` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `params` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request_http` TEXT NOT NULL, `request_params` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `data`");
                db.execSQL("DROP TABLE IF EXISTS `params`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened database for the base class and starts its table-change
                // tracking.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        // The string is the schema identity Room records in the database and checks when it
        // reopens an existing file.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, "app_database_v1");
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must be the tables created above so Room can report changes to them.
        return new InvalidationTracker(this, "data", "params");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `data`");
        db.execSQL("DELETE FROM `params`");
    }

    @Override
    public DataDao dataDao() {
        // Double-checked locking on the volatile field: the first caller creates the DAO inside
        // the lock, and later callers return it without locking.
        if (dataDao == null) {
            synchronized (this) {
                if (dataDao == null) dataDao = new DataDao_Impl(this);
            }
        }
        return dataDao;
    }

    @Override
    public UploadDao uploadDao() {
        if (uploadDao == null) {
            synchronized (this) {
                if (uploadDao == null) uploadDao = new ParamsDao_Impl(this);
            }
        }
        return uploadDao;
    }
}
