package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stands in for Matisse's MimeType: the kinds of media to pick, as the chooser's MIME type.
 */
public enum MimeType {
    IMAGE("image/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }
}
