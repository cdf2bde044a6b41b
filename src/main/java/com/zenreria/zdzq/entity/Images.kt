/*
 * A LitePal-persisted record holding an image's id, url and type strings.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

data class Images(val id: String, val url: String, val type: String) : LitePalSupport()
