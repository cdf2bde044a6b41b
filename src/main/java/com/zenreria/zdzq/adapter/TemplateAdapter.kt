/*
 * Shows a fixed list of Images as template cards in a RecyclerView. Each view holder sends clicks
 * on the whole card and on its use button to a TemplateListener set through setListener. The
 * listener gets only the adapter position, so the caller looks up the item in its own list. bind
 * fills the type label and tries the url field first as a network address, then as an existing
 * local file, then as a drawable name. If none of these matches, or loading throws, the error
 * drawable is shown.
 */
package com.zenreria.zdzq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenreria.zdzq.entity.Images
import com.wpxlquvaix.kgvhzd.beezp.R
import java.io.File

class TemplateAdapter(
    private val context: Context,
    private val templates: List<Images>
) : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    interface TemplateListener {
        fun onItemClick(position: Int)
        fun onUseClick(position: Int)
    }

    /**
     * Null until setListener is called, so clicks before then reach no one because of the safe
     * calls below.
     */
    private var listener: TemplateListener? = null

    fun setListener(listener: TemplateListener) {
        this.listener = listener
    }

    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.imageViewTemplate)
        private val type: TextView = itemView.findViewById(R.id.textViewType)
        private val badge: TextView = itemView.findViewById(R.id.textViewTypeBadge)
        private val useButton: Button = itemView.findViewById(R.id.buttonUse)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound.
                // NO_POSITION means the holder is being removed or is not laid out yet, so that
                // click is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(position)
                }
            }

            useButton.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onUseClick(position)
                }
            }
        }

        fun bind(template: Images) {
            // 加载图片
            loadImage(template)
            
            // 设置类型
            type.text = template.type
        }

        private fun loadImage(template: Images) {
            try {
                val imageUrl = template.url
                
                // Strings starting with http go to Glide as URLs. The placeholder shows while
                // loading and the error drawable shows if the load fails.
                val glideBuilder = if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                    // 网络图片
                    Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.error_image)
                } else {
                    // 本地文件路径
                    val file = File(imageUrl)
                    // A path is loaded from disk only when the file exists. Otherwise the string
                    // is tried as a drawable name, so "template_bg" would resolve to
                    // R.drawable.template_bg if this package has one.
                    if (file.exists()) {
                        Glide.with(context).load(file)
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.error_image)
                    } else {
                        // 尝试作为资源ID
                        val resourceId = context.resources.getIdentifier(
                            imageUrl, "drawable", context.packageName
                        )
                        // getIdentifier returns 0 when this package has no drawable of that name,
                        // and then the error drawable is loaded directly.
                        if (resourceId != 0) {
                            Glide.with(context).load(resourceId)
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.error_image)
                        } else {
                            // 使用默认图片
                            Glide.with(context).load(R.drawable.error_image)
                        }
                    }
                }
                
                // Every branch yields a request builder, so the target view is set in one place.
                // Glide's into also cancels any earlier request on this ImageView, which matters
                // when holders are recycled.
                glideBuilder.into(image)
            } catch (e: Exception) {
                // 出错时使用默认图片
                Glide.with(context).load(R.drawable.error_image).into(image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
        // applies the layout params from item_template.
        val view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false)
        return TemplateViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        // RecyclerView supplies a position below getItemCount, so indexing the constructor list
        // stays in range.
        val template = templates[position]
        holder.bind(template)
    }

    override fun getItemCount(): Int = templates.size
}
