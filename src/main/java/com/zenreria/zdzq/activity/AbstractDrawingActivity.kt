/*
 * Base activity for the drawing screens, built around the drawingCanvas property. setupWindow
 * reads the target canvas pixel size and aspect ratio from intent extras, then calls setupViews to
 * wire the toolbar buttons. After the first layout pass, the container is shrunk to that ratio and
 * drawingCanvas.setupCanvas is posted. The color and brush dialogs edit working values and push
 * them to the canvas only when confirmed. Saving flattens the canvas bitmap onto white and writes
 * a JPEG, after a storage permission request.
 */
package com.zenreria.zdzq.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import com.doris.media.picker.utils.MediaUtils
import com.zenreria.zdzq.App
import com.zenreria.zdzq.base.BaseActivity
import com.zenreria.zdzq.databinding.ActivityDrawingBinding
import com.zenreria.zdzq.databinding.DialogBrushSizeBinding
import com.zenreria.zdzq.databinding.DialogColorPickerBinding
import com.zenreria.zdzq.view.BaseDrawingCanvas
import com.zenreria.zdzq.view.DrawingCanvas
import drawing.DrawingCanvasProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import permission.PermissionHelper

/**
 * 抽象绘图活动类
 * 所有绘图模式的基类，处理通用绘图功能
 */
abstract class AbstractDrawingActivity : BaseActivity<ActivityDrawingBinding>(), DrawingCanvasProvider {
    
    // 画布尺寸和比例
    protected var canvasWidth = 0
    /**
     * Together with canvasWidth, this is the bitmap size handed to setupCanvas, which is separate
     * from the on-screen container size. The container is shaped only by ratioX and ratioY.
     */
    protected var canvasHeight = 0
    /**
     * Used only for the title text and the aspect-ratio fit in onGlobalLayout, so these need not
     * divide canvasWidth and canvasHeight exactly.
     */
    protected var ratioX = 0
    protected var ratioY = 0
    
    // 当前颜色值
    protected var colorRed = 0
    /**
     * Working RGB components while the color dialog is open; they are reseeded from strokeColor
     * each time the dialog opens, so leftovers from a cancelled dialog do not carry over.
     */
    protected var colorGreen = 0
    protected var colorBlue = 0
    
