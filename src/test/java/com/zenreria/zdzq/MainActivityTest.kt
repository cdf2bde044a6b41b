/*
 * Drives the home screen's buttons under Robolectric and reads the intents they start. The drawing
 * button first opens a dialog asking for a width to height ratio. confirmRatio fills that dialog
 * and confirms it, and the tests then check either the size of the board that starts or that an
 * empty or zero part starts nothing and shows a toast. The other buttons start their screens at
 * once, and the pixel one passes a fixed ratio and size.
 */
package com.zenreria.zdzq

import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.DrawingActivity
import com.zenreria.zdzq.activity.ImageDrawingDemoActivity
import com.zenreria.zdzq.activity.MainActivity
import com.zenreria.zdzq.activity.PixelDrawingActivity
import com.zenreria.zdzq.activity.TemplateLibraryActivity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance of the test class for each test, so every test gets a freshly set
     * up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun click(id: Int) = activity.findViewById<Button>(id).performClick()

    /**
     * Opens the ratio dialog, types both parts and confirms. The main looper is then idled so that
     * work the confirm posts has run before the caller reads started intents or toasts.
     */
    private fun confirmRatio(x: String, y: String) {
        click(R.id.btn_drawing)
        // getLatestDialog returns the last dialog shown, which is the one the drawing button just
        // opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_ratio_x)!!.setText(x)
        dialog.findViewById<EditText>(R.id.edit_ratio_y)!!.setText(y)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun drawingButtonAsksRatioThenStartsBoardAtWidth1080() {
        confirmRatio("3", "4")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DrawingActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("ratio_x", 0))
        assertEquals(4, intent.getIntExtra("ratio_y", 0))
        // The width is fixed at 1080 and the height follows the ratio: 1080 * 4 / 3 = 1440.
        assertEquals(1080, intent.getIntExtra("canvas_width", 0))
        assertEquals(1440, intent.getIntExtra("canvas_height", 0))
    }

    @Test
    fun emptyOrZeroRatioShowsToastAndStartsNothing() {
        // Two rejected confirmations, one with an empty x and one with a zero y, should each show
        // a toast. That makes two toasts, with no activity started.
        confirmRatio("", "4")
        confirmRatio("16", "0")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun otherButtonsOpenTheirScreens() {
        click(R.id.btn_pixel)
        val pixel = shadowOf(activity).nextStartedActivity
        assertEquals(PixelDrawingActivity::class.java.name, pixel.component!!.className)
        // The pixel button asks nothing and passes 16:9 at 1920x1080.
        assertEquals(listOf(16, 9, 1920, 1080), listOf("ratio_x", "ratio_y", "canvas_width", "canvas_height").map { pixel.getIntExtra(it, 0) })
        click(R.id.btn_template)
        // nextStartedActivity removes the intent it returns, so each check reads only the screen
        // its own click started.
        assertEquals(TemplateLibraryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(R.id.btn_image)
        assertEquals(ImageDrawingDemoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
