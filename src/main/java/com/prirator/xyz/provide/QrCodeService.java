package com.prirator.xyz.provide;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IQrCodeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Black-on-white QR codes of a text, UTF-8, with a margin of one module.
 */
public class QrCodeService implements IQrCodeService {

    /**
     * @param encoding the text to encode
     * @param length   width and height in pixels
     * @return null when the text cannot be encoded
     */
    @Override
    public Bitmap generateQrCode(String encoding, int length) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(encoding, BarcodeFormat.QR_CODE, length, length, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            XyzLogger.e("QrCodeService", "生成二维码失败", e);
            return null;
        }
    }
}
