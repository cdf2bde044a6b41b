/*
 * Stand-in for the media picker library's MediaModel (com.doris.media.picker), which no registry
 * here serves: a picked media file, its path and name.
 */
package com.doris.media.picker.model

data class MediaModel(var path: String = "", var name: String = "")
