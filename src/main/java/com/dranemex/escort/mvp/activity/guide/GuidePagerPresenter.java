/*
 * Guide screen presenter, typed to GuidePagerView, holding one GuidePagerModel and adding no
 * methods.
 */
package com.dranemex.escort.mvp.activity.guide;

import com.dranemex.escort.base.BasePresenter;

public class GuidePagerPresenter extends BasePresenter<GuidePagerView> {
    private GuidePagerModel mGuidePagerModel =new GuidePagerModel();
}
