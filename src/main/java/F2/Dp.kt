package F2

import android.content.Context

/** dp to whole pixels for this context's screen density. */
fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()
