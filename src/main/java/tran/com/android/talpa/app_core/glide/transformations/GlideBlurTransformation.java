/*
 * Glide bitmap transformation that returns a blurred and smaller copy of the image. It draws the
 * input into a pooled or new bitmap scaled down by the sampling factor, blurs that copy, and
 * returns it at the reduced size. The requested output size is not used.
 */
package tran.com.android.talpa.app_core.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import tran.com.android.talpa.app_core.glide.transformations.internal.FastBlur;
import tran.com.android.talpa.app_core.glide.transformations.internal.RSBlur;

/**
 * Downsamples by mSampling, then blurs with RenderScript on API 18+ when built with a context, or
 * with FastBlur otherwise.
 */
public class GlideBlurTransformation extends BitmapTransformation {

    /**
     * Default radius for the two shorter constructors.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    /**
     * Holds the application context, not the caller's context; it is needed to try RSBlur.
     */
    private Context mContext;
    private int mRadius;
    private int mSampling;
    private BitmapPool mBitmapPool;

    public GlideBlurTransformation(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        // defaults, so transform() never divides by a zero sampling
        mRadius = MAX_RADIUS;
        mSampling = DEFAULT_DOWN_SAMPLING;
    }

    /**
     * Leaves mContext null, so instances built this way always blur with FastBlur.
     */
    public GlideBlurTransformation(BitmapPool pool) {
        super(pool);
        mRadius = MAX_RADIUS;
        mSampling = DEFAULT_DOWN_SAMPLING;
    }

    /**
     * radius and sampling are stored unchecked; sampling must be at least 1, because transform()
     * divides by it.
     */
    public GlideBlurTransformation(Context context, int radius,
                                   int sampling) {
        super(context);
        mContext = context.getApplicationContext();
        this.mRadius = radius;
        this.mSampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division: a 1000x600 input with sampling 4 becomes 250x150, and the default
        // sampling of 1 keeps the size.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source drawn at (0, 0) fill the
        // smaller bitmap; FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The RSBlur path needs API 18 (JELLY_BEAN_MR2) and a context. An RSRuntimeException there
        // falls back to the CPU FastBlur.
        if (mContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                bitmap = RSBlur.blur(mContext, bitmap, mRadius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, mRadius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, mRadius, true);

        }

        // obtain(...).get() gives back the blurred bitmap itself.
        return BitmapResource.obtain(bitmap, pool).get();
    }


    @Override
    public String getId() {
        return null;
    }
}
