/*
 * Glide transformation that crops the centre square of a bitmap and paints it as an anti-aliased
 * circle on a square ARGB_8888 bitmap, ignoring the requested output size. The target bitmap comes
 * from the pool when one is free, and the result is wrapped with that pool so Glide can recycle
 * it.
 */
package tran.com.android.talpa.app_core.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets of the centred square: a 200x100 source gives size 100, width 50 and height 0,
        // so columns 50 to 149 are kept.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Moves the shader by the negative offsets so the source's centre square lines up with
            // the canvas origin.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // Circle of radius size/2 centred in the bitmap; with size 100 that is radius 50 at (50,
        // 50), which leaves the corners unpainted.
        canvas.drawCircle(r, r, r, paint);

        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        // Constant id, so Glide treats every instance as the same transformation when it builds
        // cache keys.
        return CropCircleTransformation.class.getSimpleName() + "()";
    }
}
