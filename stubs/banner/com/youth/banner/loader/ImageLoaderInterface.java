// Stand-in for youth banner 1.4 (com.youth.banner.loader.ImageLoaderInterface).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Builds the view of one banner page and loads an image (path, url, ...) into it. */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
