/*
 * Draws a bitmap-backed image as a circle: the bitmap is cropped to its centred square, scaled to
 * the view width and masked with a circle through SRC_IN, then drawn at the top-left corner. Any
 * other drawable falls back to the normal ImageView drawing. All of this work is redone on each
 * onDraw.
 */
package beyond.com.android.whats.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @function: 自定义的圆形图片
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Replaced with a new Paint at the start of each onDraw; toRoundBitmap uses and changes this
     * same instance, so it needs onDraw to have set it first.
     */
    private Paint paint;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置图片的大小
    private Bitmap scaleToViewWidth(Bitmap bitmap) {
        // A 400 px wide bitmap in a 200 px wide view gives a scale of 0.5; both axes use it, so a
        // square stays square.
        float scale = (float) getWidth() / (float) bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 裁剪正方形
    private Bitmap cropToSquare(Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        int squareWidth;
        int squareHeight;
        // The shorter side becomes the square side: 400 by 300 gives a 300 square offset by 50 on
        // x and 0 on y.
        if (srcWidth > srcHeight) {
            squareWidth = srcHeight;
            squareHeight = squareWidth;
        } else {
            squareWidth = srcWidth;
            squareHeight = squareWidth;
        }
        int deltaX = (srcWidth - squareWidth) / 2;
        int deltaY = (srcHeight - squareHeight) / 2;

        bitmap = Bitmap.createBitmap(bitmap, deltaX, deltaY, squareWidth, squareHeight, null, false);
        return scaleToViewWidth(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint = new Paint();
        Drawable drawable = getDrawable();
        // Only a bitmap-backed drawable is rounded; any other is drawn as ImageView draws it.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap srcBitmap = bitmapDrawable.getBitmap();
            srcBitmap = cropToSquare(srcBitmap);

            int radius = 14;
            Bitmap bitmap = toRoundBitmap(srcBitmap, radius);  //将原图变成圆形
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Clears the anti-alias setting and the SRC_IN mode left by toRoundBitmap, so the
            // finished circle is copied plainly.
            paint.reset();

            canvas.drawBitmap(bitmap, src, src, paint);  // 将原图绘制在画布上
        } else {
            super.onDraw(canvas);
        }
    }

    private Bitmap toRoundBitmap(Bitmap bitmap, int radius) {
        // Starts fully transparent, so pixels outside the circle stay clear.
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundBitmap);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); // 绘图区域
        //设置画笔
        paint.setAntiAlias(true);
        // 确定绘制的透明区域
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 这里关键
        // 先画了一个圆
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, taking their colour
        // in place of the circle's; the circle uses the width for its centre and radius, which
        // fits because the input is square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //设置画笔模式为 取交集
        canvas.drawBitmap(bitmap, src, src, paint);  // 将原图绘制在画布上
        return roundBitmap;
    }

}
