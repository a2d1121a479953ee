/*
 * Holds a word with its GgBean rows and total; only selected and hasCheck can change after
 * construction.
 */
package com.dranemex.escort.net.beans.responsebeans

data class Wxword(
    val rows: List<GgBean>,
    val total: Int,
    val word: String,
    var selected: Boolean,
    var hasCheck: Boolean
)
