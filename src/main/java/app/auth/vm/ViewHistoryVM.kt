/*
 * Gives UI code access to the view-history database: inserts and deletes run as coroutines in this
 * ViewModel's scope, while reads return LiveData or suspend.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.db.ViewHistoryDatabase
import config.AppConfig
import kotlinx.coroutines.launch

class ViewHistoryVM : ViewModel() {

    private val database: ViewHistoryDatabase = ViewHistoryDatabase.getDatabase((AppConfig.context))

    fun insert(viewHistory: ViewHistory) {
        // Returns before the write finishes, and the write is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            database.historyDao().insert(viewHistory)
        }
    }

    /**
     * Must be called from a coroutine.
     */
    suspend fun getHistory(uid: String): ViewHistory? {
        return database.historyDao().getHistory(uid)
    }

    fun observeHistories(): LiveData<List<ViewHistory>> {
        return database.historyDao().observeHistories()
    }

    fun getAllHistories(): LiveData<List<ViewHistory>> {
        return database.historyDao().getAll()
    }

    fun delete(histories: List<ViewHistory>) {
        // Only uids go to the delete call, collected before launching; an empty list passes no
        // arguments.
        val uids = histories.map { it.uid }.toTypedArray()
        viewModelScope.launch {
            database.historyDao().delete(*uids)
        }
    }
}
