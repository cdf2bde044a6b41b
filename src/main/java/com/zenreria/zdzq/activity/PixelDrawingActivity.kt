/*
 * Hosts a pixel-grid drawing screen on top of AbstractDrawingActivity by giving the base class a
 * proxy canvas. The proxy forwards undo, redo, clear, color, stroke width, setup, grid size and
 * bitmap calls to the PixelDrawingCanvas held in canvas. That canvas is looked up in several
 * places: in an inflated layout before the content view is set, by id in onCreate, and by walking
 * the view tree in doOnInit. When postCanvasResize runs, setupCanvasContainer replaces the
 * container's children with a newly built PixelDrawingCanvas, stores it in canvas and then syncs
 * the proxy. The grid-size dialog updates gridSize and pushes it to both.
 */
package com.zenreria.zdzq.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zenreria.zdzq.databinding.ActivityDrawingBinding
import com.zenreria.zdzq.view.BaseDrawingCanvas
import com.wpxlquvaix.kgvhzd.beezp.R

/**
 * 像素画板界面（继承抽象基类）
 * 输出比例为16:9，网格像素大小可调整
 */
class PixelDrawingActivity : AbstractDrawingActivity() {

    /**
     * Cells per side passed to PixelDrawingCanvas.setGridSize; the default of 16 matches the
     * "16×16" dialog option, and the value is reapplied to every newly built canvas.
     */
    private var gridSize: Int = 16
    /**
     * The pixel canvas that proxy calls are forwarded to; while it is null, the safe calls skip
     * every forwarded operation.
     */
    private var canvas: com.zenreria.zdzq.view.PixelDrawingCanvas? = null

    /**
     * The base class gets the proxy rather than the pixel canvas, so its calls keep working when
     * setupCanvasContainer swaps in a new canvas; proxyCanvas is lateinit and must be assigned in
     * onCreate before this is called.
     */
    override fun getDrawingCanvas(): BaseDrawingCanvas = proxyCanvas

    private lateinit var proxyCanvas: ProxyPixelDrawingCanvas

    /**
     * A BaseDrawingCanvas that draws nothing itself and relays calls to canvas; each relay is
     * wrapped in try/catch, so an exception from the pixel canvas is logged instead of reaching
     * the caller.
     */
    private inner class ProxyPixelDrawingCanvas(context: android.content.Context) : BaseDrawingCanvas(context) {
        init {
            Log.d("PixelDrawingActivity", "Initializing ProxyPixelDrawingCanvas")
        }

        override fun onDraw(canvas: Canvas) {
            // 代理画布本身不需要绘制，实际绘制由内部PixelDrawingCanvas处理
        }

        /**
         * Returning false means the proxy consumes no touch events; drawing input is handled by
         * the PixelDrawingCanvas itself.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // 让实际画布处理触摸事件
            return false
        }

        override fun undo() {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.undo()")
            try {
                canvas?.undo()
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in undo", e)
            }
        }

        override fun redo() {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.redo()")
            try {
                canvas?.redo()
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in redo", e)
            }
        }

        override fun clearCanvas() {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.clearCanvas()")
            try {
                canvas?.clearCanvas()
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in clearCanvas", e)
            }
        }

        /**
         * The pixel canvas is updated first and then the base class, so the proxy also keeps the
         * color; if the forwarded call throws, super.setColor is skipped.
         */
        override fun setColor(color: Int) {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.setColor($color)")
            try {
                canvas?.setColor(color)
                super.setColor(color)
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in setColor", e)
            }
        }

        /**
         * Uses the same order as setColor: forward first, then store in the base class; an
         * exception in the forward skips the super call.
         */
        override fun setStrokeWidth(width: Float) {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.setStrokeWidth($width)")
            try {
                canvas?.setStrokeWidth(width)
                super.setStrokeWidth(width)
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in setStrokeWidth", e)
            }
        }

        /**
         * The base setup runs first, so the proxy gets its own size even when no pixel canvas
         * exists yet.
         */
        override fun setupCanvas(width: Int, height: Int) {
            super.setupCanvas(width, height)
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.setupCanvas($width, $height)")
            try {
                canvas?.setupCanvas(width, height)
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in setupCanvas", e)
            }
        }

        /**
         * This is not a base-class override; only the activity calls it, after gridSize changes.
         */
        fun setGridSize(size: Int) {
            try {
                canvas?.setGridSize(size)
                Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.setGridSize($size)")
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in setGridSize", e)
            }
        }

        /**
         * Prefers the pixel canvas's bitmap and falls back to the proxy's base bitmap when canvas
         * is null, returns null or throws.
         */
        override fun getBitmap(): Bitmap? {
            Log.d("PixelDrawingActivity", "ProxyPixelDrawingCanvas.getBitmap()")
            return try {
                // 使用内部PixelDrawingCanvas获取Bitmap
                canvas?.getBitmap() ?: super.getBitmap()
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Error in getBitmap", e)
                super.getBitmap()
            }
        }
    }

