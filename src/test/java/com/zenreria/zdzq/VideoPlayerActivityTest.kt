/*
 * Exercises the video player screen. It shows the Video passed as the "video" extra and lists
 * related videos from the database. It opens a clicked one in a new player while finishing itself,
 * and it drives the VideoView, seen through Robolectric's ShadowVideoView. insertVideos writes
 * rows straight into the SQLite file that LitePal reads. related waits until the adapter has data,
 * because the related list arrives after setup. A missing extra or an empty url ends in a toast.
 */
package com.zenreria.zdzq

import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activty.VideoPlayerActivity
import com.zenreria.zdzq.entity.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val current = Video(1, "当前", "", "https://example.com/1.mp4", "03:20", "动画")

    /**
     * A null video leaves out the extra, for the missing-data case.
     */
    private fun start(video: Video?): VideoPlayerActivity {
        val intent = Intent(app, VideoPlayerActivity::class.java)
        video?.let { intent.putExtra("video", it) }
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun related(activity: VideoPlayerActivity): BaseQuickAdapter<Video, *> {
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_recommend).adapter as BaseQuickAdapter<Video, *>
        // The related list fills after setup, so reading data at once could see it empty.
        waitFor { adapter.data.isNotEmpty() }
        return adapter
    }

    private fun insertVideos() {
        // With the LitePal shown here, this query finds no row but creates the video table from
        // Video's fields when it is missing, so the raw inserts below have a table.
        LitePal.where("id = ?", "0").find(Video::class.java)
        // Opens the same file LitePal uses, through getDatabasePath(DATABASE_NAME). It inserts 3
        // rows of the current type 动画 and 12 of 音乐, 15 in all.
        SQLiteDatabase.openDatabase(app.getDatabasePath(LitePal.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            for (id in 1..3) db.execSQL("INSERT INTO video (id, title, type) VALUES (?, ?, ?)", arrayOf<Any>(id, "同类$id", "动画"))
            for (id in 4..15) db.execSQL("INSERT INTO video (id, title, type) VALUES (?, ?, ?)", arrayOf<Any>(id, "其他$id", "音乐"))
        }
    }

    @Test
    fun showsTheVideoAndRelatedOnesSameTypeFirstUpToTen() {
        insertVideos()
        val activity = start(current)
        assertEquals("当前", activity.findViewById<TextView>(R.id.tv_video_title).text)
        assertEquals("动画 · 03:20", activity.findViewById<TextView>(R.id.tv_video_info).text)
        val videos = related(activity).data
        // From 15 rows the list keeps 10. The same-type rows 2 and 3 come first, then 8 of type
        // 音乐, and row 1, the current video, is left out.
        assertEquals(10, videos.size)
        assertEquals(listOf(2L, 3L), videos.take(2).map { it.id })
        assertTrue(videos.drop(2).all { it.type == "音乐" })
        assertFalse(videos.any { it.id == 1L })
    }

    @Test
    fun newDatabaseGivesNoRelatedVideosAndNoError() {
        val activity = start(current)
        // Runs the private related query again by reflection on a database the test filled with
        // nothing.
        VideoPlayerActivity::class.java.getDeclaredMethod("queryRelatedVideos", Video::class.java)
            .apply { isAccessible = true }.invoke(activity, current)
        ShadowLooper.idleMainLooper()
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_recommend).adapter!!
        assertEquals(0, adapter.itemCount)
        // This passes when no toast was shown, or when the latest toast has some other text.
        assertFalse(ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == "加载相关视频失败")
    }

    @Test
    fun clickOnRelatedVideoOpensItInANewPlayer() {
        insertVideos()
        val activity = start(current)
        val adapter = related(activity)
        val list = activity.findViewById<RecyclerView>(R.id.rv_recommend)
        // A measure spec of 0 means UNSPECIFIED with size 0. The layout box of 1080x1920 is what
        // lets the list create its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // Video has copy, so it is a data class, and this compares the fields of the extra read
        // back against the first related video.
        assertEquals(adapter.data[0], intent.getSerializableExtra("video"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playPauseAndFullscreenWithBackLeavingFullscreenFirst() {
        val activity = start(current)
        val view = activity.findViewById<VideoView>(R.id.video_view)
        val video = shadowOf(view)
        activity.findViewById<ImageView>(R.id.iv_play_pause).performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Advances the main looper by one second, so that delayed work posted by playback runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        view.seekTo(5000)
        activity.findViewById<ImageView>(R.id.iv_play_pause).performClick()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        // Back from the background, the recreated surface prepares the player again.
        video.onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        assertEquals(5000, view.currentPosition)

        activity.findViewById<ImageView>(R.id.iv_fullscreen).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // In fullscreen, back only returns to portrait. The activity finishes only through the
        // back icon afterwards.
        activity.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertFalse(activity.isFinishing)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingVideoClosesAndEmptyUrlWarns() {
        // Without the extra the player finishes during setup and shows a toast.
        assertTrue(start(null).isFinishing)
        assertEquals("未获取到视频数据", ShadowToast.getTextOfLatestToast())
        // An empty resUrl gives its own toast. Whether the screen closes is not checked here.
        start(current.copy(resUrl = ""))
        assertEquals("视频资源不存在", ShadowToast.getTextOfLatestToast())
    }
}
