/*
 * Binds each image string into a rounded image view with Glide, showing the error drawable both
 * while loading and on failure.
 */
package com.zenreria.zdzq.activity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wpxlquvaix.kgvhzd.beezp.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * 图片预览适配器
 */
class ImagePreviewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_preview) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<QMUIRadiusImageView2>(R.id.previewImage)

        // 加载图片
        Glide.with(context)
            .load(item)
            .error(R.mipmap.error)
            .placeholder(R.mipmap.error)
            .into(imageView)

        // Clicks reach ImagePreviewActivity.onImageClick only when the adapter's context is that
        // activity; otherwise they do nothing.
        imageView.setOnClickListener {
            // 调用父Activity的点击处理方法
            if (context is ImagePreviewActivity) {
                (context as ImagePreviewActivity).onImageClick(item)
            }
        }
    }
}
