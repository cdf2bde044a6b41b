/*
 * Opens ImageBackgroundDrawingActivity with an image path and a transparency flag as extras.
 * openUri only converts the Uri to its string form and goes through openFile, so the drawing
 * screen receives files and URIs under the same extra.
 */
package launcher

import android.app.Activity
import android.net.Uri
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity

/**
 * 打开图片绘制界面
 */
object ImageLauncher {

    fun openFile(activity: Activity, path: String, useTransparent: Boolean) {
        ActivityStarter.startActivity(
            activity, ImageBackgroundDrawingActivity::class.java,
            arrayOf(
                ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH to path,
                ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT to useTransparent
            )
        )
    }

    fun openUri(activity: Activity, uri: Uri, useTransparent: Boolean) {
        openFile(activity, uri.toString(), useTransparent)
    }
}
