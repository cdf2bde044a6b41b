/*
 * Plays one video passed in the launching intent through a VideoView, with a tappable control
 * layer, a play/pause button and a fullscreen toggle, and lists related videos below it. onCreate
 * binds views, wires listeners, then reads the "video" extra, and finishes the activity if the
 * extra is missing. When the player is prepared, it seeks to the saved playbackPosition and starts
 * unless the user had paused. togglePlayPause, onPause and onResume keep the isPlaying and
 * playbackPosition fields in step. Related videos are queried from LitePal on a background thread
 * and handed to the adapter on the UI thread; picking one opens a new player and finishes this
 * one.
 */
package com.zenreria.zdzq.activty

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.entity.Video
import ext.onSingleClick
import launcher.ActivityStarter
import org.litepal.LitePal
import util.DisplayUtils

class VideoPlayerActivity : AppCompatActivity() {
    // 视图组件
    private lateinit var videoView: VideoView
    private lateinit var playerContainer: View
    private lateinit var controlLayer: View
    private lateinit var ivBack: ImageView
    private lateinit var ivPlayPause: ImageView
    private lateinit var ivFullscreen: ImageView
    private lateinit var tvVideoTitle: TextView
    private lateinit var tvVideoInfo: TextView
    private lateinit var rvRecommend: RecyclerView
    
    // 状态
    private var fullscreen = false
    /**
     * Tracks what the user asked for: set true on start, false on a user pause or on completion.
     * onPause does not clear it, so onResume knows to restart playback.
     */
    private var isPlaying = false
    /**
     * Position in milliseconds, saved on a user pause and in onPause; 0 means play from the
     * beginning.
     */
    private var playbackPosition = 0
    private var currentVideo: Video? = null
    
    // 推荐视频适配器
    private val videoAdapter = VideoAdapter(mutableListOf())
    
    private val TAG = "VideoPlayerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById. bindViews must then run before
        // setupListeners and loadVideoFromIntent, because both read its lateinit fields.
        setContentView(R.layout.activity_video_player)
        
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val statusBar = findViewById<View>(R.id.status_bar)
        // Sizes the placeholder view to the system status bar height, so content below the
        // translucent status bar is not drawn under it.
        statusBar.layoutParams.height = DisplayUtils.getStatusBarHeight(this)
        
        // 初始化视图
        bindViews()
        
        // 设置点击监听
        setupListeners()
        
