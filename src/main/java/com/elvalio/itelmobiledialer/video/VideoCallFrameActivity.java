/*
 * Shows the video call layout and hands its preview surface's lifecycle to an EncodingCallback
 * built with this activity; the surface view and camera settings are static so that the callback
 * and tests can reach them.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.digi_xpress.R;

/** The video call screen. */
public class VideoCallFrameActivity extends Activity {
  static SurfaceView previewSurfaceView;
  static int cameraId;
  static int cameraOrientation = 90;
  CameraController cameraController;
  VideoEncoder encoder;
  int previewWidth = 640;
  int previewHeight = 480;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_call);
    previewSurfaceView = findViewById(R.id.previewSurfaceView);
    previewSurfaceView.getHolder().addCallback(new EncodingCallback(this));
  }

  VideoEncoder createEncoder() {
    try {
      return new VideoEncoder(previewWidth, previewHeight);
    } catch (Exception e) {
      e.printStackTrace();
      // Null tells the caller that no codec could be configured for the preview size; the stack
      // trace is printed, not rethrown.
      return null;
    }
  }

  static void reportError(Activity activity, String message) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }
}
