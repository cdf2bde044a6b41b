/*
 * Starts the pixel drawing screen on a 160x90 bitmap and draws by touching grid cells. touchCell
 * maps a cell to view coordinates the way the canvas shows its bitmap: scaled to fit the view and
 * centred. A cell of a grid g therefore covers 160/g by 90/g bitmap pixels. The tests check that a
 * touch fills one cell, that the grid dialog changes the cell size, and that the activity's
 * buttons reach the pixel canvas through its drawingCanvas.
 */
package com.zenreria.zdzq

import android.content.Intent
import android.graphics.Color
import android.widget.Button
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.PixelDrawingActivity
import com.zenreria.zdzq.view.PixelDrawingCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PixelDrawingActivityTest {
    private val intent = Intent(RuntimeEnvironment.getApplication(), PixelDrawingActivity::class.java)
        .putExtra("ratio_x", 16).putExtra("ratio_y", 9).putExtra("canvas_width", 160).putExtra("canvas_height", 90)
    private val activity = Robolectric.buildActivity(PixelDrawingActivity::class.java, intent).setup().get()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Idling here lets
     * work posted during setup put the canvas into its container before the canvas property reads
     * it.
     */
    init {
        ShadowLooper.idleMainLooper()
    }

    private val canvas = activity.binding.canvasContainer.getChildAt(0) as PixelDrawingCanvas

    /** Touches the middle of grid cell (cx, cy) of a grid of the given size, in view coordinates. */
    private fun touchCell(cx: Int, cy: Int, grid: Int) {
        // The scale is the smaller of the two ratios, so the whole bitmap fits. left and top are
        // the centred letterbox offsets.
        val scale = minOf(canvas.width / 160f, canvas.height / 90f)
        val left = (canvas.width - 160 * scale) / 2
        val top = (canvas.height - 90 * scale) / 2
        // The centre of cell cx lies at (cx + 0.5) cell widths. For grid 16 and cx 2 that is 2.5 *
        // 10 = bitmap x 25, and for cy 3 it is 3.5 * 5.625 ≈ bitmap y 19.7, before the scale and
        // offsets are applied.
        val x = left + (cx + 0.5f) * 160 * scale / grid
        val y = top + (cy + 0.5f) * 90 * scale / grid
        // A down and an up at the same point, which makes a single tap.
        canvas.touch(x to y, x to y)
    }

    @Test
    fun touchFillsTheGridCellUnderIt() {
        // The bitmap keeps the 160 width passed as canvas_width.
        assertEquals(160, canvas.getBitmap()!!.width)
        touchCell(2, 3, 16)
        val bitmap = canvas.getBitmap()!!
        assertEquals(Color.BLACK, bitmap.getPixel(25, 20))
        // Cell (2, 3) of the 16 grid spans x 20 to 30, so pixel x 31 lies in the next cell and
        // stays unpainted.
        assertEquals(0, bitmap.getPixel(31, 20))
    }

    @Test
    fun gridDialogChangesTheGrid() {
        activity.findViewById<Button>(R.id.topbar_right_button).performClick()
        latestAlertDialog().run {
            listView.performItemClick(null, 0, 0)
            confirm()
        }
        // The test expects the first dialog item to set a grid of 8. In an 8 grid, cell (1, 1)
        // spans bitmap x 20 to 40 and y 11.25 to 22.5, so both checked pixels fill. In the default
        // 16 grid, x 21 and x 38 would fall in different cells.
        touchCell(1, 1, 8)
        val bitmap = canvas.getBitmap()!!
        assertEquals(Color.BLACK, bitmap.getPixel(21, 12))
        assertEquals(Color.BLACK, bitmap.getPixel(38, 21))
    }

    @Test
    fun boardToolsGoThroughTheProxyToThePixelCanvas() {
        // The same bitmap object comes back through drawingCanvas, which shows the activity
        // forwards calls to the pixel canvas.
        assertSame(canvas.getBitmap(), activity.drawingCanvas.getBitmap())
        touchCell(0, 0, 16)
        activity.drawingCanvas.setColor(Color.BLUE)
        touchCell(1, 0, 16)
        activity.binding.btnRedo.performClick()
        // In the 16 grid, pixel (4, 2) lies in cell (0, 0) and pixel (14, 2) lies in cell (1, 0),
        // the cells of the two touches.
        assertEquals(Color.BLACK, canvas.getBitmap()!!.getPixel(4, 2))
        assertEquals(Color.WHITE, canvas.getBitmap()!!.getPixel(14, 2))
        activity.binding.btnUndo.performClick()
        assertEquals(Color.BLUE, canvas.getBitmap()!!.getPixel(14, 2))
        activity.binding.btnClear.performClick()
        // Clearing asks for confirmation first. Only after confirming are the paths gone and the
        // bitmap white.
        latestAlertDialog().confirm()
        assertEquals(0, canvas.getPathCount())
        assertEquals(Color.WHITE, canvas.getBitmap()!!.getPixel(4, 2))
    }
}
