/*
 * Binds each tag string into the tv_tag_name text view of an item_tag row.
 */
package com.zenreria.zdzq.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wpxlquvaix.kgvhzd.beezp.R

/**
 * 标签适配器
 */
class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tag_name, item)
    }

}
