package com.zenreria.zdzq

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenreria.zdzq.view.BaseDrawingCanvas
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Sends one touch gesture through the points given, in view coordinates. */
fun View.touch(vararg points: Pair<Float, Float>) {
    val time = SystemClock.uptimeMillis()
    points.forEachIndexed { i, (x, y) ->
        val action = when (i) {
            0 -> MotionEvent.ACTION_DOWN
            points.size - 1 -> MotionEvent.ACTION_UP
            else -> MotionEvent.ACTION_MOVE
        }
        dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0))
    }
}

/** Draws a stroke between two bitmap points of a laid-out canvas, mapping them to the view first. */
fun BaseDrawingCanvas.strokeOnBitmap(x1: Float, y1: Float, x2: Float, y2: Float) {
    val pts = floatArrayOf(x1, y1, (x1 + x2) / 2, (y1 + y2) / 2, x2, y2)
    transformMatrix.mapPoints(pts)
    touch(pts[0] to pts[1], pts[2] to pts[3], pts[4] to pts[5], pts[4] to pts[5])
}

/** Idles the main looper until the condition holds, for work that finishes on other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in time")
}

fun latestAlertDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.confirm() {
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    ShadowLooper.idleMainLooper()
}
