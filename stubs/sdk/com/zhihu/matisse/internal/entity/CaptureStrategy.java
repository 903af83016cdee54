package com.zhihu.matisse.internal.entity;

/**
 * Stands in for Matisse's CaptureStrategy: where a photo taken in Matisse's own picker goes (public
 * or not, and the FileProvider authority). Android's chooser, which the stand-in opens, keeps its
 * own photos, so nothing reads it.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
