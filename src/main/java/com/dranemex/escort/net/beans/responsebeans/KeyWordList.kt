/*
 * Serializable keyword entry holding an id, a deletion flag, four nullable string lists, a word,
 * and two mutable fields: searchScope and selected.
 */
package com.dranemex.escort.net.beans.responsebeans

import java.io.Serializable

data class KeyWordList(
    val guid: String,
    val isDeleted: Boolean,
    val subDiqu: ArrayList<String>?,
    val subGgtype: ArrayList<String>?,
    val subHy: ArrayList<String>?,
    val subPrice: ArrayList<String>?,
    val subWord: String,
    var searchScope: Int,
    var selected: Boolean
) : Serializable
