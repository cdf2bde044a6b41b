/*
 * Stand-in for the media picker library's MediaUtils (com.doris.media.picker), which no registry
 * here serves: asks the system's media scanner to index a path, so a saved file shows in the gallery.
 */
package com.doris.media.picker.utils

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object MediaUtils {

    /**
     * Scans the file at path, or every file in it when path is a folder.
     */
    fun refreshSystemMedia(context: Context, path: String) {
        val file = File(path)
        val paths = if (file.isDirectory) file.listFiles()?.filter { it.isFile }?.map { it.absolutePath } ?: emptyList() else listOf(path)
        if (paths.isNotEmpty()) {
            MediaScannerConnection.scanFile(context, paths.toTypedArray(), null, null)
        }
    }
}
