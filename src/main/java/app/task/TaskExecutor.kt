/*
 * One process-wide instance feeds a single worker thread, so tasks run in submission order and
 * never overlap.
 */
package app.task

import java.util.concurrent.Executors

/**
 * Runs start-up tasks one after another on a background thread.
 */
class TaskExecutor private constructor() {

    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    companion object {
        /**
         * Created eagerly when the companion object loads.
         */
        private val instance = TaskExecutor()

        fun getInstance(): TaskExecutor = instance
    }
}
