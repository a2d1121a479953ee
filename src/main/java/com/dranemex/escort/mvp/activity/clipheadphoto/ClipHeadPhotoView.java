/*
 * View contract for the crop screen; adds nothing to BaseView.
 */
package com.dranemex.escort.mvp.activity.clipheadphoto;

import com.dranemex.escort.base.BaseView;

public interface ClipHeadPhotoView extends BaseView {
}
