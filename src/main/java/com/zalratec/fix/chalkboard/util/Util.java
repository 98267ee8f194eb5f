package com.zalratec.fix.chalkboard.util;

import android.content.Context;

public class Util {

    /**
     * dp times the display density. Example: 15 dp at a density of 3.0 gives 45 px.
     */
    public static float dpTopx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
