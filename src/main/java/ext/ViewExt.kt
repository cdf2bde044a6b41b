package ext

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL = 500L

/**
 * 防重复点击：a click within SINGLE_CLICK_INTERVAL ms of the last handled one is ignored.
 */
fun View.onSingleClick(action: (View) -> Unit) {
    var lastClick = -SINGLE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL) {
            lastClick = now
            action(it)
        }
    }
}