    /**
     * The proxy is created right after super.onCreate. The lookup by R.id.drawing_canvas runs only
     * when setContentViewBefore found nothing, and it may still leave canvas null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PixelDrawingActivity", "PixelDrawingActivity created")

        // 创建代理像素画布
        proxyCanvas = ProxyPixelDrawingCanvas(this)
        Log.d("PixelDrawingActivity", "Created ProxyPixelDrawingCanvas")

        // 设置默认颜色为黑色
        strokeColor = android.graphics.Color.BLACK

        // 尝试获取PixelDrawingCanvas（在programmatic布局中可能不存在）
        if (canvas == null) {
            try {
                canvas = findViewById<com.zenreria.zdzq.view.PixelDrawingCanvas>(R.id.drawing_canvas)
                Log.d("PixelDrawingActivity", "Found PixelDrawingCanvas via findViewById: ${canvas != null}")
            } catch (e: Exception) {
                Log.e("PixelDrawingActivity", "Failed to find PixelDrawingCanvas via findViewById", e)
            }
        }
    }

    /**
     * Only logs whether the proxy is assigned and whether a pixel canvas is present; no state
     * changes.
     */
    override fun onResume() {
        super.onResume()
        // 确保代理画布已初始化
        if (!::proxyCanvas.isInitialized) {
            Log.e("PixelDrawingActivity", "ProxyPixelDrawingCanvas not initialized!")
        }
        
        Log.d("PixelDrawingActivity", "onResume: PixelDrawingCanvas is ${if (canvas != null) "available" else "NULL"}")
    }

    /**
     * Adds the title and the grid-size button; if no canvas has been found yet, it searches the
     * whole content view tree as a last lookup.
     */
    override fun doOnInit() {
        super.doOnInit()

        binding.topBar.setTitle("像素画板 (16:9)")

        binding.topBar.addRightTextButton("网格大小", R.id.topbar_right_button).setOnClickListener {
            onGridButtonClick(it)
        }

        // 确保PixelDrawingCanvas已找到
        if (canvas == null) {
            Log.d("PixelDrawingActivity", "PixelDrawingCanvas still null in doOnInit, trying again")
            findCanvasInHierarchy(window.decorView.findViewById(android.R.id.content))
        }
    }

    /**
     * Inflates activity_pixel_drawing with no parent only to read its drawing_canvas view into
     * canvas.
     */
    override fun setContentViewBefore() {
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.activity_pixel_drawing, null, false)

