package com.mylhyl.zxing.scanner;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for mylhyl zxingscanner's ScannerOptions: how the scan frame looks (sizes in dp), the
 * formats to read, the success sound and the camera zoom.
 */
public class ScannerOptions {

    /**
     * Only frame, laser colour, corner, zoom, sound and format settings exist in this stub. The
     * zxingscanner builder also has further options, such as tip text and laser style, that are
     * not available here.
     */
    int frameWidth = 220;
    int frameHeight = 220;
    int frameTopMargin;
    int frameOutsideColor = 0x60000000;
    int frameCornerColor = 0xFF00FF00;
    int laserLineColor = 0xFF00FF00;
    int frameCornerWidth = 2;
    double cameraZoomRatio;
    boolean frameCornerInside;
    int mediaResId;
    Collection<BarcodeFormat> scanModes = Collections.emptyList();

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setFrameSize(int width, int height) {
            options.frameWidth = width;
            options.frameHeight = height;
            return this;
        }

        public Builder setFrameTopMargin(int margin) {
            options.frameTopMargin = margin;
            return this;
        }

        public Builder setFrameOutsideColor(int color) {
            options.frameOutsideColor = color;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            options.frameCornerColor = color;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            options.laserLineColor = color;
            return this;
        }

        public Builder setFrameCornerWidth(int width) {
            options.frameCornerWidth = width;
            return this;
        }

        public Builder setCameraZoomRatio(double ratio) {
            options.cameraZoomRatio = ratio;
            return this;
        }

        public Builder setFrameCornerInside(boolean inside) {
            options.frameCornerInside = inside;
            return this;
        }

        public Builder setMediaResId(int resId) {
            options.mediaResId = resId;
            return this;
        }

        public Builder setScanMode(BarcodeFormat... formats) {
            options.scanModes = Arrays.asList(formats);
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
