// Stand-in for the Skeleton library (com.ethanhua.skeleton.SkeletonScreen).
package com.ethanhua.skeleton;

/** A placeholder shown in place of content while it loads. */
public interface SkeletonScreen {

    void show();

    void hide();
}
