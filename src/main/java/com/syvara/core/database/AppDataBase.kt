package com.syvara.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.data.DataBean2
import app.cache.data.DataDao
import app.cache.upload.UploadDao
import app.cache.upload.UploadRequest

/**
 * The local cache: responses kept by key, and requests stored while offline.
 */
@Database(entities = [DataBean2::class, UploadRequest::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun dataDao(): DataDao
    abstract fun uploadDao(): UploadDao
}
