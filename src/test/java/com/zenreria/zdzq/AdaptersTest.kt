/*
 * Robolectric tests that bind one item into each list adapter and read back the first row's text.
 * For adapters with listeners, they also click the row or its button and check what was reported.
 * Every row comes from firstRow, which mounts a fresh RecyclerView as the content of the
 * MainActivity built for the test.
 */
package com.zenreria.zdzq

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.MainActivity
import com.zenreria.zdzq.activity.TagAdapter
import com.zenreria.zdzq.adapter.Tab1Adapter
import com.zenreria.zdzq.adapter.Tab1Adapter1
import com.zenreria.zdzq.adapter.TemplateAdapter
import com.zenreria.zdzq.adapter.TutorialAdapter
import com.zenreria.zdzq.adapter.VideoAdapter
import com.zenreria.zdzq.adapter.WallpaperAdapter
import com.zenreria.zdzq.entity.Images
import com.zenreria.zdzq.entity.Video
import com.zenreria.zdzq.entity.bizhi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Shows the adapter in a laid-out list and returns its first row. */
    private fun firstRow(adapter: RecyclerView.Adapter<*>): View {
        // Each call replaces the activity's content view, so rows from an earlier call are no
        // longer attached.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        list.adapter = adapter
        // Measuring and laying out at an exact 1080 by 1920 makes the RecyclerView create and bind
        // its visible rows now. Without this step it would have no child for getChildAt(0) to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun quickAdaptersBindTheirItems() {
        assertEquals("相册", firstRow(Tab1Adapter().apply { setList(listOf(MediaModel("/sdcard/a.jpg", "相册"))) }).text(R.id.tv_name))
        val video = firstRow(Tab1Adapter1().apply { setList(listOf(Video(1, "标题", "", "", "3", "A"))) })
        assertEquals("标题", video.text(R.id.tv_name))
        // Tab1Adapter1 shows the Video's fifth and sixth fields joined by a dot, here 3 and A.
        assertEquals("3.A", video.text(R.id.tv_continue))
        val wallpaper = firstRow(WallpaperAdapter().apply { setList(listOf(bizhi("https://picsum.photos/id/2/200/300", "星空", "夜景"))) })
        assertEquals("星空", wallpaper.text(R.id.tvTitle))
        assertEquals("夜景", wallpaper.text(R.id.tvAuthor))
        // bizhi carries no view count, so only the fixed prefix followed by a four-digit number is
        // checked.
        assertTrue(wallpaper.text(R.id.tvViews).matches(Regex("浏览量\\d{4}")))
        assertEquals("风景", firstRow(TagAdapter().apply { setList(listOf("风景")) }).text(R.id.tv_tag_name))
    }

    @Test
    fun templateAdapterBindsTypeAndReportsBothClicks() {
        val clicks = mutableListOf<String>()
        val adapter = TemplateAdapter(activity, listOf(Images("1", "https://picsum.photos/id/3/200/300", "海报")))
        adapter.setListener(object : TemplateAdapter.TemplateListener {
            override fun onItemClick(position: Int) { clicks += "item$position" }
            override fun onUseClick(position: Int) { clicks += "use$position" }
        })
        val row = firstRow(adapter)
        assertEquals("海报", row.text(R.id.textViewType))
        row.performClick()
        row.findViewById<View>(R.id.buttonUse).performClick()
        // Both callbacks report adapter position 0, the row click first and then the use button.
        assertEquals(listOf("item0", "use0"), clicks)
    }

    @Test
    fun videoAdapterShowsSetVideosAndReportsClicks() {
        var clicked: Video? = null
        val adapter = VideoAdapter(activity)
        val videos = mutableListOf(Video(5, "片名", "", "", "01:00", "纪录"))
        adapter.setVideos(videos)
        // Clearing the caller's list after setVideos still leaves a bound row, so the test expects
        // the adapter to keep its own list.
        videos.clear()
        adapter.setListener(object : VideoAdapter.VideoListener {
            override fun onItemClick(video: Video, position: Int) { clicked = video }
        })
        val row = firstRow(adapter)
        assertEquals(listOf("片名", "纪录", "01:00"), listOf(R.id.tv_video_title, R.id.tv_video_type, R.id.tv_video_time).map { row.text(it) })
        row.performClick()
        // The reported Video is matched by its first field, 5, compared as a Long.
        assertEquals(5L, clicked!!.id)
    }

    @Test
    fun tutorialAdapterLoadsDrawableByNameAndReportsClicks() {
        var clicked: TutorialAdapter.Tutorial? = null
        // The third field names a drawable resource that the test expects the adapter to load by
        // name for the row image.
        val tutorial = TutorialAdapter.Tutorial("1", "线稿入门", "placeholder_image", "基础")
        val adapter = TutorialAdapter(activity, listOf(tutorial))
        adapter.setListener(object : TutorialAdapter.TutorialListener {
            override fun onItemClick(tutorial: TutorialAdapter.Tutorial, position: Int) { clicked = tutorial }
        })
        val row = firstRow(adapter)
        assertEquals("线稿入门", row.text(R.id.tvTutorialTitle))
        // The drawable is checked through waitFor rather than at once, because it may be set after
        // the row is bound.
        waitFor { row.findViewById<ImageView>(R.id.ivTutorialImage).drawable != null }
        row.performClick()
        assertEquals(tutorial, clicked)
    }
}
