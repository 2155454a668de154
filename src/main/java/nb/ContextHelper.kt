package nb

import android.content.Context

/** Holds the worker's context. */
class ContextHelper(val context: Context)
