package com.belralio.dc.utils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads the QR code in a camera preview frame.
 */
public class QRCodeDecoder {

    /**
     * The code's text, or null when the frame (YUV, its luminance plane first) holds no readable
     * QR code.
     */
    public static String decode(byte[] frame, int width, int height) {
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
