/*
 * Shows a sample of the current brush as a black, round-capped horizontal stroke centered in the
 * view. Setting strokeWidth updates the paint and invalidates, so onDraw repaints the line at the
 * new thickness.
 */
package com.zenreria.zdzq.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class BrushPreviewView : View {
    private val paint = Paint()
    var strokeWidth = 12f
        set(value) {
            field = value
            paint.strokeWidth = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    private fun initPaint() {
        paint.apply {
            isAntiAlias = true
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // The property initializer has already run here, so the paint starts at 12.
            strokeWidth = this@BrushPreviewView.strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Center the line endpoints in the view
        val centerX = width / 2f
        val centerY = height / 2f

        // Draw a horizontal line centered in the view, half as long as the view is wide
        val lineLength = width / 2f

        // Example: a 200-wide, 80-tall view draws from x=50 to x=150 at y=40, and the round caps
        // extend each end by half the stroke width.
        canvas.drawLine(
            centerX - lineLength / 2,
            centerY,
            centerX + lineLength / 2,
            centerY,
            paint
        )
    }
}
