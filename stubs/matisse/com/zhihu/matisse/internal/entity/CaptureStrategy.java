// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy).
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored (public or private, through which
 * FileProvider). The system picker used by this stand-in has no camera cell, so it is not used.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
