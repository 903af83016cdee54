package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stands in for Umeng's UMImage: an image to share, from a bitmap, a file or a drawable resource.
 */
public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.bitmap = BitmapFactory.decodeFile(file.getPath());
    }

    public UMImage(Context context, int resId) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Android's share intent carries no separate thumbnail.
     */
    public void setThumb(UMImage thumb) {
    }

    /**
     * The image, or null when it could not be read.
     */
    public Bitmap asBitmap() {
        return bitmap;
    }
}
