/*
 * A grid-based drawing view maps touches inside the aspect-fitted area of mBitmap to cells of a
 * gridSize by gridSize grid. Each touched cell is drawn into mCanvas as a filled rectangle and
 * collected into pixelPath. On ACTION_UP, savePixelState pushes pixelPath onto paths as one
 * DrawnPath and clears undoPaths, so a whole touch becomes a single undo step. onDraw overlays
 * grid lines, index labels, a red border and an outline of the last touched cell on the view
 * canvas, leaving mBitmap unchanged. drawGrid and onTouchEvent repeat the same fit calculation,
 * and they must stay in step for touches to land on the cells shown.
 */
package com.zenreria.zdzq.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import kotlin.math.min

class PixelDrawingCanvas : BaseDrawingCanvas {
    // 网格大小（默认16x16）
    private var gridSize = 16
    
    // 像素化绘制相关
    private var pixelBitmap: Bitmap? = null
    /**
     * Bound to pixelBitmap in createPixelBitmap.
     */
    private val pixelCanvas = Canvas()
    
    // 网格线画笔
    private val gridPaint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    
    // 记录当前选中的像素坐标
    private var selectedX = -1
    private var selectedY = -1

    // 当前这次触摸填充的像素矩形
    private var pixelPath = Path()
    
    // Constructor without attrs
    constructor(context: Context) : super(context) {
        initPaints()
    }
    
