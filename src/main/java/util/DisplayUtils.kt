/*
 * Looks up the platform's status_bar_height dimen by name and returns its pixel size, or 0 when
 * there is none.
 */
package util

import android.content.Context

object DisplayUtils {

    /**
     * 状态栏高度（像素）；0 when the system defines none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
