/*
 * Video metadata saved through LitePal and Serializable; all-default fields give Kotlin a
 * no-argument constructor.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport
import java.io.Serializable

data class Video(
    var id: Long = 0,
    var title: String = "",
    var image: String = "",
    var resUrl: String = "",
    var time: String = "",
    var type: String = ""
) : LitePalSupport(), Serializable
