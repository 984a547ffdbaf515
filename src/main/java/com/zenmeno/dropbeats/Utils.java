package com.zenmeno.dropbeats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenmeno.dropbeats.picasso.RoundedTransformation;

public class Utils {

    /**
     * Hides the soft keyboard, whether or not a view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns a new bitmap: the centre of bitmap in a circle ringed in the colour hexNoHash (e.g.
     * "00FFFF"), the way the round thumbnails show it. bitmap itself is not changed.
     */
    public static Bitmap addBorder(Bitmap bitmap, Context context, String hexNoHash) {
        return RoundedTransformation.ring(bitmap, Color.parseColor("#" + hexNoHash));
    }

    /**
     * Returns a blurred copy of bitmap, scaled by scale (0.5f halves it) and box-blurred with the
     * given radius in pixels of the scaled copy. bitmap itself is not changed.
     */
    public static Bitmap fastblur(Bitmap bitmap, float scale, int radius) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap blurred = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        blurred.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, w, h, radius, 1, w);
        blurLines(pixels, h, w, radius, w, 1);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each pixel with its radius neighbours on both sides, along lines of len pixels
     * (pixel i of line l is at l * lineStep + i * step); the edge pixels repeat past the ends.
     */
    static void blurLines(int[] pixels, int len, int lines, int radius, int step, int lineStep) {
        int[] line = new int[len];
        int div = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[base + i * step];
            }
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                addChannels(sum, line[Math.min(Math.max(i, 0), len - 1)], 1);
            }
            for (int i = 0; i < len; i++) {
                int c = 0;
                for (int k = 0; k < 4; k++) {
                    c |= (sum[k] / div) << (24 - 8 * k);
                }
                pixels[base + i * step] = c;
                addChannels(sum, line[Math.min(i + radius + 1, len - 1)], 1);
                addChannels(sum, line[Math.max(i - radius, 0)], -1);
            }
        }
    }

    static void addChannels(int[] sum, int color, int sign) {
        for (int k = 0; k < 4; k++) {
            sum[k] += sign * ((color >>> (24 - 8 * k)) & 0xFF);
        }
    }
}
