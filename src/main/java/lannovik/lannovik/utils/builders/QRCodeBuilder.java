/*
 * Renders a string as a QR code bitmap delivered through an RxJava Observable. generateQRCode
 * normalises the requested size and has ZXing encode the data into a BitMatrix. It then copies
 * each module to a black or white pixel. An encoding failure surfaces as an
 * IllegalArgumentException error instead of a bitmap.
 */
package lannovik.lannovik.utils.builders;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class QRCodeBuilder {

    static final int DEFAULT_SIZE = 512;

    private static int MARGIN;

    /**
     * Fills a non-positive side from the other to keep the image square, or uses 512 for both: (0,
     * 300) gives {300, 300} and (-1, -1) gives {512, 512}.
     */
    static int[] getSizeOfBitmap(int width, int height) {
        if (width <= 0 && height <= 0) {
            width = height = DEFAULT_SIZE;
        } else if (width <= 0) {
            width = height;
        } else if (height <= 0) {
            height = width;
        }
        return new int[]{width, height};
    }

    public static Observable<Bitmap> generateQRCode(final String data, final int width, final int height, final boolean checkUtf8) {
        final int[] sizeOfBitmap = getSizeOfBitmap(width, height);
        final int w = sizeOfBitmap[0];
        final int h = sizeOfBitmap[1];

        // The matrix is encoded when generateQRCode is called, not on subscription, because just()
        // receives an already computed value.
        return Observable.just(generateBitMatrix(data, w, h, checkUtf8))
                .flatMap(new Func1<BitMatrix, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(BitMatrix bitMatrix) {
                        if (bitMatrix == null) {
                            return Observable.<Bitmap>error(new IllegalArgumentException("Data cannot be encoded as a QR code"));
                        }
                        // RGB_565 drops alpha and halves memory compared with ARGB_8888. The loops
                        // walk x across the width and y down the height, matching the matrix
                        // coordinates.
                        Bitmap qrCode = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                        for (int i = 0; i < w; i++) {
                            for (int j = 0; j < h; j++) {
                                qrCode.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                            }
                        }

                        return Observable.just(qrCode);
                    }
                });
    }

    private static BitMatrix generateBitMatrix(String data, int width, int height, boolean checkUtf8) {
        Map<EncodeHintType, Object> hintMap = new HashMap<>();
        if (checkUtf8) {
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        // MARGIN is never assigned in this class, so the quiet-zone hint is 0.
        hintMap.put(EncodeHintType.MARGIN, MARGIN);
        QRCodeWriter codeWriter = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            bitMatrix = codeWriter.encode(data, BarcodeFormat.QR_CODE, width, height, hintMap);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure, null is returned so that the Observable emits an error.
            return null;
        }
        return bitMatrix;
    }
}
