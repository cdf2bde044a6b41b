/*
 * Lets the user draw over a chosen image: an ImageView holding the image sits beneath the drawing
 * canvas inside the canvas container, and a save merges the strokes onto that image. setupWindow
 * reads the path and the transparency flag from the intent, reorders the container's views, then
 * calls loadBitmap, which picks a loader by the path's prefix and hands back a bitmap or null. On
 * success the canvas is sized to the bitmap; on null, loadImageFallback tries MediaStore and then
 * Glide straight into the ImageView. loadedBitmap is the state these loaders share with
 * postCanvasResize and saveDrawing: it sets the canvas size and forms the bottom layer of a saved
 * file.
 */
package com.zenreria.zdzq.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils
import com.zenreria.zdzq.App
import com.zenreria.zdzq.databinding.DialogAlphaPickerBinding
import com.zenreria.zdzq.view.BaseDrawingCanvas

import java.io.File
import java.io.FileOutputStream

class ImageBackgroundDrawingActivity : AbstractDrawingActivity() {
    /**
     * Read once in setupWindow; a null or empty value ends the activity before any view is
     * touched.
     */
    private var imagePath: String? = null
    /**
     * Defaults to true when the extra is absent; while true, the paint alpha is forced to 128 both
     * after a successful load and on every postCanvasResize.
     */
    private var useTransparent = true
    /**
     * Stays null until a loader succeeds; read by postCanvasResize for the canvas size and by
     * saveDrawing as the layer under the strokes.
     */
    private var loadedBitmap: Bitmap? = null // To store the loaded bitmap for saving
    /**
     * Assigned in addBackgroundImageView, which setupWindow calls before loadBitmap, so the load
     * callbacks can use it safely.
     */
    private lateinit var backgroundImageView: ImageView
    
    // 添加背景图片视图到容器
    private fun addBackgroundImageView() {
        // 创建ImageView作为背景
        backgroundImageView = ImageView(this).apply {
            // MATCH_PARENT with FIT_CENTER shows the whole image inside the container at its own
            // aspect ratio, so it may leave empty bands at the sides or top and bottom.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            visibility = View.VISIBLE
            setBackgroundColor(Color.TRANSPARENT)
        }
        
        // 修改view层级关系：背景图片在底层，画布在上层
        
        // 首先，移除所有现有视图并重新添加
        val container = binding.canvasContainer
        // A FrameLayout draws later children on top, so removing everything and adding the image
        // first and the canvas second puts the strokes above the picture; when the container is
        // empty, only the image view is added.
        if (container.childCount > 0) {
            // 如果容器中已有视图，我们需要重新排序
            val drawingView = binding.drawingCanvas
            
            // 移除所有视图
            binding.canvasContainer.removeAllViews()
            
            // 确保绘图视图背景是透明的
            drawingView.setBackgroundColor(Color.TRANSPARENT)
            // Clearing the drawable as well as the color leaves nothing opaque on the canvas view,
            // so the image shows through wherever no stroke is drawn.
            drawingView.background = null
            
            // 先添加背景图片在底层
            binding.canvasContainer.addView(backgroundImageView)
            
            // 再添加绘图视图在上层（这样绘图视图会覆盖在背景图片上）
            binding.canvasContainer.addView(drawingView)
            
            // 现在背景图片在底层，绘图视图在上层
            Log.d(TAG, "Views reordered: backgroundImageView added first, then drawingCanvas")
        } else {
            // 如果容器为空，只需添加背景图片
            binding.canvasContainer.addView(backgroundImageView)
            Log.d(TAG, "Container was empty, added backgroundImageView")
        }
        
        Log.d(TAG, "背景图片视图已添加到容器，当前容器子视图数量: ${binding.canvasContainer.childCount}")
    }
    
