// Stand-in for Matisse (com.zhihu.matisse.MimeType).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Image types the picker may offer. */
public enum MimeType {
    /**
     * This enum has fewer constants than Matisse's, which also has GIF and video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png"),
    BMP("image/bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
