/*
 * Shows the strings in the EXTRA_IMAGES list extra as ViewPager pages under a titled top bar whose
 * back button finishes the screen, and clicking an image hands it to ImageLauncher.
 */
package com.zenreria.zdzq.activity

import com.zenreria.zdzq.base.BaseActivity
import com.zenreria.zdzq.databinding.ActivityImagePreviewBinding
import launcher.ImageLauncher

/**
 * 图片预览：shows the paths or URLs in EXTRA_IMAGES as pages.
 */
class ImagePreviewActivity : BaseActivity<ActivityImagePreviewBinding>() {

    private val previewAdapter = ImagePreviewAdapter()

    override fun doOnInit() {
        binding.topBar.setTitle("图片预览")
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        binding.viewPager.adapter = previewAdapter
        previewAdapter.setList(intent.getStringArrayListExtra(EXTRA_IMAGES))
    }

    /**
     * 点击图片，在图片绘制界面打开
     */
    fun onImageClick(item: String) {
        // The true argument asks the drawing screen for its transparent mode.
        ImageLauncher.openFile(this, item, true)
    }

    companion object {
        const val EXTRA_IMAGES = "images"
    }
}