    // 当前描边颜色
    protected var strokeColor = Color.BLACK

    
    /**
     * Reads all four extras before calling setupViews, so the title and the layout listener see
     * the intent's values rather than the zero initializers.
     */
    override fun setupWindow() {
        // 使用新的沉浸式API设置全屏
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 开启硬件加速
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        
        // 获取画布尺寸
        canvasWidth = intent.getIntExtra("canvas_width", 1080)
        // Without extras the canvas defaults to 1080x1920 pixels, which matches the 9:16 default
        // ratio below.
        canvasHeight = intent.getIntExtra("canvas_height", 1920)
        
        // 获取比例
        ratioX = intent.getIntExtra("ratio_x", 9)
        ratioY = intent.getIntExtra("ratio_y", 16)
        
        // 调试：输出画布尺寸和比例
        Log.d("AbstractDrawingActivity", "Canvas dimensions: $canvasWidth x $canvasHeight, Ratio: $ratioX:$ratioY")
        
        // 初始化UI元素
        setupViews()
    }

    
    /**
     * Open so subclasses can add views; an override that skips super loses the container fit and
     * every button handler set here.
     */
    protected open fun setupViews() {
        // 设置基础视图元素
        binding.topBar.setTitle("$ratioX:$ratioY 画板")
        
        // 返回按钮点击事件
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        
        // 等待画布容器布局完成后设置画布大小
        binding.canvasContainer.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself first, because changing layoutParams below causes
                // another layout pass, which would otherwise call it again and keep resizing.
                override fun onGlobalLayout() {
                    // 移除监听器
                    binding.canvasContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    
                    // 获取容器的宽高
                    val containerWidth = binding.canvasContainer.width
                    val containerHeight = binding.canvasContainer.height
                    
                    // 计算容器宽高比
                    val containerRatio = containerWidth.toFloat() / containerHeight.toFloat()
                    
                    // 计算目标画布宽高比
                    val canvasRatio = ratioX.toFloat() / ratioY.toFloat()
                    
                    // 调试：输出容器尺寸
                    Log.d("AbstractDrawingActivity", "Container dimensions: $containerWidth x $containerHeight")
                    
                    // 根据容器和画布的宽高比调整大小
                    if (containerRatio > canvasRatio) {
                        // 容器更宽，按容器高度计算宽度
                        val adjustedWidth = (containerHeight * canvasRatio).toInt()
                        // Container wider than the ratio: for example, 1080x1600 gives 0.675 >
                        // 0.5625 (9:16), so the width becomes 1600*0.5625 = 900 and the height
                        // stays 1600.
                        val params = binding.canvasContainer.layoutParams
                        params.width = adjustedWidth
                        binding.canvasContainer.layoutParams = params
                        Log.d("AbstractDrawingActivity", "Adjusted container width to: $adjustedWidth")
                    } else {
                        // 容器更高，按容器宽度计算高度
                        val adjustedHeight = (containerWidth / canvasRatio).toInt()
                        // Container taller or equal: for example, 1080x2000 gives 0.54 ≤ 0.5625,
                        // so the height becomes 1080/0.5625 = 1920 and the width stays 1080.
                        val params = binding.canvasContainer.layoutParams
                        params.height = adjustedHeight
                        binding.canvasContainer.layoutParams = params
                        Log.d("AbstractDrawingActivity", "Adjusted container height to: $adjustedHeight")
                    }
                    
                    // 容器大小已调整，在下一个绘制周期初始化画布
                    postCanvasResize()
                }
            }
        )
        
        // 设置颜色按钮点击事件
        binding.btnColor.setOnClickListener {
            showColorDialog()
        }
        
        // 设置画笔大小按钮点击事件
        binding.btnBrushSize.setOnClickListener {
            showBrushSizeDialog()
        }
        
        // 设置重做按钮点击事件
        binding.btnRedo.setOnClickListener {
            // Undo and redo are delegated entirely to the canvas; this class keeps no history of
            // its own.
            drawingCanvas.redo()
        }
        
        // 设置撤销按钮点击事件
        binding.btnUndo.setOnClickListener {
            drawingCanvas.undo()
        }
        
        // 设置清除按钮点击事件
        binding.btnClear.setOnClickListener {
            showClearDialog()
        }
        
        // 设置保存按钮点击事件
        binding.btnSave.setOnClickListener {

            // saveDrawing is passed as the callback of the permission request rather than called
            // directly, so saving goes through PermissionHelper first.
            PermissionHelper.request(context,"请求存储权限:保存绘图",{
                saveDrawing()
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)


        }
    }

    /**
     * setupCanvas is posted to the container's message queue instead of being called inside
     * onGlobalLayout, so it runs later on the UI thread, after the layoutParams change has been
     * requested. Subclasses can override this to change how the canvas is initialized.
     */
    protected open fun postCanvasResize() {
        // 在下一个绘制周期初始化画布
        binding.canvasContainer.post {
            drawingCanvas.setupCanvas(canvasWidth, canvasHeight)
        }
    }
    
    /**
     * 显示画笔大小调整对话框
     */
    protected fun showBrushSizeDialog() {

        // A fresh dialog binding is inflated on every call, so no slider state survives between
        // openings.
        val dialogBrushSizeBinding = DialogBrushSizeBinding.inflate(layoutInflater)
        
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择画笔粗细")
            .setView(dialogBrushSizeBinding.root)
            .setPositiveButton("确定") { _, _ ->
                // 应用选择的画笔大小
                val brushSize = dialogBrushSizeBinding.seekBarBrushSize.progress.toFloat()
                // Only the confirm button writes the width; cancelling leaves the canvas unchanged
                // even if the slider moved.
                drawingCanvas.setStrokeWidth(brushSize)
            }
            .setNegativeButton("取消", null)
            .create()
        
        // 设置当前画笔大小
        dialogBrushSizeBinding.seekBarBrushSize.progress = drawingCanvas.getStrokeWidth().toInt()
        // The slider starts from the current width truncated to Int, so a width of 7.8 shows as 7,
        // and confirming without moving the slider sets the width to 7.0.
        dialogBrushSizeBinding.textBrushSize.text = "粗细: ${dialogBrushSizeBinding.seekBarBrushSize.progress}"
        
        // 调整画笔大小滑块监听器
        dialogBrushSizeBinding.seekBarBrushSize.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The preview follows the slider live; the canvas itself is untouched until
                // confirm.
                dialogBrushSizeBinding.brushPreview.strokeWidth = progress.toFloat()
                dialogBrushSizeBinding.textBrushSize.text = "粗细: $progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        
        // 初始化预览
        dialogBrushSizeBinding.brushPreview.strokeWidth = dialogBrushSizeBinding.seekBarBrushSize.progress.toFloat()
        
        // The slider listener and the preview's initial width are both set before the dialog is
        // shown, so the first frame already matches the current width.
        dialog.show()
    }
    
    /**
     * 显示清除画布确认对话框
     */
    protected fun showClearDialog() {
        // Clearing happens only after the user confirms, through the positive button.
        AlertDialog.Builder(this)
            .setTitle("清除画布")
            .setMessage("确定要清除所有内容吗？")
            .setPositiveButton("确定") { _, _ ->
                drawingCanvas.clearCanvas()
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * 显示颜色选择对话框
     */
    protected fun showColorDialog() {

        // strokeColor starts as black and changes only through this dialog, so it tracks only
        // colors chosen here.
        val dialogColorPickerBinding = DialogColorPickerBinding.inflate(layoutInflater)
        // 设置当前颜色值
        colorRed = Color.red(strokeColor)
        colorGreen = Color.green(strokeColor)
        colorBlue = Color.blue(strokeColor)
        
        val dialog = AlertDialog.Builder(this)
            .setTitle("选择颜色")
            .setView(dialogColorPickerBinding.root)
            .setPositiveButton("确定") { _, _ ->
                // 应用选择的颜色
                strokeColor = Color.rgb(colorRed, colorGreen, colorBlue)
                // strokeColor is updated before the canvas, so the next dialog opens on the
                // confirmed color; cancelling leaves both the field and the canvas unchanged.
                drawingCanvas.setColor(strokeColor)
            }
            .setNegativeButton("取消", null)
            .create()
        
        // 颜色选择器监听器
        dialogColorPickerBinding.colorBlack.setOnClickListener { setPickedColor(Color.BLACK, dialogColorPickerBinding) }
        dialogColorPickerBinding.colorRed.setOnClickListener { setPickedColor(Color.RED, dialogColorPickerBinding) }
        dialogColorPickerBinding.colorGreen.setOnClickListener { setPickedColor(Color.GREEN, dialogColorPickerBinding) }
        dialogColorPickerBinding.colorBlue.setOnClickListener { setPickedColor(Color.BLUE, dialogColorPickerBinding) }
        dialogColorPickerBinding.colorYellow.setOnClickListener { setPickedColor(Color.YELLOW, dialogColorPickerBinding) }
        dialogColorPickerBinding.colorPurple.setOnClickListener { setPickedColor(Color.rgb(128, 0, 128), dialogColorPickerBinding) } // 紫色
        dialogColorPickerBinding.colorBrown.setOnClickListener { setPickedColor(Color.rgb(165, 42, 42), dialogColorPickerBinding) } // 棕色
        dialogColorPickerBinding.colorOrange.setOnClickListener { setPickedColor(Color.rgb(255, 165, 0), dialogColorPickerBinding) } // 橙色
        
        // 显示当前颜色
        setPickedColor(strokeColor, dialogColorPickerBinding)
        
        // 设置RGB滑块初始值
        dialogColorPickerBinding.seekBarRed.progress = colorRed
        // These initial progress values are set before any slider listener is attached, so they do
        // not fire updateColorPreview.
        dialogColorPickerBinding.seekBarGreen.progress = colorGreen
        dialogColorPickerBinding.seekBarBlue.progress = colorBlue

        // Listeners attached here also fire when setPickedColor moves the sliders on a swatch tap.
        // Because setPickedColor assigns all three components first, each callback rebuilds the
        // same complete color.
        dialogColorPickerBinding.seekBarRed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                colorRed = progress
                updateColorPreview(dialogColorPickerBinding)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        
        dialogColorPickerBinding.seekBarGreen.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                colorGreen = progress
                updateColorPreview(dialogColorPickerBinding)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        
        dialogColorPickerBinding.seekBarBlue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                colorBlue = progress
                updateColorPreview(dialogColorPickerBinding)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        
        dialog.show()
    }

    /**
     * Rebuilds the preview from the three working components, so moving one slider keeps the other
     * two channels.
     */
    private fun updateColorPreview(binding: DialogColorPickerBinding) {
        val color = Color.rgb(colorRed, colorGreen, colorBlue)
        binding.colorPreview.setBackgroundColor(color)
        binding.textRed.text = "红: $colorRed"
        binding.textGreen.text = "绿: $colorGreen"
        binding.textBlue.text = "蓝: $colorBlue"
    }

    /**
     * Only the RGB channels are kept; Color.rgb on confirm then produces a fully opaque color, so
     * any alpha in the given color is dropped.
     */
    private fun setPickedColor(color: Int, binding: DialogColorPickerBinding) {
        colorRed = Color.red(color)
        colorGreen = Color.green(color)
        colorBlue = Color.blue(color)
        
        // 更新滑块
        binding.seekBarRed.progress = colorRed
        binding.seekBarGreen.progress = colorGreen
        binding.seekBarBlue.progress = colorBlue
        
        // 更新预览
        binding.colorPreview.setBackgroundColor(color)
        
        // 更新文本
        binding.textRed.text = "红: $colorRed"
        binding.textGreen.text = "绿: $colorGreen"
        binding.textBlue.text = "蓝: $colorBlue"
    }
    
    /**
     * 保存绘制内容到存储目录
     */
    protected open fun saveDrawing() {
        // A null bitmap is treated as the canvas not yet being set up, and the save stops with a
        // toast.
        val drawingCanvasBitmap = drawingCanvas.getBitmap()
        if (drawingCanvasBitmap == null) {
            Toast.makeText(this, "无法保存：画布未准备好", Toast.LENGTH_SHORT).show()
            return
        }
        
        // Makes a same-size copy with a white background under the canvas content, because JPEG
        // has no alpha channel to keep transparent pixels.
        var bitmap = drawingCanvasBitmap.let {
            // 创建一个与画布相同尺寸的空白位图
            val bitmap = Bitmap.createBitmap(it.width, it.height, it.config)
            val canvas = Canvas(bitmap)
            
            // 填充白色背景
            canvas.drawColor(Color.WHITE)
            
            // 绘制画布内容
            canvas.drawBitmap(it, 0f, 0f, null)
            bitmap
        }

        // The name has second resolution, so two saves within the same second target the same
        // file, and FileOutputStream overwrites it.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "Drawing_$timestamp.jpg"

        var fos: OutputStream? = null
        try {
            // getSaveDir's result is used as a directory path; mkdirs's return value is ignored,
            // so a directory that cannot be created shows up as an exception when the file stream
            // is opened.
            val appdir = App.getContext().getSaveDir()

            if(!File(appdir).exists()){
                File(appdir).mkdirs()
            }

            val file = File(appdir, fileName)
            fos = FileOutputStream(file)

            // The return value of compress is not checked, so the success toast and the media
            // refresh run whenever no exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)

            Toast.makeText(
                this,
                "绘图已保存至: ${file.absolutePath}",
                Toast.LENGTH_SHORT
            ).show()
            
            // After the toast and log, the media refresh is given the directory, not the single
            // file.
            Log.d("AbstractDrawingActivity", "Drawing saved to: ${file.absolutePath}")

            // 刷新系统媒体库
            MediaUtils.refreshSystemMedia(context, appdir)
        } catch (e: Exception) {
            // Any exception from directory creation, opening the stream or the media refresh ends
            // up here and is shown to the user with its message.
            e.printStackTrace()
            Toast.makeText(this, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
            Log.e("AbstractDrawingActivity", "Failed to save drawing", e)
        } finally {
            try {
                // The stream is null if opening it failed, so the safe call skips closing in that
                // case; errors while closing are only printed.
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate, so anything the superclass does with binding
        // during onCreate finds it already inflated.
        binding = ActivityDrawingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        Log.d("AbstractDrawingActivity", "AbstractDrawingActivity onCreate")
        if (binding != null) {
            Log.d("AbstractDrawingActivity", "Binding not null")
            // 尝试直接获取canvas并检查
            val canvas = binding.drawingCanvas
            Log.d("AbstractDrawingActivity", "Canvas object: $canvas")
            Log.d("AbstractDrawingActivity", "Canvas class: ${canvas.javaClass.name}")
            // These entries describe the DrawingCanvas class's superclass chain and class loaders,
            // not the runtime class of the inflated view, which the previous log line gives.
            Log.d("AbstractDrawingActivity", "Canvas class hierarchy: ${DrawingCanvas::class.java.superclass?.name} -> ${DrawingCanvas::class.java.superclass?.superclass?.name}")
            Log.d("AbstractDrawingActivity", "BaseDrawingCanvas classloader: ${BaseDrawingCanvas::class.java.classLoader}")
            Log.d("AbstractDrawingActivity", "DrawingCanvas classloader: ${DrawingCanvas::class.java.classLoader}")
        } else {
            Log.e("AbstractDrawingActivity", "Binding is null after onCreate!")
        }
    }
}