        // 直接尝试获取PixelDrawingCanvas
        try {
            canvas = layout.findViewById<com.zenreria.zdzq.view.PixelDrawingCanvas>(R.id.drawing_canvas)
            Log.d("PixelDrawingActivity", "Found PixelDrawingCanvas in custom layout: ${canvas != null}")
        } catch (e: Exception) {
            Log.e("PixelDrawingActivity", "Failed to find PixelDrawingCanvas in custom layout", e)
        }
    }
    
    /**
     * A depth-first search that stops at the first PixelDrawingCanvas, checking canvas after each
     * child so later siblings are skipped once a match is stored. For example, for content →
     * FrameLayout → [toolbar, PixelDrawingCanvas], it stores the FrameLayout's second child and
     * returns up the chain.
     */
    private fun findCanvasInHierarchy(view: View?) {
        if (view == null) return
        
        if (view is com.zenreria.zdzq.view.PixelDrawingCanvas) {
            Log.d("PixelDrawingActivity", "Found PixelDrawingCanvas by traversing view hierarchy!")
            canvas = view
            return
        }
        
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findCanvasInHierarchy(view.getChildAt(i))
                if (canvas != null) return
            }
        }
    }

    /**
     * View.post defers the rebuild to a later turn of the UI thread instead of running it inside
     * the caller.
     */
    override fun postCanvasResize() {
        binding.canvasContainer.post {
            setupCanvasContainer()
        }
    }

    /**
     * Each call replaces the container's content with a fresh PixelDrawingCanvas that gets the
     * current color, grid size and canvasWidth × canvasHeight. canvas is assigned before the proxy
     * is synced, so the proxy's forwarded setGridSize, setupCanvas and setColor reach the new
     * instance, which means color and grid size are applied to it twice.
     */
    private fun setupCanvasContainer() {
        Log.d("PixelDrawingActivity", "Canvas container ready: setupCanvas with ${canvasWidth} x ${canvasHeight}")
        
        // 清空容器中的所有视图
        binding.canvasContainer.removeAllViews()
        
        // 总是创建新的PixelDrawingCanvas
        Log.d("PixelDrawingActivity", "Creating new PixelDrawingCanvas directly")
        val pixelDrawingCanvas = com.zenreria.zdzq.view.PixelDrawingCanvas(this).apply {
            id = R.id.drawing_canvas
            layoutParams = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )
            setColor(strokeColor)
            setGridSize(gridSize)
            setOnTouchListener { view, event ->
                onCanvasTouch(view, event)
            }
        }
        binding.canvasContainer.addView(pixelDrawingCanvas)
        canvas = pixelDrawingCanvas
        pixelDrawingCanvas.setupCanvas(canvasWidth, canvasHeight)
        Log.d("PixelDrawingActivity", "PixelDrawingCanvas created and added to container")
        
        // 同步设置代理画布
        proxyCanvas.setGridSize(gridSize)
        proxyCanvas.setupCanvas(canvasWidth, canvasHeight)
        proxyCanvas.setColor(strokeColor)
    }
    
    /**
     * The listener only logs and returns false, so the canvas's own onTouchEvent still receives
     * every event.
     */
    private fun onCanvasTouch(view: View, event: MotionEvent): Boolean {
        Log.d("PixelDrawingActivity", "PixelDrawingCanvas touch event: ${event.action}")
        return false // 让PixelDrawingCanvas自己处理触摸事件
    }

    private fun onGridButtonClick(view: View) {
        showGridSizeDialog()
    }

    /**
     * Preselects the option matching gridSize, or index 1 (16×16) when gridSize is not 8, 16, 32
     * or 64; for example, gridSize 32 gives indexOf 2. Tapping an item only updates selectedIndex,
     * and Cancel changes nothing.
     */
    private fun showGridSizeDialog() {
        val gridOptions = arrayOf("8×8", "16×16", "32×32", "64×64")
        val gridValues = intArrayOf(8, 16, 32, 64)
        // On OK, gridSize takes the chosen value and goes through the proxy, then directly to
        // canvas with an invalidate to redraw. If canvas is null, a failure toast is shown
        // instead.
        var selectedIndex = gridValues.indexOf(gridSize).takeIf { it >= 0 } ?: 1

        AlertDialog.Builder(this)
            .setTitle("选择网格大小")
            .setSingleChoiceItems(gridOptions, selectedIndex) { _, which ->
                selectedIndex = which
            }
            .setPositiveButton("确定") { _, _ ->
                gridSize = gridValues[selectedIndex]

                // 设置代理画布
                proxyCanvas.setGridSize(gridSize)

                // 设置内部PixelDrawingCanvas（在programmatic布局中可以为null）
                canvas?.run {
                    setGridSize(gridSize)
                    invalidate()
                    Toast.makeText(this@PixelDrawingActivity, "网格大小已调整为 ${gridSize}×${gridSize}", Toast.LENGTH_SHORT).show()
                } ?: run {
                    Log.e("PixelDrawingActivity", "Failed to set grid size: PixelDrawingCanvas is null")
                    Toast.makeText(this@PixelDrawingActivity, "无法调整网格大小", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
