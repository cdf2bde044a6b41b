/*
 * Binds each Video into an item_tab1_1 row: Glide loads the image field into img, and tv_name
 * shows the title.
 */
package com.zenreria.zdzq.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreria.zdzq.entity.Video
import com.wpxlquvaix.kgvhzd.beezp.R

class Tab1Adapter1 : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_tab1_1) {
    override fun convert(holder: BaseViewHolder, item: Video) {
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.img))
        holder.setText(R.id.tv_name, item.title)
        // Time and type are joined with a dot, so time "03:20" and type "mp4" show as "03:20.mp4".
        holder.setText(R.id.tv_continue, "${item.time}.${item.type}")
    }
}
