/*
 * Holds two public static arrays of drawable resource IDs. imageth lists the same IDs as
 * frameimage, in the same order, without its first two entries, so an index into imageth points
 * two places further into frameimage. Both arrays are mutable, so a write through either one is
 * seen by every reader.
 */
package com.zalratec.fix.chalkboard;

public class ImageArrays {

    public static int[] frameimage = {R.drawable.bg_frame_6, R.drawable.bg_frame_17, R.drawable.bg_frame_19, R.drawable.bg_frame_20, R.drawable.bg_frame_21, R.drawable.bg_frame_22, R.drawable.bg_frame_23, R.drawable.bg_frame_24, R.drawable.bg_frame_25, R.drawable.bg_frame_7,
            R.drawable.bg_frame_8, R.drawable.bg_frame_9, R.drawable.bg_frame_10, R.drawable.bg_frame_11, R.drawable.bg_frame_12, R.drawable.bg_frame_13, R.drawable.bg_frame_14, R.drawable.bg_frame_15, R.drawable.bg_frame_16,R.drawable.bg_frame_18};



    public static int[] imageth = {R.drawable.bg_frame_19, R.drawable.bg_frame_20, R.drawable.bg_frame_21, R.drawable.bg_frame_22, R.drawable.bg_frame_23, R.drawable.bg_frame_24, R.drawable.bg_frame_25, R.drawable.bg_frame_7,
            R.drawable.bg_frame_8, R.drawable.bg_frame_9, R.drawable.bg_frame_10, R.drawable.bg_frame_11, R.drawable.bg_frame_12, R.drawable.bg_frame_13, R.drawable.bg_frame_14, R.drawable.bg_frame_15, R.drawable.bg_frame_16,R.drawable.bg_frame_18};


}
