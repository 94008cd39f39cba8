/*
 * Keeps one view_history row per video in a SQLite file and serves it through HistoryDao. Writes
 * and single lookups are suspend functions that switch to Dispatchers.IO. After each write,
 * changed() reloads every HistoryList that has active observers. Each reload runs on the shared
 * single-thread reader and posts all rows, latest first.
 */
package com.welmerel.cartoon.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

/**
 * The view history on the app's SQLite database: one row per video.
 */
class ViewHistoryDatabase private constructor(private val context: Context) :
    SQLiteOpenHelper(context, "view_history.db", null, 1) {

    private val dao = HistoryDao()

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the file is first created. uid as the primary key is what lets insert
        // replace a video's older row.
        db.execSQL(
            "CREATE TABLE view_history (uid TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, " +
                "cover TEXT NOT NULL, content TEXT NOT NULL, sub_title TEXT NOT NULL, anthology INTEGER NOT NULL, " +
                "progress INTEGER NOT NULL, total INTEGER NOT NULL, timestamp INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun historyDao(): HistoryDao = dao

    /**
     * Reads and writes run off the main thread. The LiveData lists follow every write.
     */
    inner class HistoryDao {

        /**
         * The lists with active observers. Guarded by its own lock because writes and lifecycle
         * callbacks can arrive on different threads.
         */
        private val lists = mutableListOf<HistoryList>()

        /** Stores the record, replacing the video's earlier one. */
        suspend fun insert(history: ViewHistory) {
            val values = ContentValues().apply {
                put("uid", history.uid)
                put("title", history.title)
                put("cover", history.cover)
                put("content", history.content)
                put("sub_title", history.subTitle)
                put("anthology", history.anthology)
                put("progress", history.progress)
                put("total", history.total)
                put("timestamp", history.timestamp)
            }
            withContext(Dispatchers.IO) {
                // CONFLICT_REPLACE removes the existing row with the same uid before inserting, so
                // a video keeps a single row.
                writableDatabase.insertWithOnConflict("view_history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Runs after the write has finished, so the reloads see the new row.
            changed()
        }

        /** The video's record, or null when it was never watched. */
        suspend fun getHistory(uid: String): ViewHistory? = withContext(Dispatchers.IO) {
            // uid is the primary key, so the list has at most one entry.
            query("uid = ?", arrayOf(uid)).firstOrNull()
        }

        /** Every record, the latest watched first, kept up to date. */
        fun observeHistories(): LiveData<List<ViewHistory>> = HistoryList()

        fun getAll(): LiveData<List<ViewHistory>> = HistoryList()

        suspend fun delete(vararg uid: String) {
            // With no ids, it returns without touching the database or reloading any list.
            if (uid.isEmpty()) return
            withContext(Dispatchers.IO) {
                // One placeholder per id: delete("a", "b") runs uid IN (?,?) with the arguments a
                // and b.
                writableDatabase.delete("view_history", "uid IN (${uid.joinToString(",") { "?" }})", uid)
            }
            changed()
        }

        /**
         * Runs on the calling thread; the callers here use Dispatchers.IO or the reader executor.
         * A null selection returns all rows.
         */
        private fun query(selection: String?, args: Array<String>?): List<ViewHistory> =
            readableDatabase.query("view_history", null, selection, args, null, null, "timestamp DESC").use { cursor ->
                generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList()
            }

        private fun read(cursor: Cursor) = ViewHistory().apply {
            uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"))
            title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
            cover = cursor.getString(cursor.getColumnIndexOrThrow("cover"))
            content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
            subTitle = cursor.getString(cursor.getColumnIndexOrThrow("sub_title"))
            anthology = cursor.getInt(cursor.getColumnIndexOrThrow("anthology"))
            progress = cursor.getLong(cursor.getColumnIndexOrThrow("progress"))
            total = cursor.getLong(cursor.getColumnIndexOrThrow("total"))
            timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
        }

        private fun changed() {
            // Copies the registry under the lock and reloads outside it, so a list joining or
            // leaving meanwhile cannot disturb the loop.
            synchronized(lists) { lists.toList() }.forEach { it.reload() }
        }

        /** All records, reloaded while observed and after each write. */
        inner class HistoryList : LiveData<List<ViewHistory>>() {
            override fun onActive() {
                synchronized(lists) { lists += this }
                // A newly observed list loads right away instead of waiting for the next write.
                reload()
            }

            override fun onInactive() {
                synchronized(lists) { lists -= this }
            }

            fun reload() {
                // The single-thread reader runs reloads one at a time, in order. postValue hands
                // each result to the main thread, where only the latest of several quick posts may
                // arrive.
                reader.execute { postValue(query(null, null)) }
            }
        }
    }

    companion object {
        private val reader = Executors.newSingleThreadExecutor()
        private var instance: ViewHistoryDatabase? = null

        /**
         * One database per application.
         */
        @Synchronized
        fun getDatabase(context: Context): ViewHistoryDatabase {
            val app = context.applicationContext
            // Reuses the instance only for the same application context. @Synchronized keeps two
            // callers from building two helpers.
            return instance?.takeIf { it.context === app } ?: ViewHistoryDatabase(app).also { instance = it }
        }
    }
}
