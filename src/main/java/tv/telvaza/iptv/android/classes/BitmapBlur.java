package tv.telvaza.iptv.android.classes;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur (one horizontal and one vertical pass) of a bitmap copy.
 */
public class BitmapBlur {

    public static Bitmap blur(Context context, Bitmap src, int radius) {
        if (src == null)
            return null;
        int w = src.getWidth(), h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(pix, tmp, w, h, 1, w, radius);
        pass(tmp, pix, h, w, w, 1, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel with its neighbours within radius along one direction (step), for every line (lineStep).
    private static void pass(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
