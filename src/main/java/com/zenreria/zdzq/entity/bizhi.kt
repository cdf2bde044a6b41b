package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

/**
 * 壁纸：smallpicture is the thumbnail address, tags the text shown under the title.
 */
data class bizhi(
    var smallpicture: String = "",
    var title: String = "",
    var tags: String = ""
) : LitePalSupport()
