package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a context may still load images: its activity, if any, is neither finishing nor destroyed. */
object ContextChecks {
    @JvmStatic
    fun isUsable(context: Context): Boolean {
        var c: Context = context
        while (c is ContextWrapper) {
            if (c is Activity) return !c.isFinishing && !c.isDestroyed
            c = c.baseContext
        }
        return true
    }
}