    // 加载图片到bitmap
    private fun loadBitmap(path: String?, onLoaded: (Bitmap?) -> Unit) {
        // With no path, no loader is tried and the callback gets null at once.
        if (path.isNullOrEmpty()) {
            Log.e(TAG, "路径为空")
            onLoaded(null)
            return
        }
        
        Log.d(TAG, "正在加载图片，路径: $path")
        
        try {
            // 检查是否是URL
            if (path.startsWith("http://") || path.startsWith("https://")) {
                Log.d(TAG, "从URL加载图片")
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            Log.d(TAG, "URL图片加载成功: ${resource.width}x${resource.height}")
                            onLoaded(resource)
                        }
                        
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Log.e(TAG, "URL图片加载失败")
                            onLoaded(null)
                        }
                    })
            } else if (path.startsWith("content://")) {
                // 处理Content URI
                Log.d(TAG, "从Content URI加载图片")
                try {
                    // Decodes the full image with no downsampling; the inner catch reports null
                    // itself, so the outer catch is not reached from here.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, android.net.Uri.parse(path))
                    Log.d(TAG, "Content URI图片加载${if (bitmap != null) "成功" else "失败"}")
                    onLoaded(bitmap)
                } catch (e: Exception) {
                    Log.e(TAG, "Content URI图片加载异常", e)
                    onLoaded(null)
                }
            } else {
                // 文件路径
                Log.d(TAG, "尝试作为文件路径加载")
                
                // 首先检查文件是否存在
                val file = File(path)
                // A path that is missing or unreadable skips BitmapFactory and goes to the Glide
                // attempt below.
                if (file.exists() && file.canRead()) {
                    Log.d(TAG, "文件存在且可读: ${file.absolutePath}")
                    
                    // 尝试直接使用BitmapFactory加载
                    try {
                        // First pass with inJustDecodeBounds only fills outWidth and outHeight and
                        // returns no bitmap. The second pass halves the size until the longer side
                        // fits 1920, the default canvas height, so a camera photo fits in memory.
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        
                        val imageHeight = options.outHeight
                        val imageWidth = options.outWidth
                        Log.d(TAG, "图片尺寸: ${imageWidth}x${imageHeight}")
                        
                        options.inSampleSize = 1
                        // Integer division: a 4000x3000 photo gives 4000/1 and 4000/2 = 2000, both
                        // above 1920, then 4000/4 = 1000 stops, so inSampleSize is 4 and the
                        // decode is about 1000x750. If the bounds pass fails, outWidth stays at
                        // -1, the loop never runs and the second decode returns null.
                        while (maxOf(imageWidth, imageHeight) / options.inSampleSize > 1920) options.inSampleSize *= 2
                        options.inJustDecodeBounds = false
                        // decodeFile returns null rather than throwing for data it cannot decode,
                        // which the null branch below reports.
                        val bitmap = BitmapFactory.decodeFile(path, options)
                        
                        if (bitmap != null) {
                            Log.d(TAG, "从文件加载图片成功: ${bitmap.width}x${bitmap.height}")
                            onLoaded(bitmap)
                            return
                        } else {
                            Log.e(TAG, "从文件解码位图失败")
                            onLoaded(null)
                            return
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "从文件加载图片异常", e)
                    }
                    // Reached only after an exception in the decode block, so a file that threw
                    // still reports null exactly once.
                    onLoaded(null)
                    return
                } else {
                    Log.d(TAG, "文件不存在或无法读取，尝试使用Glide: ${file.absolutePath}")
                }
                
                // 文件不存在或不可读时，尝试使用Glide
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            Log.d(TAG, "通过Glide加载成功: ${resource.width}x${resource.height}")
                            onLoaded(resource)
                        }
                        
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Log.e(TAG, "通过Glide加载失败")
                            onLoaded(null)
                        }
                    })
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while starting a loader; failures inside Glide's later
            // work arrive through onLoadFailed instead.
            Log.e(TAG, "加载图片时发生异常", e)
            onLoaded(null)
        }
    }

    /**
     * The two EXTRA keys are public so a caller can build the intent that setupWindow reads.
     */
    companion object {
        private const val TAG = "ImgBgDrawActivity"
        const val EXTRA_IMAGE_PATH = "image_path"
        const val EXTRA_USE_TRANSPARENT = "use_transparent"
    }

    /**
     * super runs first, so the binding and canvas views exist before this override reads them.
     */
    override fun setupWindow() {
        super.setupWindow()
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        useTransparent = intent.getBooleanExtra(EXTRA_USE_TRANSPARENT, true)


        // finish() does not stop this method, so the return keeps the rest of the setup from
        // running on a closing activity.
        if (imagePath.isNullOrEmpty()) {
            Toast.makeText(this, "图片路径未提供", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        Log.d(TAG, "Image path: $imagePath, Use transparent: $useTransparent")

        binding.topBar.setTitle("图片绘制") // Set title in Chinese
        // Only the long press is bound here, and it opens the alpha dialog.
        binding.alphaButton.setOnLongClickListener {
            showAlphaDialog()
            true
        }
        
        // 移除背景和内边距设置
        binding.canvasContainer.setBackgroundResource(0)
        binding.canvasContainer.background = null
        binding.canvasContainer.setPadding(0, 0, 0, 0)
        Log.d(TAG, "Canvas container background removed")

        Log.d(TAG, "准备加载图片: $imagePath")
        
        // 添加背景图片视图
        addBackgroundImageView()
        
        // 再次检查路径
        if (imagePath.isNullOrEmpty()) {
            Log.e(TAG, "图片路径为空")
            Toast.makeText(this, "图片路径为空", Toast.LENGTH_SHORT).show()
            return
        }
        
        // The callback may run on the calling thread for content and file paths, or from Glide for
        // URLs; runOnUiThread runs the block at once when already on the UI thread.
        loadBitmap(imagePath) { bitmap ->
            if (bitmap != null) {
                Log.d(TAG, "图片加载成功: ${bitmap.width}x${bitmap.height}")
                runOnUiThread {
                    loadedBitmap = bitmap
                    
                    // 将图片设置到ImageView中
                    backgroundImageView.setImageBitmap(bitmap)
                    backgroundImageView.visibility = View.VISIBLE
                    
                    // 确保背景图ImageView背景透明
                    backgroundImageView.setBackgroundColor(Color.TRANSPARENT)
                    
                    // 确保绘图画布背景保持透明
                    val drawingView = binding.drawingCanvas
                    drawingView.setBackgroundColor(Color.TRANSPARENT)
                    drawingView.background = null
                    
                    // 现在绘图画布是上层，背景图片在底层
                    
                    // 设置画布尺寸
                    drawingView.setupCanvas(bitmap.width, bitmap.height)
                    
                    // 应用画笔透明度到绘图画布
                    if (useTransparent) {
                        // Alpha runs from 0 to 255, so 128 is about half.
                        drawingView.mPaint.alpha = 128 // 50% 透明度
                    }
                    
                    Log.d(TAG, "图片设置到ImageView并调整画布: ${bitmap.width}x${bitmap.height}")
                    
                    // 强制重新布局以确保显示正确
                    binding.canvasContainer.requestLayout()
                    binding.canvasContainer.invalidate()
                }
            } else {
                // A later fallback that shows the image through Glide also sets loadedBitmap, but
                // leaves the canvas at its default size.
                Log.e(TAG, "无法加载图片: $imagePath")
                // The toast appears before the fallback starts, so it shows even when the fallback
                // later succeeds.
                Toast.makeText(this, "无法加载图片: $imagePath", Toast.LENGTH_LONG).show()
                // 尝试再次加载，使用不同的方法
                loadImageFallback(imagePath)
            }
        }
    }

    /**
     * The seek bar value is written to the paint alpha only when the positive button is pressed;
     * cancelling leaves the alpha unchanged.
     */
    private fun showAlphaDialog() {
        val dialogBinding = DialogAlphaPickerBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).apply {
            setTitle("选择透明度")
            setView(dialogBinding.root)
            setPositiveButton("确定") { _, _ ->
                val progress = dialogBinding.seekBarAlpha.progress
                drawingCanvas.mPaint.alpha = progress
            }
            setNegativeButton("取消", null)
        }.create()

        // 初始化SeekBar和文本
        val currentAlpha = drawingCanvas.mPaint.alpha
        // The listener is attached afterwards, so setting the start value here does not run the
        // preview update.
        dialogBinding.seekBarAlpha.progress = currentAlpha
        dialogBinding.textAlpha.text = "透明度: $currentAlpha"

        // 设置SeekBar监听器
        dialogBinding.seekBarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 更新预览
                dialogBinding.alphaPreview.setBackgroundColor(Color.argb(progress, 0, 0, 0))
                // 更新文本
                dialogBinding.textAlpha.text = "透明度: $progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        dialog.show()
    }

    /**
     * Supplies the canvas view that sits above the image view in the container.
     */
    override fun getDrawingCanvas(): BaseDrawingCanvas {
        return binding.drawingCanvas
    }

    override fun postCanvasResize() {
        super.postCanvasResize()
        // Posting defers the work until the container has handled pending layout; it re-applies
        // the transparent background and, when useTransparent is set, resets the paint alpha to
        // 128, replacing any value chosen in the dialog.
        binding.canvasContainer.post {
            val drawingView = binding.drawingCanvas
            
            // 设置透明背景
            drawingView.setBackgroundColor(Color.TRANSPARENT)
            drawingView.background = null
            Log.d(TAG, "Canvas background removed and set to transparent")
            
            // 应用画笔透明度
            if (useTransparent) {
                drawingView.mPaint.alpha = 128  // 50% 透明度
                Log.d(TAG, "Paint alpha set to 128")
            }
            
            // 如果背景图片已加载，使用其尺寸，否则使用默认尺寸
            val width = loadedBitmap?.width ?: 1080
            val height = loadedBitmap?.height ?: 1920
            drawingView.setupCanvas(width, height)
            Log.d(TAG, "Canvas setup complete with dimensions: ${width}x${height}")
            
            binding.canvasContainer.invalidate()
        }
    }

    override fun saveDrawing() {
        val drawingBitmap = drawingCanvas.getBitmap()
        if (drawingBitmap == null) {
            Toast.makeText(this, "无法保存：画布未准备好", Toast.LENGTH_SHORT).show()
            return
        }

        // The output matches the drawing bitmap, and the image is stretched to fill it: a 1000x750
        // image on a 1080x1920 canvas is scaled to 1080x1920, unlike the FIT_CENTER view on
        // screen.
        val finalBitmap = Bitmap.createBitmap(drawingBitmap.width, drawingBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(finalBitmap)

        // Draw the original background image if loaded
        if (loadedBitmap != null) {
            canvas.drawBitmap(loadedBitmap!!, 
                Rect(0, 0, loadedBitmap!!.width, loadedBitmap!!.height),
                Rect(0, 0, finalBitmap.width, finalBitmap.height), 
                null)
        }
        
        // Draw the current drawing on top
        canvas.drawBitmap(drawingBitmap, 0f, 0f, null)

        val now = System.currentTimeMillis()
        // The name has one-second resolution; two saves within the same second get the same name,
        // and FileOutputStream replaces the earlier file.
        val timeStamp = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(now)
        val fileName = "Drawing_$timeStamp.jpg"

        try {
            val saveDir = App.getContext().getSaveDir()
            val dir = File(saveDir)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, fileName)
            val fos = FileOutputStream(file)
            // JPEG at quality 95; the format keeps no alpha channel.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            fos.close()
            MediaUtils.refreshSystemMedia(context, saveDir)
            Toast.makeText(this, "绘图已保存至: ${file.absolutePath}", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Drawing saved to: ${file.absolutePath}")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
            Log.e(TAG, "Failed to save drawing", e)
        }
    }
    
    // 备用方案，尝试直接加载到ImageView
    private fun loadImageFallback(path: String?) {
        // Two stages: content URIs are retried through MediaStore first, and any path that still
        // has no bitmap goes to Glide loading straight into the image view.
        if (path.isNullOrEmpty()) return
        
        Log.d(TAG, "尝试替代方法加载图片: $path")
        
        // 尝试通过Content Resolver加载
        try {
            if (path.startsWith("content://")) {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, android.net.Uri.parse(path))
                if (bitmap != null) {
                    Log.d(TAG, "通过MediaStore加载图片成功: ${bitmap.width}x${bitmap.height}")
                    runOnUiThread {
                        loadedBitmap = bitmap
                        backgroundImageView.setImageBitmap(bitmap)
                        binding.canvasContainer.invalidate()
                    }
                    // Success skips the Glide stage; the canvas keeps its current size here, as
                    // only the image view and loadedBitmap change.
                    return
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "MediaStore加载失败", e)
        }
        
        // 如果MediaStore失败，尝试直接加载到ImageView
        runOnUiThread {
            try {
                Log.d(TAG, "尝试直接通过ImageView加载")
                
                // 使用Glide简单直接加载
                // 直接加载到backgroundImageView
                // The bitmap is kept as well, so a save merges it under the strokes.
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(object : BitmapImageViewTarget(backgroundImageView) {
                        // Glide also calls setResource with null when the request is cleared,
                        // which sets loadedBitmap back to null.
                        override fun setResource(resource: Bitmap?) {
                            super.setResource(resource)
                            loadedBitmap = resource
                        }
                    })
                
                // 确保背景图可见
                backgroundImageView.visibility = View.VISIBLE
                // Re-applies the same full-size layout and FIT_CENTER scaling that
                // addBackgroundImageView set.
                backgroundImageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                backgroundImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                
                // 保持画布背景透明
                drawingCanvas.setBackgroundColor(Color.TRANSPARENT)
                
                // 现在绘图画布是上层，背景图片在底层
                
                backgroundImageView.postDelayed({
                    // 强制重新绘制
                    binding.canvasContainer.invalidate()
                    // Runs 500 ms later to redraw the container once Glide has had time to deliver
                    // the image.
                    Log.d(TAG, "强制刷新视图")
                }, 500)
                
            } catch (e: Exception) {
                Log.e(TAG, "直接加载到ImageView失败", e)
            }
        }
    }
}
