package ads2

import android.content.Context

/** Style of a native ad (its background color for the current theme); written from its implementation and callers. */
interface AdStyleOption {
    fun getBackgroundColor(context: Context): Int?
}
