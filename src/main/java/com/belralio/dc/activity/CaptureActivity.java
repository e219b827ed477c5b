package com.belralio.dc.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belralio.dc.R;
import com.belralio.dc.utils.QRCodeDecoder;

import java.io.IOException;

/**
 * 扫码: shows the camera's preview and returns the first QR code read in its frames as the
 * "result" extra with RESULT_OK. Leaving without a code returns RESULT_CANCELED.
 */
public class CaptureActivity extends ExActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_capture);
        holder = ((SurfaceView) findViewById(R.id.svPreview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surface) {
        try {
            camera.setPreviewDisplay(surface);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
    }

    /** The frame is NV21 at the preview size; its first width x height bytes are the luminance. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = QRCodeDecoder.decode(data, size.width, size.height);
        if (text != null) {
            Intent result = new Intent();
            result.putExtra("result", text);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
