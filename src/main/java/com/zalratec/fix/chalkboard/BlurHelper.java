/*
 * Blurs a bitmap with the RenderScript blur intrinsic and returns the result as a new bitmap of
 * the same size and config. Each call to getBlurBitmap builds a new RenderScript context, script
 * and pair of allocations in the fields, runs the blur and copies the output back. It then
 * destroys all of them before returning, so between calls the fields hold released objects.
 */
package com.zalratec.fix.chalkboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {
    //-----------------------------------------------------------
    // 주요 Gloabal Variances
    //-----------------------------------------------------------

    RenderScript          rs;

    ScriptIntrinsicBlur   theIntrinsic;

    Allocation            tmpIn, tmpOut;

    Context context;

    //-----------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------
    public BlurHelper(Context pContext){

        this.context = pContext;

    }   // end Constructor

    //-------------------------------------------------------------------------
    // 원본 이미지 blur효과 처리를 위한 method
    //-------------------------------------------------------------------------
    public Bitmap getBlurBitmap(Bitmap pBitmap, float pBlurValue) {

        //-------------------------
        // 바뀔 규격으로 scale 작업
        //-------------------------
        Bitmap tmpBitmap = Bitmap.createScaledBitmap(pBitmap,
                pBitmap.getWidth(),
                pBitmap.getHeight(), false);

        // Output target with the source's size and config; it stays blank until the copy back from
        // tmpOut.
        Bitmap outBitmap = Bitmap.createBitmap(tmpBitmap.getWidth(), tmpBitmap.getHeight(), tmpBitmap.getConfig());

        rs = RenderScript.create(this.context);

        theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //-----------------------------------------
        // 실제 Blur 처리는 이녀석들이 하는 것인가!
        //-----------------------------------------
        tmpIn  = Allocation.createFromBitmap(rs, tmpBitmap);
        tmpOut = Allocation.createFromBitmap(rs, outBitmap);

        // Radius in pixels; the platform intrinsic accepts values above 0 up to 25 and throws
        // outside that range.
        theIntrinsic.setRadius(pBlurValue);

        theIntrinsic.setInput(tmpIn);

        theIntrinsic.forEach(tmpOut);

        // Without this copy the blurred pixels stay only in the allocation, which is destroyed
        // next.
        tmpOut.copyTo(outBitmap);

        //---------------------------
        // destroy 시켜주는 작업
        //---------------------------
        rs.destroy();
        theIntrinsic.destroy();
        tmpIn.destroy();
        tmpOut.destroy();

        return outBitmap;   //blur처리한 Bitmap return!

    }   // end getBlurBitmap method

}
