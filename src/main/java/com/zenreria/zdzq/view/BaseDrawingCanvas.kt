package com.zenreria.zdzq.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import java.util.Stack
import kotlin.math.abs
import kotlin.math.min

/**
 * Subclasses that override initCanvas run it from this constructor, before their own property
 * initializers, so those overrides must not read subclass fields.
 */
abstract class BaseDrawingCanvas : View {
    // Bitmap and canvas for drawing
    var mBitmap: Bitmap? = null
    var mCanvas: Canvas? = null

    // Paints for drawing and bitmap display
    val mBitmapPaint = Paint(Paint.DITHER_FLAG)
    val mPaint = Paint()

    // Path for tracking current drawing
    val mPath = Path()

    /**
     * paths holds committed strokes in drawing order, and redrawCanvas replays them. undoPaths
     * holds strokes taken off paths, newest on top.
     */
    val paths = Stack<DrawnPath>()
    val undoPaths = Stack<DrawnPath>()

    // Touch tracking
    var mX = 0f
    var mY = 0f

    /**
     * Class to store each drawn path with its paint properties
     */
    inner class DrawnPath(
        val path: Path,
        val paint: Paint
    )

    // Dimensions
    var canvasWidth = 0
    var canvasHeight = 0

    // Standardized initialization state that child classes can check
    var initialized = false

    // Matrix for transforming touch coordinates
    val transformMatrix = Matrix()
    val invertTransformMatrix = Matrix()

    // Current settings
    private var color = Color.BLACK
    /**
     * Only the live paint changes. Committed strokes keep their own Paint copies, so a new width
     * never alters them.
     */
    private var strokeWidth = 12f

    open fun getStrokeWidth(): Float = strokeWidth

    open fun setStrokeWidth(value: Float) {
        strokeWidth = value
        mPaint.strokeWidth = value
    }

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    /**
     * Initialize drawing paints
     */
    private fun initPaints() {
        mPaint.apply {
            isAntiAlias = true
            isDither = true
            color = this@BaseDrawingCanvas.color
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@BaseDrawingCanvas.strokeWidth
        }

        // Initialize bitmap paint
        mBitmapPaint.isFilterBitmap = true

        // Initialize the canvas
        initCanvas()
    }

    /**
     * Initialize the drawing canvas
     */
    protected open fun initCanvas() {
        // This will be implemented or extended by subclasses
    }

    /**
     * Get the drawn bitmap for saving
     */
    open fun getBitmap(): Bitmap? {
        return mBitmap
    }

    /**
     * Get the drawn bitmap with drawing applied for external use
     */
    open fun getDrawingBitmap(): Bitmap? {
        // Null until setupCanvas has succeeded.
        if (!initialized || mBitmap == null) {
            return null
        }

        try {
            val width = mBitmap!!.width
            val height = mBitmap!!.height
            // Copies only committed strokes. A stroke still under the finger lives in mPath and is
            // left out.
            val resultBitmap = Bitmap.createBitmap(width, height, mBitmap!!.config)
            val resultCanvas = Canvas(resultBitmap)

            // Draw the current bitmap content
            resultCanvas.drawBitmap(mBitmap!!, 0f, 0f, null)

            return resultBitmap
        } catch (e: Exception) {
            Log.e("BaseDrawingCanvas", "Error creating drawing bitmap", e)
            return null
        }
    }

    /**
     * Get number of drawn paths for tracking if drawing has occurred
     */
    fun getPathCount(): Int {
        return paths.size
    }

    /**
     * Clear all paths and redraw canvas
     */
    open fun clearCanvas() {
        // The bitmap is repainted white, not transparent.
        paths.clear()
        undoPaths.clear()
        redrawCanvas()
    }

    /**
     * Restore the most recently removed path
     */
    open fun undo() {
        // Moves the top of undoPaths back onto paths. Does nothing when undoPaths is empty.
        if (!undoPaths.isEmpty()) {
            paths.push(undoPaths.pop())
            redrawCanvas()
        }
    }

