/*
 * Checks that the image preview screen gives one page to each entry of the image list in its start
 * intent. It also checks that clicking the image on the first page starts the background drawing
 * screen with that image's path and the transparent flag set. The pages are only created once the
 * pager's inner list has been measured and laid out by hand.
 */
package com.zenreria.zdzq

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity
import com.zenreria.zdzq.activity.ImagePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {
    @Test
    fun pagesShowTheImagesAndAClickOpensItInTheDrawingScreen() {
        // There are two entries, so two pages are expected, but only the first entry, the local
        // path, is followed through the click.
        val images = arrayListOf("/sdcard/a.jpg", "https://picsum.photos/id/1/400/600")
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, images)
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val pager = activity.binding.viewPager
        assertEquals(2, pager.adapter!!.itemCount)
        // ViewPager2 holds its pages in a RecyclerView that is its first child. Under Robolectric
        // that list has no size and so no page views until the measure and layout below give it
        // 1080x1920.
        val pages = pager.getChildAt(0) as RecyclerView
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 1920)
        // performClick returns true only when a click listener is set, so this also checks that
        // the image has one.
        assertTrue(pages.getChildAt(0).findViewById<View>(R.id.previewImage).performClick())
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ImageBackgroundDrawingActivity::class.java.name, opened.component!!.className)
        assertEquals("/sdcard/a.jpg", opened.getStringExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH))
        // The default of false makes the test fail when the extra is absent.
        assertTrue(opened.getBooleanExtra(ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT, false))
    }
}
