/*
 * Binds each bizhi item to an item_wallpaper card. Glide loads smallpicture into ivWallpaper, and
 * the card shows the item's title and tags.
 */
package com.zenreria.zdzq.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreria.zdzq.entity.bizhi
import com.wpxlquvaix.kgvhzd.beezp.R
import kotlin.random.Random

class WallpaperAdapter : BaseQuickAdapter<bizhi, BaseViewHolder>(R.layout.item_wallpaper) {
    
    override fun convert(holder: BaseViewHolder, item: bizhi) {
        Glide.with(context)
            .load(item.smallpicture)
            .into(holder.getView<ImageView>(R.id.ivWallpaper))
        
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvAuthor, item.tags)
        // Random.nextInt(1000, 10000) gives 1000 to 9999, and a new number is drawn on each bind.
        // A row scrolled away and back can therefore show a different count.
        holder.setText(R.id.tvViews, "浏览量" + Random.nextInt(1000, 10000))
    }
}
