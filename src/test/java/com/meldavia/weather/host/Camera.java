package com.meldavia.weather.host;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Plays the phone's camera: the frames it would give of what it is pointed at. */
public final class Camera {
    private Camera() {
    }

    /** A square frame of a printed QR code holding the text: black modules on white, ARGB row by row. */
    public static int[] qrFrame(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] argb = new int[size * size];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = matrix.get(i % size, i / size) ? 0xFF000000 : 0xFFFFFFFF;
            }
            return argb;
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
