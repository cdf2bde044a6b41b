/*
 * Sets up a drawing screen whose canvas size and aspect ratio come from intent extras, and relays
 * canvas commands from the base activity to the DrawingCanvas in the layout. The base class
 * reaches the canvas through getDrawingCanvas. That returns ProxyDrawingCanvas, an invisible
 * BaseDrawingCanvas that forwards each command to binding.drawingCanvas. postCanvasResize sizes
 * both the layout canvas and the base class's drawingCanvas once the container has been laid out.
 */
package com.zenreria.zdzq.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.zenreria.zdzq.view.BaseDrawingCanvas
import com.zenreria.zdzq.view.DrawingCanvas

/**
 * 绘画活动
 */
class DrawingActivity : AbstractDrawingActivity() {
    // 使用BaseDrawingCanvas
    private lateinit var proxyCanvas: ProxyDrawingCanvas

    override fun init() {
        // 内容延伸到系统栏区域，并开启硬件加速
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )


        // 获取传递的画布尺寸参数
        canvasWidth = intent.getIntExtra("canvas_width", 1080)
        // Missing extras fall back to 1080 x 1920 with ratio 9:16. The two defaults agree, since
        // 1080 / 9 and 1920 / 16 both give 120.
        canvasHeight = intent.getIntExtra("canvas_height", 1920)

        // 获取宽高比参数
        ratioX = intent.getIntExtra("ratio_x", 9)
        ratioY = intent.getIntExtra("ratio_y", 16)

        Log.d("DrawingActivity", "Canvas dimensions: $canvasWidth x $canvasHeight, Ratio: $ratioX:$ratioY")

        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("DrawingActivity", "DrawingActivity created")
        // getDrawingCanvas returns this lateinit field, so calling it before this assignment throws
        // UninitializedPropertyAccessException.
        proxyCanvas = ProxyDrawingCanvas(this)
        Log.d("DrawingActivity", "Created ProxyDrawingCanvas")
    }

    override fun getDrawingCanvas(): BaseDrawingCanvas = proxyCanvas

    override fun postCanvasResize() {
        // Posting queues the sizing to run later on the UI thread, after the current work such as
        // layout, rather than immediately.
        binding.canvasContainer.post {
            Log.d("DrawingActivity", "Canvas container ready: setupCanvas with $canvasWidth x $canvasHeight")
            // 确保使用原始DrawingCanvas进行绘制
            val originalCanvas = binding.drawingCanvas
            Log.d("DrawingActivity", "Setting up original DrawingCanvas")
            originalCanvas.setupCanvas(canvasWidth, canvasHeight)

            // 同时设置代理画布
            drawingCanvas.setupCanvas(canvasWidth, canvasHeight)
        }
    }


    /**
     * Draws nothing and consumes no touches, so all drawing happens on the layout canvas. Clear,
     * undo and redo act on that canvas alone and do nothing when it is not a DrawingCanvas.
     */
    private inner class ProxyDrawingCanvas(context: Context) : BaseDrawingCanvas(context) {

        init {
            Log.d("DrawingActivity", "Initializing ProxyDrawingCanvas")
        }

        // 提供一个获取当前画布的方法，确保每次访问都获取最新的画布；不是DrawingCanvas时为null
        private val drawingCanvas: DrawingCanvas?
            get() = binding.drawingCanvas as? DrawingCanvas


        override fun setupCanvas(width: Int, height: Int) {
            super.setupCanvas(width, height)

            Log.d("DrawingActivity", "ProxyDrawingCanvas.setupCanvas($width, $height)")

            // Important: Make sure we call the setupCanvas method on the actual DrawingCanvas view
            // that is in the layout
            // Null when the layout view is not a DrawingCanvas, and then only the base setup runs.
            drawingCanvas?.setupCanvas(width, height)
        }

        override fun clearCanvas() {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.clearCanvas()")
            drawingCanvas?.clearCanvas()
        }

        override fun undo() {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.undo()")
            drawingCanvas?.undo()
        }

        override fun redo() {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.redo()")
            drawingCanvas?.redo()
        }

        /**
         * Prefers the layout canvas's bitmap. If that view is not a DrawingCanvas, or it returns
         * null, the base class's own bitmap is returned.
         */
        override fun getBitmap(): Bitmap? {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.getBitmap()")
            return drawingCanvas?.getBitmap() ?: super.getBitmap()
        }

        override fun onDraw(canvas: Canvas) {
            // 代理画布本身不绘制内容
        }

        /**
         * Returning false leaves the event unconsumed, so after ACTION_DOWN this view receives no
         * further events of that gesture.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // 代理画布不处理触摸事件
            return false
        }

        /**
         * Color and stroke width go both to the layout canvas and to the proxy's own base state,
         * so the base values stay in step even when no DrawingCanvas is present.
         */
        override fun setColor(color: Int) {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.setColor($color)")
            drawingCanvas?.setColor(color)
            super.setColor(color)
        }

        override fun setStrokeWidth(width: Float) {
            Log.d("DrawingActivity", "ProxyDrawingCanvas.setStrokeWidth($width)")
            drawingCanvas?.setStrokeWidth(width)
            super.setStrokeWidth(width)
        }
    }
}
