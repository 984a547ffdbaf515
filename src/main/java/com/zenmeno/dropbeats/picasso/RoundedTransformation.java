package com.zenmeno.dropbeats.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to a circle inside a ring of the user's rap colour, given as hex without '#'
 * (e.g. "1E90FF"). A missing or bad colour gives a white ring.
 */
public class RoundedTransformation implements Transformation {

    final String mColor;

    public RoundedTransformation(String color) {
        mColor = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int color;
        try {
            color = Color.parseColor("#" + mColor);
        } catch (IllegalArgumentException e) {
            color = Color.WHITE;
        }
        Bitmap output = ring(source, color);
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "rounded-" + mColor;
    }

    /**
     * Returns a new square bitmap: the centre of source in a circle, ringed in color. source is
     * left as it is.
     */
    public static Bitmap ring(Bitmap source, int color) {
        int size = Math.min(source.getWidth(), source.getHeight());
        float radius = size / 2f;
        float border = size / 15f;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius - border, paint);

        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(border);
        ringPaint.setColor(color);
        canvas.drawCircle(radius, radius, radius - border / 2, ringPaint);
        return output;
    }
}
