package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenreria.zdzq.activity.ImageBackgroundDrawingActivity

/**
 * 打开图片绘制界面
 */
object ImageLauncher {

    fun openFile(activity: Activity, path: String, useTransparent: Boolean) {
        val intent = Intent(activity, ImageBackgroundDrawingActivity::class.java)
        intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH, path)
        intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT, useTransparent)
        activity.startActivity(intent)
    }

    fun openUri(activity: Activity, uri: Uri, useTransparent: Boolean) {
        openFile(activity, uri.toString(), useTransparent)
    }
}
