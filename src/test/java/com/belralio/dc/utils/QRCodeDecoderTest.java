package com.belralio.dc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belralio.dc.camera.FrameCamera;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDecoderTest {

    /** A dock's code is read from a camera frame; a frame without a code reads as none. */
    @Test
    public void cameraFramesDecodeToTheirQrText() throws WriterException {
        List<String> read = new ArrayList<>();
        FrameCamera.PreviewCallback scanner = frame -> read.add(QRCodeDecoder.decode(frame));
        FrameCamera.open(scanner);

        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertTrue(FrameCamera.show(blank));
        assertTrue(FrameCamera.show(qrFrame("ST00012_07")));
        FrameCamera.close(scanner);

        assertEquals(2, read.size());
        assertEquals(null, read.get(0));
        assertEquals("ST00012_07", read.get(1));
    }

    private static Bitmap qrFrame(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }
}
