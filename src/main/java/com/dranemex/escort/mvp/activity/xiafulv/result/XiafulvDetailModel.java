/*
 * Declares no members; XiafulvDetailPresenter keeps one instance in mModel.
 */
package com.dranemex.escort.mvp.activity.xiafulv.result;

public class XiafulvDetailModel {
}
