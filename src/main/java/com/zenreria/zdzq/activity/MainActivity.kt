/*
 * Home screen that routes each button to a board. The free drawing board opens after a ratio
 * dialog, the pixel board opens at a fixed 16:9 ratio and a 1920 by 1080 size, and the template
 * and image screens start with no extras. Drawing boards get their size through startDrawing,
 * which puts ratio_x, ratio_y, canvas_width and canvas_height as extras.
 */
package com.zenreria.zdzq.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.wpxlquvaix.kgvhzd.beezp.R
import com.zenreria.zdzq.databinding.DialogCustomRatioBinding
import launcher.ActivityStarter

/**
 * 首页：打开各个画板
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle(getString(R.string.app_name))
        findViewById<View>(R.id.btn_drawing).setOnClickListener { showRatioDialog() }
        findViewById<View>(R.id.btn_pixel).setOnClickListener {
            startDrawing(PixelDrawingActivity::class.java, 16, 9, 1920, 1080)
        }
        findViewById<View>(R.id.btn_template).setOnClickListener {
            startActivity(Intent(this, TemplateLibraryActivity::class.java))
        }
        findViewById<View>(R.id.btn_image).setOnClickListener {
            startActivity(Intent(this, ImageDrawingDemoActivity::class.java))
        }
    }

    /**
     * 选择画布比例；the canvas is 1080 wide and as high as the ratio gives.
     */
    private fun showRatioDialog() {
        val dialogBinding = DialogCustomRatioBinding.inflate(layoutInflater)
        AlertDialog.Builder(this)
            .setTitle("画布比例")
            .setView(dialogBinding.root)
            .setPositiveButton("确定") { _, _ ->
                val x = dialogBinding.editRatioX.text.toString().toIntOrNull() ?: 0
                val y = dialogBinding.editRatioY.text.toString().toIntOrNull() ?: 0
                // Blank or non-numeric fields become 0 through toIntOrNull, so they land in this
                // branch along with zero and negative entries.
                if (x <= 0 || y <= 0) {
                    Toast.makeText(this, "请输入有效的比例", Toast.LENGTH_SHORT).show()
                } else {
                    // Height multiplies first and then uses integer division: 3:4 gives 1080 * 4 /
                    // 3 = 1440, while 16:9 gives 9720 / 16 = 607, with the fraction dropped.
                    startDrawing(DrawingActivity::class.java, x, y, 1080, 1080 * y / x)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun startDrawing(cls: Class<out Activity>, ratioX: Int, ratioY: Int, width: Int, height: Int) {
        ActivityStarter.startActivity(
            this, cls,
            arrayOf("ratio_x" to ratioX, "ratio_y" to ratioY, "canvas_width" to width, "canvas_height" to height)
        )
    }
}