    // Constructor with attrs
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }
    
    // Constructor with attrs and defStyleAttr
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }
    
    companion object {
        private const val TAG = "PixelDrawingCanvas"
    }
    
    private fun initPaints() {
        Log.d(TAG, "Initializing PixelDrawingCanvas")
    }
    
    private fun createPixelBitmap() {
        // Without mBitmap there is no size to copy, so nothing is created.
        val originalBitmap = mBitmap ?: return
        
        try {
            // 创建像素化的位图
            pixelBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
            pixelCanvas.setBitmap(pixelBitmap)
            
            // 清空画布
            pixelCanvas.drawColor(Color.WHITE)
            
            Log.d(TAG, "Created pixelated bitmap: ${pixelBitmap?.width} x ${pixelBitmap?.height}")
        } catch (e: Exception) {
            // On failure pixelBitmap keeps its previous value.
            Log.e(TAG, "Failed to create pixelated bitmap", e)
        }
    }
    
    private fun drawGrid(canvas: Canvas) {
        if (!initialized || mBitmap == null) {
            Log.e(TAG, "drawGrid: Canvas not initialized or bitmap is null")
            return
        }
        
        val bitmap = mBitmap!!
        
        // 计算位图在视图中的实际显示区域
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        
        // The same aspect-fit as onTouchEvent; both must match for touches to hit the cells drawn
        // here.
        val scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
        val scaledWidth = bitmapWidth * scale
        val scaledHeight = bitmapHeight * scale
        val left = (viewWidth - scaledWidth) / 2
        val top = (viewHeight - scaledHeight) / 2
        
        // 计算每个网格的尺寸
        val cellWidth = scaledWidth / gridSize
        val cellHeight = scaledHeight / gridSize
        
        // 绘制网格线
        gridPaint.alpha = 100 // 设置网格线透明度
        
        // 绘制边框
        val borderPaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        canvas.drawRect(left, top, left + scaledWidth, top + scaledHeight, borderPaint)
        
        // 绘制垂直网格线
        for (i in 0..gridSize) {
            val x = left + i * cellWidth
            canvas.drawLine(x, top, x, top + scaledHeight, gridPaint)
            
            // 绘制刻度标记
            if (i < gridSize) {
                val textPaint = Paint().apply {
                    color = Color.BLACK
                    textSize = 20f
                    textAlign = Paint.Align.CENTER
                }
                canvas.drawText("$i", x + cellWidth/2, top - 10, textPaint)
            }
        }
        
        // 绘制水平网格线
        for (i in 0..gridSize) {
            val y = top + i * cellHeight
            canvas.drawLine(left, y, left + scaledWidth, y, gridPaint)
            
            // 绘制刻度标记
            if (i < gridSize) {
                val textPaint = Paint().apply {
                    color = Color.BLACK
                    textSize = 20f
                    textAlign = Paint.Align.RIGHT
                }
                // Row labels are right-aligned 10 px left of the grid, with the baseline 8 px
                // below the row's midline.
                canvas.drawText("$i", left - 10, y + cellHeight/2 + 8, textPaint)
            }
        }
        
        // 绘制选中的像素
        if (selectedX >= 0 && selectedY >= 0 && selectedX < gridSize && selectedY < gridSize) {
            val selectPaint = Paint().apply {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
            
            // These shadow the outer left and top, offsetting them to the selected cell.
            val left = left + selectedX * cellWidth
            val top = top + selectedY * cellHeight
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, selectPaint)
        }
    }
    
    /**
     * 绘制像素化效果
     */
    private fun drawPixel(x: Int, y: Int) {
        if (!initialized || mBitmap == null) {
            Log.e(TAG, "drawPixel: Canvas not initialized or bitmap is null")
            return
        }
        
        // 确保坐标在有效范围内
        if (x < 0 || y < 0 || x >= gridSize || y >= gridSize) {
            Log.e(TAG, "drawPixel: Invalid pixel coordinates ($x,$y)")
            return
        }
        
        // 计算每个网格的尺寸
        val cellWidth = mBitmap!!.width.toFloat() / gridSize
        val cellHeight = mBitmap!!.height.toFloat() / gridSize
        
        // 计算像素位置
        val left = (x * cellWidth).toInt()
        val top = (y * cellHeight).toInt()
        val right = ((x + 1) * cellWidth).toInt()
        val bottom = ((y + 1) * cellHeight).toInt()
        
        // 绘制像素矩形
        mCanvas?.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Paint(mPaint).apply { style = Paint.Style.FILL })
        // The same rectangle goes into pixelPath, so replaying paths redraws this cell.
        pixelPath.addRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Path.Direction.CW)
        Log.d(TAG, "drawPixel: Drew rectangle at ($left,$top,$right,$bottom)")
    }
    
    /**
     * 保存绘画状态
     */
    private fun savePixelState() {
        // Returns without recording when mBitmap is null or the copy yields null; the copy itself
        // is not kept.
        if (mBitmap?.copy(Bitmap.Config.ARGB_8888, true) == null) return
        
        // 记录绘画操作，但不保存整个位图
        val path = pixelPath
        pixelPath = Path()
        // A snapshot of mPaint with FILL style, so later paint changes don't alter this recorded
        // stroke.
        val drawPaint = Paint(mPaint).apply { style = Paint.Style.FILL }
        // Records this touch's cells with a filled snapshot of mPaint. Clearing undoPaths drops
        // redo history once a new stroke ends.
        paths.push(DrawnPath(path, drawPaint))
        undoPaths.clear()
    }
    
    override fun setupCanvas(width: Int, height: Int) {
        Log.d(TAG, "PixelDrawingCanvas.setupCanvas($width, $height) - Start")
        super.setupCanvas(width, height)
        if (mBitmap != null) {
            // Runs after super.setupCanvas, since it needs mBitmap's size.
            createPixelBitmap()
        } else {
            Log.e(TAG, "mBitmap is null after setupCanvas")
        }
        Log.d(TAG, "PixelDrawingCanvas setup complete. Initialized: $initialized, Canvas: ${mCanvas != null}, Bitmap: ${mBitmap?.width}x${mBitmap?.height}")
    }
    
    override fun onDraw(canvas: Canvas) {
        // The grid is drawn after super.onDraw, so it lies on top of that output.
        super.onDraw(canvas)
        // 绘制网格
        drawGrid(canvas)
        
        // 显示网格和位图信息
        if (initialized && mBitmap != null) {
            val gridInfo = "Grid: ${gridSize}x${gridSize}, Bitmap: ${mBitmap!!.width}x${mBitmap!!.height}"
            val textPaint = Paint().apply { 
                color = Color.BLACK
                textSize = 30f
                style = Paint.Style.FILL
            }
            canvas.drawText(gridInfo, 10f, 40f, textPaint)
        }
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!initialized || mBitmap == null) {
            Log.e(TAG, "onTouchEvent: Canvas not initialized or bitmap is null")
            return false
        }
        
        val evX = event.x
        val evY = event.y
        
        // 计算视图中位图的位置
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val bitmapWidth = mBitmap!!.width.toFloat()
        val bitmapHeight = mBitmap!!.height.toFloat()
        
        val scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
        val scaledWidth = bitmapWidth * scale
        val scaledHeight = bitmapHeight * scale
        val left = (viewWidth - scaledWidth) / 2
        val top = (viewHeight - scaledHeight) / 2
        
        // 检查触摸点是否在位图区域内
        if (evX < left || evY < top || evX > left + scaledWidth || evY > top + scaledHeight) {
            Log.d(TAG, "Touch outside bitmap area: ($evX,$evY), bitmap area: ($left,$top) - (${left+scaledWidth},${top+scaledHeight})")
            // Lifting outside still records the touch's cells for undo and redo.
            if (event.action == MotionEvent.ACTION_UP && !pixelPath.isEmpty) savePixelState()
            return true
        }
        
        // 计算相对于位图的位置（0-1范围）
        val relativeX = (evX - left) / scaledWidth
        val relativeY = (evY - top) / scaledHeight
        
        // 转换为像素坐标
        val pixelX = (relativeX * gridSize).toInt().coerceIn(0, gridSize - 1)
        val pixelY = (relativeY * gridSize).toInt().coerceIn(0, gridSize - 1)
        
        Log.d(TAG, "Touch event: view=($evX,$evY), relative=($relativeX,$relativeY), pixel=($pixelX,$pixelY)")
        
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录选中的像素
                selectedX = pixelX
                selectedY = pixelY
                
                // 绘制像素
                drawPixel(pixelX, pixelY)
                invalidate()
                Log.d(TAG, "ACTION_DOWN: Drawing pixel at ($pixelX,$pixelY)")
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Drawing happens only when the cell changes, so holding within one cell doesn't
                // add duplicate rectangles; returning to an earlier cell draws it again.
                if (pixelX != selectedX || pixelY != selectedY) {
                    // 记录选中的像素
                    selectedX = pixelX
                    selectedY = pixelY
                    
                    // 绘制像素
                    drawPixel(pixelX, pixelY)
                    invalidate()
                    Log.d(TAG, "ACTION_MOVE: Drawing pixel at ($pixelX,$pixelY)")
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                // 触摸结束时保存状态
                savePixelState()
                invalidate()
                Log.d(TAG, "ACTION_UP: Saved pixels")
                return true
            }
        }
        
        // Other actions, such as ACTION_CANCEL, leave pixelPath as is, so its cells join the next
        // saved stroke.
        return super.onTouchEvent(event)
    }
    
    /**
     * 设置网格大小
     */
    fun setGridSize(size: Int) {
        // Cells already in mBitmap keep their old size, and a selection beyond the new range is
        // simply not outlined.
        if (size > 0) {
            gridSize = size
            Log.d(TAG, "Grid size set to: $gridSize")
            invalidate()
        } else {
            Log.e(TAG, "Invalid grid size: $size")
        }
    }
}
