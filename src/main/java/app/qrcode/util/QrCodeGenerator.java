/*
 * Renders text as a QR code bitmap with an optional logo in the middle. ZXing encodes the content
 * into a bit matrix at the requested size, with low error correction and no quiet zone. Each pixel
 * is then written black or white from the matrix, except inside the centred logo box, where logo
 * pixels win. The logo is first shrunk to a fifth of the code.
 */
package app.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {
    /**
     * @param content       二维码内容
     * @param qrCodeSize    二维码宽度
     * @param qrCodeSize2   二维码高度
     * @param centerImage   中间Logo图片
     */
    public static Bitmap generate(String content, int qrCodeSize, int qrCodeSize2, Bitmap centerImage) {
        // Empty or null content returns null before any encoding; a WriterException below also
        // ends in null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Bitmap centerBitmap = scaleBitmap(centerImage, qrCodeSize, qrCodeSize2);
            //中间图片的开始位置
            int startX = qrCodeSize / 2;
            int startY = qrCodeSize2 / 2;

            //中间图片的宽高
            int sW = 0;
            int sH = 0;
            if (centerBitmap != null) {
                sW = centerBitmap.getWidth();
                sH = centerBitmap.getHeight();

                // Example: a 400 by 400 code with a 100 by 50 logo scales it by 0.8 to 80 by 40,
                // so the logo starts at x 160, y 180.
                startX = (qrCodeSize - sW) / 2;
                startY = (qrCodeSize2 - sH) / 2;
            }

            // 这里主要是对一些参数的设置
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.MARGIN, 0);
            // 生成二维码数据矩阵
            BitMatrix bitMatrix = (new QRCodeWriter()).encode(content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize2, hints);
            // Row-major: pixel (j, i) sits at i * qrCodeSize + j, matching the stride given to
            // setPixels.
            int[] pixels = new int[qrCodeSize * qrCodeSize2];
            for (int i = 0; i < qrCodeSize2; i++) {
                for (int j = 0; j < qrCodeSize; j++) {
                    if (j >= startX && j < startX + sW && i >= startY && i < startY + sH) {
                        //中间logo
                        int pixel = centerBitmap.getPixel(j - startX, i - startY);
                        // Only a fully transparent zero pixel shows the QR module beneath; any
                        // other logo colour, even a partly transparent one, is written as is.
                        if (pixel == 0) {
                            if (bitMatrix.get(j, i)) {
                                pixel = Color.BLACK;
                            } else {
                                pixel = Color.WHITE;
                            }
                        }
                        pixels[i * qrCodeSize + j] = pixel;
                    } else if (bitMatrix.get(j, i)) {
                        pixels[i * qrCodeSize + j] = Color.BLACK;
                    } else {
                        pixels[i * qrCodeSize + j] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize2, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize2);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap scaleBitmap(Bitmap originBitmap, int newWidth1, int newHeight1) {
        if (originBitmap == null) {
            return null;
        }
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        Matrix matrix = new Matrix();

        // Each factor targets a fifth of the code size; taking the smaller keeps the aspect ratio
        // and keeps the logo within a fifth on both axes.
        float scaleWidth = ((float) (newWidth1 * 1.0) / 5 / width);
        float scaleHeight = ((float) (newHeight1 * 1.0) / 5 / height);
        float scale = Math.min(scaleWidth, scaleHeight);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
    }
}
