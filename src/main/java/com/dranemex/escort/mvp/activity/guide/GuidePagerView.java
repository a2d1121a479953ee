/*
 * Adds nothing to BaseView; the guide activity implements it.
 */
package com.dranemex.escort.mvp.activity.guide;

import com.dranemex.escort.base.BaseView;

public interface GuidePagerView extends BaseView {
}
