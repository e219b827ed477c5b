package com.belralio.dc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.belralio.dc.R;
import com.belralio.dc.camera.FrameCamera;
import com.belralio.dc.utils.QRCodeDecoder;

/**
 * 扫码: shows the camera's frames and returns the first QR code read in them as the "result"
 * extra with RESULT_OK. Leaving without a code returns RESULT_CANCELED.
 */
public class CaptureActivity extends ExActivity implements FrameCamera.PreviewCallback {

    private ImageView ivPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ui_capture);
        ivPreview = (ImageView) findViewById(R.id.ivPreview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameCamera.open(this);
    }

    @Override
    protected void onPause() {
        FrameCamera.close(this);
        super.onPause();
    }

    @Override
    public void onPreviewFrame(Bitmap frame) {
        ivPreview.setImageBitmap(frame);
        String text = QRCodeDecoder.decode(frame);
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
