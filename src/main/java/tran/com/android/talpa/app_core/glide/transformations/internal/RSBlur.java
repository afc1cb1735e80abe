/*
 * Wraps the bitmap in a script allocation and creates an output allocation of the same type. The
 * blur intrinsic writes its result into that output, which is then copied back over the source
 * bitmap. The RenderScript context is created on every call and destroyed in finally, even when a
 * step throws.
 */
package tran.com.android.talpa.app_core.glide.transformations.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * GPU blur through RenderScript's blur intrinsic (radius 1 to 25). The bitmap is blurred in
 * place and returned.
 */
public class RSBlur {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four unsigned 8-bit channels per pixel, so the bitmap's pixel format must
            // match that layout.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // RenderScript rejects a radius outside 0 < radius <= 25 with an exception, so callers
            // must clamp it before calling.
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                // rs stays null only if create itself failed, and then there is nothing to
                // release.
                rs.destroy();
            }
        }
        return bitmap;
    }
}
