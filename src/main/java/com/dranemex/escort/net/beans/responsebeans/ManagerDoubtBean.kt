/*
 * One page of a paged response, with page number, size, overall total and its rows.
 */
package com.dranemex.escort.net.beans.responsebeans

data class ManagerDoubtBean(
    val page: Int,
    val pagesize: Int,
    val rows: List<Row>,
    val total: Int
) {
    /**
     * Each row carries text fields plus a Long htmlKey.
     */
    data class Row(
        val diQu: String,
        val ggName: String,
        val htmlKey: Long,
        val zhongBiaoJia: String,
        val zhongBiaoRen: String,
        val zhongBiaoTime: String
    )
}
