package com.zenreria.zdzq

import android.app.Application
import org.litepal.LitePal
import java.io.File

/**
 * 应用入口，提供全局Context和存储目录
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     */
    fun getRootDir(): String = (getExternalFilesDir(null) ?: filesDir).absolutePath

    /**
     * 绘图保存目录
     */
    fun getSaveDir(): String = File(getRootDir(), "Drawings").absolutePath

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): App = instance
    }
}
