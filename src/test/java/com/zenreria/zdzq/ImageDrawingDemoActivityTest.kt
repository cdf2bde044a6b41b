/*
 * Robolectric tests for ImageDrawingDemoActivity's three buttons, each expected to start
 * ImageBackgroundDrawingActivity with the image in EXTRA_IMAGE_PATH. The image comes from a
 * gallery pick returning a content URI, a local sample file, or a fixed remote address.
 */
package com.zenreria.zdzq

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity
import com.zenreria.zdzq.activity.ImageDrawingDemoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageDrawingDemoActivityTest {
    private val activity = Robolectric.buildActivity(ImageDrawingDemoActivity::class.java).setup().get()

    /**
     * Takes the next started intent and fails unless it targets ImageBackgroundDrawingActivity.
     */
    private fun openedDrawing(): Intent = shadowOf(activity).nextStartedActivity.also {
        assertEquals(ImageBackgroundDrawingActivity::class.java.name, it.component!!.className)
    }

    @Test
    fun galleryPickOpensDrawingWithTheUri() {
        // Read permission is granted first so the click goes straight to the ACTION_PICK request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.binding.buttonSelectImage.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.parse("content://media/external/images/media/3")
        // Feeds RESULT_OK with the URI as data back to the pick request, as the gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri.toString(), openedDrawing().getStringExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH))
    }

    @Test
    fun sampleOpensOnlyWhenTheFileExistsAndPassesTheSwitch() {
        activity.binding.buttonLocalImage.performClick()
        assertEquals("示例图片不存在，请先选择图片", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Only the file's existence matters here, since its content is never decoded before the
        // intent is checked.
        val sample = File(App.getContext().getRootDir(), "sample.jpg").apply { writeText("x") }
        activity.binding.switchTransparent.isChecked = false
        activity.binding.buttonLocalImage.performClick()
        val intent = openedDrawing()
        assertEquals(sample.path, intent.getStringExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH))
        // The default of true makes this pass only if the switch's false value was put in the
        // extra.
        assertFalse(intent.getBooleanExtra(ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT, true))
    }

    @Test
    fun remoteButtonOpensTheRemoteSample() {
        activity.binding.buttonDefaultImages.performClick()
        assertEquals("https://picsum.photos/800/600", openedDrawing().getStringExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH))
    }
}
