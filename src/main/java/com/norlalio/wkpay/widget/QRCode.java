/*
 * Turns text into a QR code bitmap with ZXing, drawing set modules black on white.
 */
package com.norlalio.wkpay.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCode {
    /** The QR code of the text, or null when it can't be encoded. */
    public static Bitmap createQRCode(String text) {
        try {
            // Asks for a 400 by 400 matrix; the width and height are still read back from the
            // matrix, not assumed.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            // Row-major fill: the pixel at x = 3, y = 2 in a 400-wide matrix lands at index 2 *
            // 400 + 3 = 803.
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Only a WriterException is caught; the caller gets null and must check for it.
            return null;
        }
    }
}
