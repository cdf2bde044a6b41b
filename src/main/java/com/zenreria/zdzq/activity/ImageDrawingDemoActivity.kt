/*
 * Offers three ways to open an image for drawing: a gallery pick behind a storage permission
 * request, a sample.jpg under the app's root directory, and a fixed remote URL. Each path ends in
 * ImageLauncher, passing the transparency switch as read at that moment. Gallery results arrive
 * through imagePicker, which is registered while the activity is constructed because result
 * launchers must be registered before it is started.
 */
package com.zenreria.zdzq.activity

import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.zenreria.zdzq.App
import com.zenreria.zdzq.base.BaseActivity
import com.zenreria.zdzq.databinding.ActivityTestImageBackgroundDrawingBinding
import java.io.File
import launcher.ImageLauncher
import permission.PermissionHelper

/**
 * 图片绘制演示页面
 */
class ImageDrawingDemoActivity : BaseActivity<ActivityTestImageBackgroundDrawingBinding>() {

    // 图库选择器
    private val imagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onImagePicked(result)
    }

    override fun init() {
        binding.topBar.setTitle("图片绘制演示")
        binding.topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }
        binding.buttonSelectImage.setOnClickListener { onPickImageClick(it) }
        binding.buttonLocalImage.setOnClickListener { onSampleImageClick(it) }
        binding.buttonDefaultImages.setOnClickListener { onRemoteImageClick(it) }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 点击选择本地图片
     */
    private fun onPickImageClick(v: View) {
        PermissionHelper.request(
            activity, "请求存储权限:选择图片", {
                // Passed as the callback to PermissionHelper.request, so the picker opens from
                // that helper rather than directly from the click.
                openImagePicker()
            },
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 点击打开示例图片
     */
    private fun onSampleImageClick(v: View) {
        val rootDir = App.getContext().getRootDir()
        val samplePath = "$rootDir/sample.jpg"

        val sampleFile = File(samplePath)
        // Only an existing file is opened; otherwise a toast asks the user to pick an image first.
        if (sampleFile.exists()) {
            ImageLauncher.openFile(this, samplePath, binding.switchTransparent.isChecked)
        } else {
            Toast.makeText(this, "示例图片不存在，请先选择图片", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 点击远程图片
     */
    private fun onRemoteImageClick(v: View) {
        // 远程图片URL
        val imageUrl = "https://picsum.photos/800/600"

        // 启动图片绘制
        ImageLauncher.openFile(
            this,
            imageUrl, binding.switchTransparent.isChecked
        )
    }

    /**
     * 打开图库选择图片
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setType("image/*")

        // Failures to start the picker, such as no app handling ACTION_PICK, are logged and shown
        // as a toast instead of crashing.
        try {
            imagePicker.launch(intent)
        } catch (e: Exception) {
            Log.e("ImgDrawingDemoActivity", "Error launching image picker", e)
            Toast.makeText(this, "无法打开图片选择器: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 处理图片选择结果
     */
    private fun onImagePicked(result: ActivityResult) {
        // A cancelled or failed pick is ignored silently; only an OK result with no URI shows the
        // toast.
        if (result.resultCode == RESULT_OK) {
            val imageUri = result.data?.data
            if (imageUri != null) {
                // 启动图片绘制
                ImageLauncher.openUri(
                    this,
                    imageUri,
                    binding.switchTransparent.isChecked
                )
            } else {
                Toast.makeText(this, "未选择图片", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
