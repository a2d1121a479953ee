package com.dranemex.escort.net.beans.responsebeans

/**
 * Payload holding an area string, a string list, a total and Wxword rows.
 */
data class SjldPushBean(
    val wxareas: String,
    val wxgg: List<String>,
    val wxtotal: Int,
    val rows: List<Wxword>
)
