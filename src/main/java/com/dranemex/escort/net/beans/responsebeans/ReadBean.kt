/*
 * Two integer lists under the properties `0` and `1`, written with backticks because Kotlin names
 * cannot start with a digit.
 */
package com.dranemex.escort.net.beans.responsebeans

data class ReadBean(
    val `0`: List<Int>,
    val `1`: List<Int>
)
