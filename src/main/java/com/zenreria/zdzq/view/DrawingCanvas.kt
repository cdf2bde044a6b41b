package com.zenreria.zdzq.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

class DrawingCanvas : BaseDrawingCanvas {
    private val redPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    // Track if sizing adjustments are needed
    private var needsSizing = true

    constructor(context: Context) : super(context) {
        Log.d("DrawingCanvas", "DrawingCanvas constructor: context only")
        needsSizing = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Log.d("DrawingCanvas", "DrawingCanvas constructor: with attrs")
        needsSizing = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        Log.d("DrawingCanvas", "DrawingCanvas constructor: with defStyleAttr")
        needsSizing = true
    }

    /**
     * Called during base initialization
     */
    override fun initCanvas() {
        super.initCanvas()

        Log.d("DrawingCanvas", "DrawingCanvas initCanvas called")
    }

    override fun clearCanvas() {
        super.clearCanvas()
    }

    override fun undo() {
        super.undo()
    }

    override fun redo() {
        super.redo()
    }

    override fun getBitmap(): Bitmap? {
        return super.getBitmap()
    }

    override fun getStrokeWidth(): Float = super.getStrokeWidth()

    override fun setStrokeWidth(value: Float) {
        super.setStrokeWidth(value)
    }

    override fun setColor(color: Int) {
        super.setColor(color)
    }

    /**
     * Measure the view once so that it keeps the canvas aspect ratio
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Let the superclass handle the basic measurement
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Get the measured dimensions
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // If needed, adjust dimensions to match the canvas aspect ratio
        if (needsSizing && initialized && mBitmap != null) {
            // Later measure passes keep the superclass result and are not re-fitted.
            needsSizing = false

            // Calculate proper dimensions to maintain aspect ratio
            var width: Int
            var height: Int
            val aspectRatio = canvasWidth.toFloat() / canvasHeight

            // If the available space is relatively wider than the canvas, base on height;
            // otherwise base on width
            if (measuredWidth.toFloat() / measuredHeight > aspectRatio) {
                // Width is relatively larger, base on height
                height = measuredHeight
                width = (height * aspectRatio).toInt()
                setMeasuredDimension(width, height)
                Log.d(
                    "DrawingCanvas",
                    "Setting dimensions based on height: $width x $height"
                )
            } else {
                // Height is relatively larger, base on width
                width = measuredWidth
                height = (width / aspectRatio).toInt()
                setMeasuredDimension(width, height)
                Log.d(
                    "DrawingCanvas",
                    "Setting dimensions based on width: $width x $height"
                )
            }
        }
    }

    /**
     * Draw the canvas and path on screen
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Handle touch events with proper coordinate transformation
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!initialized || mBitmap == null) return false

        // Transform touch coordinates based on the current matrix
        val mappedPoints = floatArrayOf(event.x, event.y)
        invertTransformMatrix.mapPoints(mappedPoints)

        val x = mappedPoints[0]
        val y = mappedPoints[1]

        // Skip if the point is outside the bitmap bounds
        if (x < 0 || y < 0 || x >= mBitmap!!.width || y >= mBitmap!!.height) {
            if (event.action == MotionEvent.ACTION_UP && !mPath.isEmpty) {
                touchUp()
                invalidate()
            }
            return true
        }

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
}
