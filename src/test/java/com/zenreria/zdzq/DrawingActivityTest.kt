/*
 * Robolectric tests with native graphics that start DrawingActivity at a 3:4 ratio on a 300 by 400
 * canvas. They read the bitmap's pixels after strokes, button clicks and dialog confirmations, and
 * native mode lets those reads reflect what was actually drawn.
 */
package com.zenreria.zdzq

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.widget.Button
import android.widget.SeekBar
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.DrawingActivity
import com.zenreria.zdzq.view.BrushPreviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingActivityTest {
    /**
     * These are the same four extras MainActivity passes; only canvas_width and canvas_height are
     * checked against the bitmap.
     */
    private val intent = Intent(RuntimeEnvironment.getApplication(), DrawingActivity::class.java)
        .putExtra("ratio_x", 3).putExtra("ratio_y", 4).putExtra("canvas_width", 300).putExtra("canvas_height", 400)
    private val activity = Robolectric.buildActivity(DrawingActivity::class.java, intent).setup().get()
    private val canvas = activity.binding.drawingCanvas

    init {
        // Idling the main looper runs work posted during setup before any test touches the canvas.
        ShadowLooper.idleMainLooper()
    }

    private fun pixel(x: Int, y: Int) = canvas.getBitmap()!!.getPixel(x, y)

    @Test
    fun canvasTakesIntentSizeAndTouchDrawsStroke() {
        assertEquals(300, canvas.getBitmap()!!.width)
        assertEquals(400, canvas.getBitmap()!!.height)
        canvas.strokeOnBitmap(50f, 100f, 250f, 100f)
        assertEquals(1, canvas.getPathCount())
        // The stroke runs along y = 100 from x = 50 to x = 250, so its midpoint (150, 100) takes
        // the default black.
        assertEquals(Color.BLACK, pixel(150, 100))
        val window = activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        // Maps the bitmap point through the canvas's transformMatrix and adds the view's window
        // offset, so the stroke is also checked where it appears on the drawn window.
        val point = floatArrayOf(150f, 100f).also { canvas.transformMatrix.mapPoints(it) }
        val origin = IntArray(2).also { canvas.getLocationInWindow(it) }
        assertEquals(Color.BLACK, screen.getPixel(origin[0] + point[0].toInt(), origin[1] + point[1].toInt()))
    }

    @Test
    fun redoAndUndoButtonsMoveTheStrokeAsNamed() {
        canvas.strokeOnBitmap(50f, 100f, 250f, 100f)
        activity.binding.btnRedo.performClick()
        assertEquals(0, canvas.getPathCount())
        assertEquals(Color.WHITE, pixel(150, 100))
        activity.binding.btnUndo.performClick()
        assertEquals(1, canvas.getPathCount())
        assertEquals(Color.BLACK, pixel(150, 100))
    }

    @Test
    fun colourAndBrushDialogsChangeTheNextStroke() {
        activity.binding.btnColor.performClick()
        latestAlertDialog().run {
            findViewById<Button>(R.id.color_red)!!.performClick()
            confirm()
        }
        activity.binding.btnBrushSize.performClick()
        latestAlertDialog().run {
            // Setting progress to 30 is expected to update the preview's stroke width at once,
            // before confirming.
            findViewById<SeekBar>(R.id.seek_bar_brush_size)!!.progress = 30
            assertEquals(30f, findViewById<BrushPreviewView>(R.id.brush_preview)!!.strokeWidth)
            confirm()
        }
        assertEquals(30f, canvas.getStrokeWidth())
        canvas.strokeOnBitmap(50f, 100f, 250f, 100f)
        assertEquals(Color.RED, pixel(150, 100))
        // (150, 112) lies 12 pixels below the line, inside the 15-pixel half width of a 30-pixel
        // stroke, so it shows the new width as well as the new colour.
        assertEquals(Color.RED, pixel(150, 112))
    }

    @Test
    fun clearAfterConfirmEmptiesTheCanvas() {
        canvas.strokeOnBitmap(50f, 100f, 250f, 100f)
        activity.binding.btnClear.performClick()
        // Clearing goes through a confirmation dialog; once it is confirmed, no paths remain and
        // the stroke's pixel is back to white.
        latestAlertDialog().confirm()
        assertEquals(0, canvas.getPathCount())
        assertEquals(Color.WHITE, pixel(150, 100))
    }

    @Test
    fun saveWritesJpegOverWhiteAndAsksTheScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        canvas.strokeOnBitmap(50f, 100f, 250f, 100f)
        activity.binding.btnSave.performClick()
        val saved = File(App.getContext().getSaveDir()).listFiles()!!.single()
        // The file name is checked only for its shape: Drawing_, eight digits, an underscore, six
        // digits and .jpg.
        assertTrue(saved.name.matches(Regex("Drawing_\\d{8}_\\d{6}\\.jpg")))
        val image = BitmapFactory.decodeFile(saved.path)
        assertEquals(300, image.width)
        // (150, 300) is far from the stroke. JPEG compression shifts colours, so near-white is
        // accepted as red and blue both above 240.
        assertTrue(Color.red(image.getPixel(150, 300)) > 240 && Color.blue(image.getPixel(150, 300)) > 240)
        assertTrue(Color.red(image.getPixel(150, 100)) < 30)
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))
    }
}
