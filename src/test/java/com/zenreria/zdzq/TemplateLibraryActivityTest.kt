/*
 * Checks the template library screen against TemplateRepository's list. The first tab shows every
 * template, and the next five tabs each show only templates of one type. A tab with no matches
 * swaps the list for the empty view, and clicking a template starts the image drawing screen with
 * its url. The init block waits until the progress bar is gone, as loading finishes after setup,
 * before any test reads the list.
 */
package com.zenreria.zdzq

import android.view.View
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity
import com.zenreria.zdzq.activity.TemplateLibraryActivity
import com.zenreria.zdzq.entity.Images
import repository.TemplateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateLibraryActivityTest {
    private val activity = Robolectric.buildActivity(TemplateLibraryActivity::class.java).setup().get()
    /**
     * This is read after activity is set up, since property initializers run in order.
     */
    private val list = activity.binding.recyclerViewTemplates

    init {
        // waitFor idles the looper up to 200 times, 20 ms apart, so it fails after about 4
        // seconds.
        waitFor { activity.binding.progressBar.visibility == View.GONE }
    }

    @Test
    fun tabsFilterTheShippedTemplatesByType() {
        val all = TemplateRepository.getAllTemplates()
        assertEquals(all.size, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.layoutEmpty.visibility)
        // Tab 0 shows all templates, so type i belongs to tab i + 1.
        listOf("头像", "插画", "海报", "漫画", "更多").forEachIndexed { i, type ->
            activity.binding.tabLayoutCategories.getTabAt(i + 1)!!.select()
            val shown = all.count { it.type == type }
            // This keeps a type with no templates from passing with a count of 0 on both sides.
            assertTrue(shown > 0)
            assertEquals(shown, list.adapter!!.itemCount)
        }
    }

    @Test
    fun emptyTabShowsTheEmptyView() {
        // allImages is private, so the test reaches it by reflection and empties the 漫画 entries
        // from the activity's own list. Tab 4, the fourth type tab, then matches nothing.
        @Suppress("UNCHECKED_CAST")
        val allImages = TemplateLibraryActivity::class.java.getDeclaredField("allImages")
            .apply { isAccessible = true }.get(activity) as MutableList<Images>
        allImages.removeAll { it.type == "漫画" }
        activity.binding.tabLayoutCategories.getTabAt(4)!!.select()
        assertEquals(View.VISIBLE, activity.binding.layoutEmpty.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun clickOpensTheTemplateInTheImageDrawingScreen() {
        // Tab 2 filters to 插画, so the first child is the first 插画 template in repository order.
        activity.binding.tabLayoutCategories.getTabAt(2)!!.select()
        // The list creates child views only after it has a size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageBackgroundDrawingActivity::class.java.name, intent.component!!.className)
        val first = TemplateRepository.getAllTemplates().first { it.type == "插画" }
        assertEquals(first.url, intent.getStringExtra("image_path"))
    }
}
