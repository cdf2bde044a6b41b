/*
 * Tests the drawing views without an activity. Each canvas gets a bitmap size through setupCanvas
 * and a view size through laidOut. Strokes are drawn by touching the view at points mapped from
 * bitmap coordinates through the canvas's transformMatrix. The tests check setupCanvas's size
 * rules, the paths and undoPaths stacks, and pixel grid touches through the letterbox. They also
 * check paint alpha clamping, a background image kept under strokes, and the width of the brush
 * preview's line.
 */
package com.zenreria.zdzq

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.zenreria.zdzq.view.BaseDrawingCanvas
import com.zenreria.zdzq.view.BrushPreviewView
import com.zenreria.zdzq.view.DrawingCanvas
import com.zenreria.zdzq.view.ImageBackgroundDrawingCanvas
import com.zenreria.zdzq.view.PixelDrawingCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Gives the view an exact size at the origin, as a parent's layout would, so that touches and
     * drawing use that size.
     */
    private fun <T : View> T.laidOut(width: Int, height: Int): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    private fun BaseDrawingCanvas.pixel(x: Int, y: Int) = getBitmap()!!.getPixel(x, y)

    @Test
    fun setupCanvasRejectsEmptySizesAndKeepsTheLastBitmap() {
        val canvas = DrawingCanvas(context)
        // A zero width is refused, so the canvas stays uninitialized with no bitmap. Later, -1 is
        // refused too, and the 100-wide bitmap stays.
        canvas.setupCanvas(0, 100)
        assertFalse(canvas.initialized)
        assertNull(canvas.getDrawingBitmap())
        canvas.setupCanvas(100, 50)
        canvas.setupCanvas(-1, 50)
        assertEquals(100, canvas.getBitmap()!!.width)
        assertTrue(canvas.initialized)
    }

    @Test
    fun strokeStacksMoveBetweenPathsAndUndoPaths() {
        // A 100x100 bitmap in a 200x300 view scales by min(2, 3) = 2 to 200x200, centred 50 pixels
        // down. The tap at view y 10 therefore lies above the bitmap.
        val canvas = DrawingCanvas(context).apply { setupCanvas(100, 100) }.laidOut(200, 300)
        canvas.strokeOnBitmap(10f, 20f, 90f, 20f)
        canvas.strokeOnBitmap(10f, 60f, 90f, 60f)
        // A tap in the letterbox above the bitmap commits nothing.
        canvas.touch(100f to 10f, 100f to 10f)
        assertEquals(2, canvas.paths.size)
        // Pixel (45, 30) lies between the lines at y 20 and y 60, where nothing is drawn.
        assertEquals(0, canvas.pixel(45, 30))
        canvas.redo()
        // After this call one path has moved to undoPaths. The y 60 line reads white and the y 20
        // line stays.
        assertEquals(1 to 1, canvas.paths.size to canvas.undoPaths.size)
        assertEquals(Color.WHITE, canvas.pixel(50, 60))
        assertEquals(Color.BLACK, canvas.pixel(50, 20))
        canvas.undo()
        assertEquals(Color.BLACK, canvas.pixel(50, 60))
        canvas.redo()
        canvas.strokeOnBitmap(10f, 80f, 90f, 80f)
        // A new stroke leaves undoPaths empty.
        assertEquals(2 to 0, canvas.paths.size to canvas.undoPaths.size)
        canvas.clearCanvas()
        // clearCanvas empties both stacks and leaves the bitmap white.
        assertEquals(0 to 0, canvas.paths.size to canvas.undoPaths.size)
        assertEquals(Color.WHITE, canvas.pixel(50, 20))
    }

    @Test
    fun pixelCanvasMapsTouchesThroughTheLetterboxAndKeepsValidGridSizes() {
        // A 160x90 bitmap in a 320x360 view scales by min(2, 4) = 2 to 320x180, with rows starting
        // at (360 - 180) / 2 = 90. The view point (315, 265) maps to bitmap (157.5, 87.5). In the
        // 16 grid, with cells of 10 by 5.625, that is cell (15, 15), spanning x 150 to 160 and y
        // 84.4 to 90. Pixel x 145 lies in cell 14.
        val canvas = PixelDrawingCanvas(context).apply { setupCanvas(160, 90) }.laidOut(320, 360)
        // Neither call changes the grid, since the touch below still lands in 16-grid cells.
        canvas.setGridSize(0)
        canvas.setGridSize(-4)
        // Bitmap is scaled by 2 and centred: rows start at y = 90. Cell (15, 15) of the default 16 grid.
        canvas.touch(315f to 265f, 315f to 265f)
        assertEquals(Color.BLACK, canvas.pixel(155, 87))
        assertEquals(0, canvas.pixel(145, 87))
        // Above the bitmap: ignored.
        canvas.touch(10f to 10f, 10f to 10f)
        assertEquals(0, canvas.pixel(5, 2))
        // Only the first touch made a path.
        assertEquals(1, canvas.getPathCount())
    }

    @Test
    fun imageCanvasClampsAlphaAndRedrawsBackgroundUnderStrokes() {
        val canvas = ImageBackgroundDrawingCanvas(context).apply { setupCanvas(40, 20) }.laidOut(40, 20)
        // Alpha is clamped into 0 to 255.
        canvas.setPaintAlpha(300)
        assertEquals(255, canvas.mPaint.alpha)
        canvas.setPaintAlpha(-5)
        assertEquals(0, canvas.mPaint.alpha)
        canvas.setPaintAlpha(255)
        canvas.clearCanvas()
        assertEquals(Color.WHITE, canvas.pixel(5, 5))
        canvas.setBackgroundImage(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        canvas.strokeOnBitmap(5f, 10f, 35f, 10f)
        canvas.clearCanvas()
        // Pixel (38, 18) lies outside a 4x2 area, yet it reads green, so the background is
        // stretched over the whole bitmap. It stays there after clearCanvas.
        assertEquals(Color.GREEN, canvas.pixel(38, 18))
        canvas.strokeOnBitmap(5f, 10f, 35f, 10f)
        canvas.undo()
        canvas.redo()
        assertEquals(Color.GREEN, canvas.pixel(38, 18))
        canvas.undo()
        // Pixel (20, 10) lies on the stroke drawn along y 10.
        assertEquals(Color.BLACK, canvas.pixel(20, 10))
    }

    @Test
    fun brushPreviewDrawsALineOfTheSetWidth() {
        val preview = BrushPreviewView(context).laidOut(100, 40)
        preview.strokeWidth = 10f
        val bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(bitmap))
        // A 10-wide line centred in the 40-high view covers y 15 to 25, so y 23 is black and y 27
        // is clear. x 10 stays clear, so the line does not reach that far toward the left edge.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 23))
        assertEquals(0, bitmap.getPixel(50, 27))
        assertEquals(0, bitmap.getPixel(10, 20))
    }
}
