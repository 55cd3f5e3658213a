package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for mylhyl zxingscanner's ScannerView: draws the scan frame and decodes the camera
 * frames it is handed through decodeFrame (the camera itself is a device: a test or the start
 * feeds it). Frames are read only between onResume and onPause, with zxing's MultiFormatReader;
 * a code found goes to the listener with its parsed form and the frame, after the success sound.
 * The light is the camera torch, through Android's CameraManager.
 */
public class ScannerView extends View {

    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private boolean previewing;
    private boolean lightOn;
    private final Paint paint = new Paint();

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
        if (lightOn) {
            toggleLight(false);
        }
    }

    public boolean getToggleLightStatus() {
        return lightOn;
    }

    public void toggleLight(boolean on) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    lightOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Hands the view one camera frame; returns whether a code was read from it. */
    public boolean decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(pixels, width, height, frame);
    }

    /** Hands the view one camera frame as ARGB pixels, row by row. */
    public boolean decodeFrame(int[] argb, int width, int height) {
        return decode(argb, width, height, null);
    }

    /**
     * After a hit, previewing stays true, so every later frame that holds a code is decoded and
     * reported again. The library instead stops decoding after a result until
     * restartPreviewAfterDelay is called.
     */
    private boolean decode(int[] pixels, int width, int height, Bitmap frame) {
        if (!previewing) {
            return false;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (!options.scanModes.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, options.scanModes);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            result = new MultiFormatReader().decode(bitmap, hints);
        } catch (NotFoundException e) {
            return false;
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        ParsedResult parsedResult = ResultParser.parseResult(result);
        playSound();
        if (listener != null) {
            listener.onScannerCompletion(result, parsedResult, frame);
        }
        return true;
    }

    private void playSound() {
        if (options.mediaResId == 0) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), options.mediaResId);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int frameWidth = Math.min(dp(options.frameWidth), width);
        int frameHeight = Math.min(dp(options.frameHeight), height);
        int left = (width - frameWidth) / 2;
        int top = Math.max(0, (height - frameHeight) / 2 - dp(options.frameTopMargin));
        int right = left + frameWidth;
        int bottom = top + frameHeight;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.frameOutsideColor);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        int corner = dp(options.frameCornerWidth);
        int length = frameWidth / 8;
        int offset = options.frameCornerInside ? 0 : corner;
        int l = left - offset;
        int t = top - offset;
        int r = right + offset;
        int b = bottom + offset;
        paint.setColor(options.frameCornerColor);
        canvas.drawRect(l, t, l + length, t + corner, paint);
        canvas.drawRect(l, t, l + corner, t + length, paint);
        canvas.drawRect(r - length, t, r, t + corner, paint);
        canvas.drawRect(r - corner, t, r, t + length, paint);
        canvas.drawRect(l, b - corner, l + length, b, paint);
        canvas.drawRect(l, b - length, l + corner, b, paint);
        canvas.drawRect(r - length, b - corner, r, b, paint);
        canvas.drawRect(r - corner, b - length, r, b, paint);

        // This laser line is drawn once, two pixels high at the frame's middle, and nothing
        // redraws it, so it never moves. In the library, the line sweeps the frame.
        paint.setColor(options.laserLineColor);
        int middle = (top + bottom) / 2;
        canvas.drawRect(left, middle - 1, right, middle + 1, paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
