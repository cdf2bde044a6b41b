/*
 * Lists Tutorial entries, the nested data class, each shown as a title and an image. The listener
 * receives the Tutorial itself along with its position, looked up in the constructor list when the
 * click happens. Image strings are tried first as a network address, then as a drawable name, and
 * otherwise are handed to Glide as a plain string. Any exception while building the request falls
 * back to the error drawable.
 */
package com.zenreria.zdzq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wpxlquvaix.kgvhzd.beezp.R

class TutorialAdapter(
    private val context: Context,
    private val tutorials: List<Tutorial>
) : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    interface TutorialListener {
        fun onItemClick(tutorial: Tutorial, position: Int)
    }

    /**
     * Stays null until setListener is called, and clicks made before then are dropped.
     */
    private var listener: TutorialListener? = null

    fun setListener(listener: TutorialListener) {
        this.listener = listener
    }

    inner class TutorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tvTutorialTitle)
        private val image: ImageView = itemView.findViewById(R.id.ivTutorialImage)

        init {
            itemView.setOnClickListener {
                // NO_POSITION clicks are skipped, which also keeps tutorials[position] from
                // indexing with -1 during removal or layout.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(tutorials[position], position)
                }
            }
        }

        fun bind(tutorial: Tutorial) {
            title.text = tutorial.title
            
            // 加载图片 - 支持网络URL和本地资源ID
            loadImage(tutorial.imageUrl)
        }

        private fun loadImage(imageUrl: String) {
            try {
                // Strings starting with http load as URLs, with the placeholder shown while
                // loading and the error drawable shown on failure.
                val glideBuilder = if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                    // 网络图片
                    Glide.with(context).load(imageUrl)
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.error_image)
                } else {
                    // 本地图片 - 尝试作为资源ID
                    val resourceId = context.resources.getIdentifier(
                        imageUrl, "drawable", context.packageName
                    )
                    // A drawable name is tried before a file path here, the reverse of
                    // TemplateAdapter's order. A name with no matching drawable gets 0 and falls
                    // through to loading the raw string.
                    if (resourceId != 0) {
                        Glide.with(context).load(resourceId)
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.error_image)
                    } else {
                        // 尝试作为文件路径
                        Glide.with(context).load(imageUrl)
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.error_image)
                    }
                }
                
                // into starts the load and replaces any earlier request on the same ImageView, so
                // a recycled row does not show the previous tutorial's image.
                glideBuilder.into(image)
            } catch (e: Exception) {
                // 出错时使用默认图片
                Glide.with(context).load(R.drawable.error_image).into(image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_tutorial, parent, false)
        return TutorialViewHolder(view)
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        val tutorial = tutorials[position]
        holder.bind(tutorial)
    }

    override fun getItemCount(): Int = tutorials.size

    /**
     * Only title and imageUrl are read by this adapter. id and type travel with the object passed
     * to the listener.
     */
    data class Tutorial(
        val id: String,
        val title: String,
        val imageUrl: String,
        val type: String
    )
}
