/*
 * Home screen view contract; it adds nothing to BaseView.
 */
package com.dranemex.escort.mvp.activity.home;

import com.dranemex.escort.base.BaseView;

public interface HomeView extends BaseView {
}
