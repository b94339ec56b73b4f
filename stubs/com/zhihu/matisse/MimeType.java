/*
 * Stand-in for Matisse's MimeType (com.zhihu.matisse), which no registry serves: the image types
 * the picker stand-in can ask the system's image picker for.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * A media type the picker may return.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    /**
     * Every image type.
     */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