        // 获取视频数据并加载
        loadVideoFromIntent()
    }

    private fun bindViews() {
        videoView = findViewById(R.id.video_view)
        playerContainer = findViewById(R.id.player_container)
        controlLayer = findViewById(R.id.control_layer)
        ivBack = findViewById(R.id.iv_back)
        ivPlayPause = findViewById(R.id.iv_play_pause)
        ivFullscreen = findViewById(R.id.iv_fullscreen)
        tvVideoTitle = findViewById(R.id.tv_video_title)
        tvVideoInfo = findViewById(R.id.tv_video_info)
        rvRecommend = findViewById(R.id.rv_recommend)
        
        // 推荐视频列表初始化
        rvRecommend.layoutManager = LinearLayoutManager(this)
        rvRecommend.adapter = videoAdapter
        
        // 初始化播放控制
        setControlsVisible(true)
        
        // 设置播放器基本参数
        setupPlayer()
    }
    
    private fun setupPlayer() {
        // 播放控制
        val mediaController = MediaController(this)
        // Besides the custom control layer, the system MediaController gives a seek bar anchored
        // to the video view.
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        
        // 设置视频准备完成监听
        videoView.setOnPreparedListener { mediaPlayer ->
            onVideoPrepared(mediaPlayer)
        }
        
        // 设置视频播放错误监听
        videoView.setOnErrorListener { _, what, extra ->
            onVideoError(what, extra)
        }
    }
    
    /**
     * Seeks before start so playback resumes where it was paused; a position of 0 plays from the
     * beginning. A video the user paused is only sought, so it stays paused when its surface is
     * prepared again.
     */
    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        Log.d(TAG, "视频准备完成，开始播放")
        
        // 设置播放完成监听
        videoView.setOnCompletionListener { 
            onVideoCompleted(it)
        }
        
        // 恢复播放进度
        if (playbackPosition > 0) {
            videoView.seekTo(playbackPosition)
        }
        
        // On the first prepare, isPlaying is false and the position is 0, so this check is skipped
        // and playback starts. After a user pause at 42000 ms, isPlaying is false and the position
        // is 42000, so the player only seeks and returns.
        if (!isPlaying && playbackPosition > 0) return
        
        // 开始播放
        videoView.start()
        isPlaying = true
        ivPlayPause.setImageResource(android.R.drawable.ic_media_pause)
        
        // 设置控制层自动隐藏
        scheduleHideControls()
    }
    
    private fun onVideoCompleted(mediaPlayer: MediaPlayer) {
        Log.d(TAG, "视频播放结束")
        // Controls stay visible after completion, because hideControlsDelayed hides them only
        // while isPlaying is true.
        isPlaying = false
        ivPlayPause.setImageResource(android.R.drawable.ic_media_play)
        setControlsVisible(true)
    }
    
    private fun onVideoError(what: Int, extra: Int): Boolean {
        Log.e(TAG, "视频播放错误: what=$what, extra=$extra")
        Toast.makeText(this, "视频播放出错，请稍后重试", Toast.LENGTH_SHORT).show()
        // Returning false marks the error as unhandled, so VideoView goes on with its own default
        // error handling after this toast.
        return false
    }
    
    private fun setupListeners() {
        // 返回按钮
        ivBack.onSingleClick {
            // Matches onBackPressed: in fullscreen the button only leaves fullscreen and does not
            // close the screen.
            if (fullscreen) {
                exitFullscreenIfNeeded()
            } else {
                finish()
            }
        }
        
        // 播放/暂停按钮
        ivPlayPause.onSingleClick {
            togglePlayPause()
        }
        
        // 全屏按钮
        ivFullscreen.onSingleClick {
            toggleFullscreen()
        }
        
        // 播放容器点击切换控制层显示
        playerContainer.setOnClickListener {
            onPlayerContainerClick(it)
        }
        
        // 推荐视频列表项点击
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            onRecommendClick(adapter, view, position)
        }
    }
    
    private fun onPlayerContainerClick(view: View) {
        // Hiding happens at once. Showing also schedules an auto-hide, which takes effect only if
        // the video is still playing three seconds later.
        if (controlLayer.visibility == View.VISIBLE) {
            setControlsVisible(false)
        } else {
            setControlsVisible(true)
            scheduleHideControls()
        }
    }
    
    private fun onRecommendClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position is an index into the adapter's current data list.
        val video = videoAdapter.getItem(position)
        Log.d(TAG, "点击推荐视频: ${video.title}")
        
        // 切换到新视频
        ActivityStarter.startActivity(
            this,
            VideoPlayerActivity::class.java,
            arrayOf("video" to video)
        )
        // The key "video" is the one loadVideoFromIntent reads. Finishing here stops this instance
        // from sitting behind the new player.
        finish()
    }
    
    private fun loadVideoFromIntent() {
        // The safe cast gives null both when the extra is absent and when it is not a Video;
        // either case takes the finish branch below.
        val video = intent.getSerializableExtra("video") as? Video
        video?.let {
            currentVideo = it
            tvVideoTitle.text = it.title
            // For example, type "News" and time "05:20" show as "News · 05:20".
            tvVideoInfo.text = "${it.type} · ${it.time}"
            
            // 日志输出视频信息
            Log.d(TAG, "加载视频数据: ${it.title}, URL: ${it.resUrl}")
            
            // 设置视频资源
            try {
                // With an empty URL no URI is set, so onVideoPrepared never fires and the player
                // stays idle, but related videos still load.
                if (it.resUrl.isNotEmpty()) {
                    val uri = Uri.parse(it.resUrl)
                    // Preparation is asynchronous; onVideoPrepared runs once the source is ready.
                    videoView.setVideoURI(uri)
                    Toast.makeText(this, "视频加载中...", Toast.LENGTH_SHORT).show()
                } else {
                    Log.e(TAG, "视频URL为空")
                    Toast.makeText(this, "视频资源不存在", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e(TAG, "视频加载失败", e)
                Toast.makeText(this, "视频加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
            
            // 尝试加载相关视频
            loadRelatedVideosAsync(it)
        } ?: run {
            Log.e(TAG, "未获取到视频数据")
            Toast.makeText(this, "未获取到视频数据", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    
    private fun loadRelatedVideosAsync(video: Video) {
        Log.d(TAG, "开始加载相关视频")
        
        // The database query runs off the main thread; results come back through runOnUiThread in
        // queryRelatedVideos.
        Thread {
            queryRelatedVideos(video)
        }.start()
    }
    
    private fun queryRelatedVideos(video: Video) {
        try {
            // 尝试从本地数据库查询相关视频
            val relatedVideos = LitePal
                .where("type = ? AND id != ?", video.type, video.id.toString())
                .limit(10)
                .find(Video::class.java)
            
            Log.d(TAG, "获取到同类型视频: ${relatedVideos.size}个")
            
            // 如果相关视频不足5个，从其他类型视频中补充
            if (relatedVideos.size < 5) {
                val allVideos = LitePal
                    .where("type != ? AND id != ?", video.type, video.id.toString())
                    .limit(10 - relatedVideos.size)
                    .find(Video::class.java)
                
                relatedVideos.addAll(allVideos)
                Log.d(TAG, "补充其他类型视频后总数: ${relatedVideos.size}个")
            }
            
            // The adapter must only be changed on the UI thread.
            runOnUiThread {
                showRelatedVideos(relatedVideos)
            }
        } catch (e: Exception) {
            Log.e(TAG, "加载相关视频失败", e)
            runOnUiThread {
                showRelatedLoadError()
            }
        }
    }
    
    private fun showRelatedVideos(videos: List<Video>) {
        videoAdapter.setList(videos)
    }
    
    private fun showRelatedLoadError() {
        Toast.makeText(this, "加载相关视频失败", Toast.LENGTH_SHORT).show()
    }
    
    private fun setControlsVisible(visible: Boolean) {
        // GONE removes the layer from layout rather than just hiding it.
        controlLayer.visibility = if (visible) View.VISIBLE else View.GONE
    }
    
    private fun scheduleHideControls() {
        // Each call posts a new runnable and earlier ones are not removed. Each runnable checks
        // isPlaying when it runs, not when it was posted.
        controlLayer.postDelayed({
            hideControlsDelayed()
        }, 3000)
    }
    
    private fun hideControlsDelayed() {
        if (isPlaying) {
            setControlsVisible(false)
        }
    }
    
    private fun exitFullscreenIfNeeded() {
        // The check keeps this call from ever entering fullscreen; it can only leave it.
        if (fullscreen) {
            toggleFullscreen()
        }
    }
    
    private fun toggleFullscreen() {
        fullscreen = !fullscreen
        if (fullscreen) {
            Log.d(TAG, "切换到全屏")
            // Landscape orientation together with FLAG_FULLSCREEN hides the status bar while the
            // video fills the wider screen.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            Log.d(TAG, "退出全屏")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
    
    private fun togglePlayPause() {
        // Reads the player's real state rather than the isPlaying field, so after completion the
        // button restarts playback.
        if (videoView.isPlaying) {
            Log.d(TAG, "暂停视频")
            videoView.pause()
            // Saved so that a later prepare, for example after returning from the background,
            // seeks back here and stays paused.
            playbackPosition = videoView.currentPosition
            isPlaying = false
            ivPlayPause.setImageResource(android.R.drawable.ic_media_play)
        } else {
            Log.d(TAG, "播放视频")
            // start continues from the player's current position.
            videoView.start()
            isPlaying = true
            ivPlayPause.setImageResource(android.R.drawable.ic_media_pause)
            scheduleHideControls()
        }
    }
    
    override fun onBackPressed() {
        if (fullscreen) {
            exitFullscreenIfNeeded()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onPause() {
        super.onPause()
        // isPlaying is left as it is here, so a user-paused video stays paused in onResume while a
        // playing one restarts.
        if (videoView.isPlaying) {
            playbackPosition = videoView.currentPosition
            videoView.pause()
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            videoView.seekTo(playbackPosition)
            videoView.start()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Stops playback and releases the player's resources when the screen is destroyed.
        videoView.stopPlayback()
    }
    
    // 推荐视频适配器
    inner class VideoAdapter(data: MutableList<Video>) : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_video, data) {
        /**
         * Called for each bound row. The launcher background serves as both the placeholder and
         * the error image, and centerCrop fills the cover view without distortion.
         */
        override fun convert(helper: BaseViewHolder, item: Video) {
            val ivCover = helper.getView<ImageView>(R.id.iv_video_cover)
            Glide.with(context)
                .load(item.image)
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .centerCrop()
                .into(ivCover)
            
            helper.setText(R.id.tv_video_title, item.title)
            helper.setText(R.id.tv_video_time, item.time)
            helper.setText(R.id.tv_video_type, item.type)
        }
    }
}