    /**
     * Remove the last drawn path
     */
    open fun redo() {
        // Moves the top of paths onto undoPaths. Does nothing when paths is empty.
        if (!paths.isEmpty()) {
            undoPaths.push(paths.pop())
            redrawCanvas()
        }
    }

    /**
     * Set the drawing color
     */
    open fun setColor(color: Int) {
        // Later strokes only. Stored strokes keep the colour of their own Paint copy.
        this.color = color
        mPaint.color = color
    }

    /**
     * Redraw all paths on the canvas
     */
    protected open fun redrawCanvas() {
        // Clear the canvas
        mCanvas?.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
        // CLEAR first wipes every pixel, then the fill leaves the bitmap opaque white. It is no
        // longer transparent as after setupCanvas.
        mCanvas?.drawColor(Color.WHITE)

        // Redraw all paths
        for (drawnPath in paths) {
            mCanvas?.drawPath(drawnPath.path, drawnPath.paint)
        }

        // Make sure the view knows about the change
        invalidate()
    }

    /**
     * Set up the canvas bitmap with the given dimensions.
     * This can be called before the view has been measured.
     */
    open fun setupCanvas(width: Int, height: Int) {
        // A zero or negative size leaves any earlier bitmap and the initialized flag untouched.
        if (width <= 0 || height <= 0) {
            Log.e("BaseDrawingCanvas", "Invalid dimensions: $width x $height")
            return
        }

        Log.d("BaseDrawingCanvas", "Setting up canvas with dimensions: $width x $height")
        canvasWidth = width
        canvasHeight = height

        // A second call replaces the bitmap with a blank one. paths is kept, but its strokes are
        // not drawn onto the new bitmap.
        try {
            // Create the bitmap and canvas
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mCanvas = Canvas(mBitmap!!).apply {
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }

            // Mark as initialized
            initialized = true

            // Update the matrix if the view is already measured
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Before measurement, width and height are 0. onSizeChanged then builds the matrix
                // once the view has a size.
                updateMatrix()
            }

            // Force a redraw
            invalidate()

            Log.d("BaseDrawingCanvas", "Bitmap created with dimensions: $width x $height")
        } catch (e: OutOfMemoryError) {
            // canvasWidth and canvasHeight keep the requested size. The fallback bitmap is half of
            // it, e.g. 4000x3000 becomes 2000x1500.
            Log.e("BaseDrawingCanvas", "OutOfMemoryError creating bitmap: $width x $height")
            // Try with a smaller bitmap
            mBitmap = Bitmap.createBitmap(
                (width * 0.5f).toInt(),
                (height * 0.5f).toInt(),
                Bitmap.Config.ARGB_8888
            )
            mCanvas = Canvas(mBitmap!!).apply {
                drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
            initialized = true
            invalidate()
        }
    }

    /**
     * Update the transformation matrix based on current canvas and view dimensions
     */
    protected open fun updateMatrix() {
        // Runs from setupCanvas and onSizeChanged, whichever comes last, so it needs both a bitmap
        // and a laid-out size.
        if (!initialized || mBitmap == null || width == 0 || height == 0) return

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val bmpWidth = mBitmap!!.width.toFloat()
        val bmpHeight = mBitmap!!.height.toFloat()

        Log.d(
            "BaseDrawingCanvas",
            "Updating matrix - View: $viewWidth x $viewHeight, Bitmap: $bmpWidth x $bmpHeight"
        )

        // Calculate scale to fit the bitmap in the view while preserving aspect ratio
        val scale = min(viewWidth / bmpWidth, viewHeight / bmpHeight)

        // Calculate the translation to center the bitmap in the view
        val dx = (viewWidth - bmpWidth * scale) / 2
        val dy = (viewHeight - bmpHeight * scale) / 2

        // Reset and apply transformation matrix for drawing
        transformMatrix.reset()
        transformMatrix.postTranslate(dx, dy)
        // Scaling about (dx, dy) after the translate maps bitmap point p to d + scale*p. Example:
        // view 1080x1920, bitmap 1000x1000 gives scale 1.08, dx 0, dy 420.
        transformMatrix.postScale(scale, scale, dx, dy)

        // Create an inverted matrix for touch events
        transformMatrix.invert(invertTransformMatrix)

        Log.d("BaseDrawingCanvas", "Matrix updated - Scale: $scale, Offset: $dx, $dy")
    }

