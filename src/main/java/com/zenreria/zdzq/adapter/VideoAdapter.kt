/*
 * Keeps its own mutable list of Video items, replaced as a whole through setVideos, and shows each
 * as a card with cover, title, type and time. onBindViewHolder sets a new click handler each time
 * a row is bound, passing the bound Video and its position to the VideoListener.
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
import com.zenreria.zdzq.entity.Video
import com.wpxlquvaix.kgvhzd.beezp.R

class VideoAdapter(private val context: Context) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    
    /**
     * setVideos copies items into this list, so later changes to the caller's list show only after
     * another setVideos call.
     */
    private val videos = mutableListOf<Video>()
    private var listener: VideoListener? = null
    
    interface VideoListener {
        fun onItemClick(video: Video, position: Int)
    }
    
    fun setVideos(videos: List<Video>) {
        this.videos.clear()
        this.videos.addAll(videos)
        // Every row is redrawn because no per-item diff is computed. Without this call,
        // RecyclerView would keep using the old item count.
        notifyDataSetChanged()
    }
    
    fun setListener(listener: VideoListener) {
        this.listener = listener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        
        holder.title.text = video.title
        holder.type.text = video.type
        holder.time.text = video.time
        
        // 加载封面图
        Glide.with(context)
            .load(video.image)
            .placeholder(R.drawable.ic_launcher_background)
            .error(R.drawable.ic_launcher_background)
            .centerCrop()
            .into(holder.cover)
        
        // The handler captures the Video and position from this bind. A rebind of the recycled
        // holder replaces it.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(video, position)
        }
    }
    
    override fun getItemCount(): Int {
        return videos.size
    }
    
    /**
     * The fields are public so onBindViewHolder can set them directly, and each findViewById runs
     * once per holder.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_video_cover)
        val title: TextView = itemView.findViewById(R.id.tv_video_title)
        val type: TextView = itemView.findViewById(R.id.tv_video_type)
        val time: TextView = itemView.findViewById(R.id.tv_video_time)
    }
}
