/*
 * Holds one option's text and checked flag; both can be changed in place.
 */
package com.dranemex.escort.views.popupwindow

data class KeyTypeOptionBean(
    var isCheck: Boolean, // 是否被选中
    var content: String,
)
