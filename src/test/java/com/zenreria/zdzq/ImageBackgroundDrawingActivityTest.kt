/*
 * Robolectric tests with native graphics for ImageBackgroundDrawingActivity, each started through
 * start with an image path and an optional transparency extra. They check that the canvas takes
 * the image's size, the paint alpha for each mode, the merged JPEG on save, content URIs, and the
 * error paths for a missing path or a missing file.
 */
package com.zenreria.zdzq

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.SeekBar
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageBackgroundDrawingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Encodes a solid-colour bitmap as PNG bytes, so test images are written as real files the
     * activity can decode.
     */
    private fun png(width: Int, height: Int, color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * A null argument leaves that extra out entirely, which is how the default transparency and
     * the missing-path case are reached.
     */
    private fun start(path: String?, transparent: Boolean? = null): ImageBackgroundDrawingActivity {
        val intent = Intent(app, ImageBackgroundDrawingActivity::class.java)
        path?.let { intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH, it) }
        transparent?.let { intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT, it) }
        return Robolectric.buildActivity(ImageBackgroundDrawingActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    private fun imageFile() = File(app.cacheDir, "blue.png").apply { writeBytes(png(40, 30, Color.BLUE)) }

    @Test
    fun fileImageShowsUnderTransparentCanvasSizedToIt() {
        val activity = start(imageFile().path)
        val canvas = activity.binding.drawingCanvas
        assertEquals(40 to 30, canvas.getBitmap()!!.width to canvas.getBitmap()!!.height)
        // With no transparency extra the paint alpha is 128, about half of 255, and a fresh canvas
        // pixel is fully transparent (0).
        assertEquals(128, canvas.mPaint.alpha)
        assertEquals(0, canvas.getBitmap()!!.getPixel(5, 5))
        // Index 1 means the canvas sits above one earlier child of the container.
        assertEquals(1, activity.binding.canvasContainer.indexOfChild(canvas))
        assertEquals(255, start(imageFile().path, false).binding.drawingCanvas.mPaint.alpha)
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(png(3000, 2000, Color.BLUE)) }
        val sampled = start(photo.path).binding.drawingCanvas.getBitmap()!!
        // A 3000 by 2000 photo comes out at 1500 by 1000, with each side halved.
        assertEquals(1500 to 1000, sampled.width to sampled.height)
    }

    @Test
    fun saveMergesImageAndStrokesIntoOneJpeg() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = start(imageFile().path)
        activity.binding.drawingCanvas.strokeOnBitmap(5f, 15f, 35f, 15f)
        activity.binding.btnSave.performClick()
        val saved = BitmapFactory.decodeFile(File(App.getContext().getSaveDir()).listFiles()!!.single().path)
        assertEquals(40, saved.width)
        val image = saved.getPixel(20, 2)
        // (20, 2) is away from the stroke at y = 15, so it shows the plain blue image.
        assertTrue(Color.blue(image) > 230 && Color.red(image) < 30)
        val stroke = saved.getPixel(20, 15)
        // A black stroke at alpha 128 over blue leaves about 255 × (1 − 128/255) ≈ 127 of blue,
        // hence the 100 to 160 window.
        assertTrue(Color.blue(stroke) in 100..160 && Color.red(stroke) < 30)
    }

    @Test
    fun contentUriIsReadThroughTheResolver() {
        val uri = Uri.parse("content://media/external/images/media/7")
        // The expected size is whatever the resolver returns for this URI in the test environment,
        // not a fixed number.
        val image = MediaStore.Images.Media.getBitmap(app.contentResolver, uri)
        val canvas = start(uri.toString()).binding.drawingCanvas
        assertEquals(image.width to image.height, canvas.getBitmap()!!.width to canvas.getBitmap()!!.height)
    }

    @Test
    fun missingFileReportsTheFailure() {
        start(File(app.cacheDir, "missing.png").path)
        // The failure toast is awaited through waitFor, because it may appear after setup
        // finishes.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("无法加载图片") == true }
    }

    @Test
    fun noImagePathShowsToastAndCloses() {
        val activity = start(null)
        assertEquals("图片路径未提供", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun longPressOnAlphaButtonSetsPaintAlpha() {
        val activity = start(imageFile().path)
        assertTrue(activity.binding.alphaButton.performLongClick())
        latestAlertDialog().run {
            findViewById<SeekBar>(R.id.seekBarAlpha)!!.progress = 200
            confirm()
        }
        assertEquals(200, activity.binding.drawingCanvas.mPaint.alpha)
    }
}
