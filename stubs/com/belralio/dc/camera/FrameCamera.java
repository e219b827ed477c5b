// Stand-in for the phone's camera (a device that can't be had here): hands each frame it is shown, as a Bitmap, to the
// preview callback open on it; a test or run shows it frames with show().
package com.belralio.dc.camera;

import android.graphics.Bitmap;

public final class FrameCamera {

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static PreviewCallback preview;

    private FrameCamera() {
    }

    public static void open(PreviewCallback callback) {
        preview = callback;
    }

    public static void close(PreviewCallback callback) {
        if (preview == callback) {
            preview = null;
        }
    }

    /** False when no one has the camera open. */
    public static boolean show(Bitmap frame) {
        PreviewCallback callback = preview;
        if (callback == null) {
            return false;
        }
        callback.onPreviewFrame(frame);
        return true;
    }
}
