/*
 * Builds an explicit Intent for the given Activity class, adds each name-value pair as an extra
 * through the Serializable overload of putExtra, and starts it from the given context.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * 启动Activity，并把每一对参数作为extra传入
 */
object ActivityStarter {

    fun startActivity(context: Context, cls: Class<out Activity>, extras: Array<out Pair<String, Serializable?>>) {
        val intent = Intent(context, cls)
        for ((name, value) in extras) {
            intent.putExtra(name, value)
        }
        context.startActivity(intent)
    }
}