    /**
     * Draw the canvas and path on screen
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Safety check to prevent drawing if not initialized
        if (!initialized || mBitmap == null) {
            Log.d("BaseDrawingCanvas", "Not initialized or bitmap is null")
            return
        }

        // Draw the bitmap content with proper transformation
        canvas.save()
        // The live stroke is in bitmap coordinates, so it needs the same matrix as the bitmap to
        // line up.
        canvas.concat(transformMatrix)
        canvas.drawBitmap(mBitmap!!, 0f, 0f, mBitmapPaint)
        canvas.restore()

        // Draw the current path being drawn
        canvas.save()
        canvas.concat(transformMatrix)
        canvas.drawPath(mPath, mPaint)
        canvas.restore()
    }

    /**
     * Measure the view and log the requested size
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        Log.d("BaseDrawingCanvas", "onMeasure: $width x $height")
    }

    /**
     * Called when the view is sized
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("BaseDrawingCanvas", "onSizeChanged: $w x $h (old: $oldw x $oldh)")

        // Update the transformation matrix now that we have the final size
        updateMatrix()
    }

    /**
     * Handle touch events with proper coordinate transformation
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false before setup declines the gesture, so later events of it are not
        // delivered.
        if (!initialized || mBitmap == null) return false

        // Transform touch coordinates based on the current matrix
        val mappedPoints = floatArrayOf(event.x, event.y)
        invertTransformMatrix.mapPoints(mappedPoints)

        val x = mappedPoints[0]
        val y = mappedPoints[1]

        // Skip if the point is outside the bitmap bounds
        if (x < 0 || y < 0 || x >= mBitmap!!.width || y >= mBitmap!!.height) {
            // Lifting outside the bitmap still ends a started stroke at the last point inside it.
            // Returning true keeps the gesture, so a finger that comes back continues the stroke.
            if (event.action == MotionEvent.ACTION_UP && !mPath.isEmpty) {
                touchUp()
                invalidate()
            }
            return true
        }

        // event.action keeps pointer-index bits, so secondary-pointer actions match no branch and
        // are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(x, y)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                touchMove(x, y)
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                touchUp()
                invalidate()
            }
        }
        return true
    }

    protected fun touchStart(x: Float, y: Float) {
        // Reset the path and start a new one
        mPath.reset()
        mPath.moveTo(x, y)

        // Store the position
        mX = x
        mY = y
    }

    /**
     * Continue a path as the finger moves
     */
    protected fun touchMove(x: Float, y: Float) {
        // Both distances are in bitmap pixels, after the inverse matrix.
        val dx = abs(x - mX)
        val dy = abs(y - mY)

        // Only update path when touch moves beyond threshold
        if (dx >= 4 || dy >= 4) {
            // Use quadratic Bézier curve for smoother lines
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2)
            mX = x
            mY = y
        }
    }

    /**
     * Finish a path when the finger is lifted
     */
    protected fun touchUp() {
        // Add final line segment to complete the path
        mPath.lineTo(mX, mY)

        // Draw the completed path on the canvas
        mCanvas?.drawPath(mPath, mPaint)

        // Create a copy of the current path with its paint
        val drawnPath = DrawnPath(Path(mPath), Paint(mPaint))
        paths.push(drawnPath)

        // Clear undo stack when new path is drawn
        undoPaths.clear()

        // Reset path for next drawing
        mPath.reset()
    }
}
