/*
 * Binds each MediaModel into an item_tab1 row: Glide loads the item's path into the img view and
 * tv_name shows its name. BaseQuickAdapter creates the holder and calls convert once per bound
 * item.
 */
package com.zenreria.zdzq.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.wpxlquvaix.kgvhzd.beezp.R

class Tab1Adapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_tab1) {
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.img))
        holder.setText(R.id.tv_name, item.name)
    }
}
