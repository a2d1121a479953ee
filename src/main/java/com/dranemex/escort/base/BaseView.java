/*
 * Empty marker interface; BaseActivity implements it and passes itself to its presenter's
 * attachView.
 */
package com.dranemex.escort.base;

public interface BaseView {

}
