/*
 * A drawing view built on BaseDrawingCanvas that renders an optional background bitmap under the
 * recorded strokes into mCanvas. It also overlays, on the view canvas only, a red border around
 * the aspect-fitted bitmap area and a size readout. redrawCanvas rebuilds mCanvas from scratch: it
 * clears it, draws the background stretched to mBitmap's full size (or fills it white when there
 * is none), then replays paths in order. setBackgroundImage only stores the bitmap and
 * invalidates, so the image reaches mCanvas only when redrawCanvas next runs. setPaintAlpha clamps
 * and stores the alpha, and initCanvas reapplies it to mPaint.
 */
package com.zenreria.zdzq.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import kotlin.math.min

class ImageBackgroundDrawingCanvas : BaseDrawingCanvas {
    /**
     * Null means redrawCanvas fills white instead of drawing an image.
     */
    private var backgroundBitmap: Bitmap? = null
    /**
     * Kept in 0..255 by setPaintAlpha, so initCanvas can reapply it after base initialisation.
     */
    private var paintAlpha = 255
    private val borderPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    constructor(context: Context) : super(context) {
        Log.d(TAG, "ImageBackgroundDrawingCanvas constructor: context only")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Log.d(TAG, "ImageBackgroundDrawingCanvas constructor: with attrs")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        Log.d(TAG, "ImageBackgroundDrawingCanvas constructor: with defStyleAttr")
    }

    companion object {
        private const val TAG = "ImgBgDrawCanvas"
    }

    override fun initCanvas() {
        super.initCanvas()
        Log.d(TAG, "ImageBackgroundDrawingCanvas initCanvas called")
        // Set after super.initCanvas, so the stored alpha is the value mPaint holds when this
        // method returns.
        mPaint.alpha = paintAlpha
    }

    override fun redrawCanvas() {
        if (!initialized || mCanvas == null || mBitmap == null) return
        // CLEAR mode resets every pixel to transparent, so strokes from the previous render don't
        // survive under the replay.
        mCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        backgroundBitmap?.let { bmp ->
            val srcRect = Rect(0, 0, bmp.width, bmp.height)
            // Source is the whole image and destination the whole mBitmap, so aspect ratio is not
            // kept: a 400x300 image into a 1000x1000 bitmap scales by 2.5 horizontally and about
            // 3.33 vertically.
            val dstRect = Rect(0, 0, mBitmap!!.width, mBitmap!!.height)
            mCanvas?.drawBitmap(bmp, srcRect, dstRect, null)
            Log.d(TAG, "Background image drawn to canvas")
        } ?: mCanvas?.drawColor(Color.WHITE)
        // Replayed oldest first, on top of the background, so later strokes cover earlier ones.
        for (drawnPath in paths) {
            mCanvas?.drawPath(drawnPath.path, drawnPath.paint)
        }
        invalidate()
    }

    override fun setupCanvas(width: Int, height: Int) {
        Log.d(TAG, "ImageBackgroundDrawingCanvas.setupCanvas($width, $height) - Start")
        super.setupCanvas(width, height)
        Log.d(TAG, "ImageBackgroundDrawingCanvas setup complete. Initialized: $initialized, Canvas: ${mCanvas != null}, Bitmap: ${mBitmap?.width}x${mBitmap?.height}")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!initialized || mBitmap == null) return
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val bitmapWidth = mBitmap!!.width.toFloat()
        val bitmapHeight = mBitmap!!.height.toFloat()
        // Aspect-fit scale: for a 1080x1920 view and a 1080x1080 bitmap, scale is min(1, 1.78) =
        // 1, left 0 and top 420, centring the area vertically.
        val scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
        val scaledWidth = bitmapWidth * scale
        val scaledHeight = bitmapHeight * scale
        val left = (viewWidth - scaledWidth) / 2
        val top = (viewHeight - scaledHeight) / 2
        canvas.drawRect(left, top, left + scaledWidth, top + scaledHeight, borderPaint)
        val bgSize = if (backgroundBitmap != null) "${backgroundBitmap!!.width}x${backgroundBitmap!!.height}" else "0x0"
        val debugInfo = "Image: $bgSize, Canvas: ${mBitmap?.width}x${mBitmap?.height}"
        val textPaint = Paint().apply { 
            color = Color.BLACK
            textSize = 30f
            style = Paint.Style.FILL
        }
        canvas.drawText(debugInfo, 10f, 40f, textPaint)
    }

    fun setBackgroundImage(bitmap: Bitmap) {
        backgroundBitmap = bitmap
        Log.d(TAG, "Background image set: ${bitmap.width}x${bitmap.height}")
        invalidate()
    }

    fun setPaintAlpha(alpha: Int) {
        // Out-of-range input is clamped: 300 becomes 255 and -5 becomes 0.
        paintAlpha = alpha.coerceIn(0, 255)
        mPaint.alpha = paintAlpha
        Log.d(TAG, "Paint alpha set to: $paintAlpha")
    }
}
