/*
 * Process-wide static slots for passing bitmaps and a position between screens; each setter stores
 * the given reference, and each getter returns it, or null until it is set.
 */
package com.zalratec.fix.chalkboard;

import android.graphics.Bitmap;

public class UserObject {
    public static Bitmap bitmap;
    public static int position;
    /**
     * Unlike the other slots, this one is reachable only through its getter and setter.
     */
    private static Bitmap savingImage;
    public static Bitmap backgroundBitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap1) {
        bitmap = bitmap1;
    }

    public static void setBackgroundBitmap(Bitmap bitmap1) {
        backgroundBitmap = bitmap1;
    }

    public static Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public static void setSavingImage(Bitmap image) {
        savingImage = image;
    }

    public static Bitmap getSavingImage() {
        return savingImage;
    }

}
