package com.garrivik.milestone.utils.thread

import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.SCLogsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine-based replacement for AsyncTask: work runs on the default dispatcher,
 * callbacks run on the main dispatcher. A task can be executed only once.
 */
abstract class CoroutinesTask<Params : Any, Progress : Any, Result : Any> {

    protected var isCancelled: Boolean = false
    var status: Status = Status.PENDING

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onPreExecute() {}

    protected open fun onPostExecute(result: Result?) {}

    open fun onCancelled(result: Result?) {}

    // Marks the task finished and calls onCancelled on the main thread; onPostExecute does not run.
    fun cancel(interrupt: Boolean) {
        isCancelled = true
        status = Status.FINISHED
        GlobalScope.launch(Dispatchers.Main) {
            Logger.d("after cancel ${status.name}--$isCancelled")
            onCancelled(null)
        }
    }

    fun execute(vararg params: Params) {
        if (status != Status.PENDING) {
            when (status) {
                Status.RUNNING -> SCLogsManager.getSCLogger().logError("Can't execute: Its already running.")
                Status.FINISHED -> SCLogsManager.getSCLogger().logError("Can't execute: it has already been executed, can be executed only once")
                else -> {
                }
            }
            return
        }
        // Set before launching, so any later execute call only logs and returns.
        status = Status.RUNNING
        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
        }
        // This launch is separate from onPreExecute's, so doInBackground may start before
        // onPreExecute has run.
        GlobalScope.launch(Dispatchers.Default) {
            // This runs to completion even after cancel, since the work is not stopped.
            val result: Result = doInBackground(*params)
            status = Status.FINISHED
            withContext(Dispatchers.Main) {
                Logger.d("after doInBackground ${status.name}--$isCancelled")
                // Cancel sets this flag, so a cancelled task drops its real result here.
                if (!isCancelled) {
                    onPostExecute(result)
                }
            }
        }
    }

    protected open fun onProgressUpdate(vararg values: Progress) {}

    fun publishProgress(vararg progress: Progress) {
        GlobalScope.launch(Dispatchers.Main) {
            // Progress sent after cancel is dropped.
            if (!isCancelled)
                onProgressUpdate(*progress)
        }
    }
}
