/*
 * Presenter that adds nothing of its own to BasePresenter.
 */
package com.dranemex.escort.base

class EmptyPresenter : BasePresenter<BaseView?>() {
}
