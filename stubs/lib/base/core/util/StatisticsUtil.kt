package lib.base.core.util

import android.content.Context
import android.util.Log

/** Stand-in for the statistics reporting service: each report is written to the log under "Statistics". */
object StatisticsUtil {
    private const val TAG = "Statistics"

    /** A user action, e.g. 2 for a follow. */
    fun report(context: Context, action: Int) {
        Log.i(TAG, "action $action from ${context.javaClass.simpleName}")
    }

    /** A click on a list entry: event id, type, position in the list, extra value. */
    @JvmStatic
    fun report(event: Int, type: Int, position: Int, extra: Int) {
        Log.i(TAG, "event $event type $type position $position extra $extra")
    }
}
