/*
 * Ties the preview surface's lifecycle in VideoCallFrameActivity to the camera and video encoder.
 * On creation it opens and configures a camera if none is open. It then builds the encoder,
 * attaches it and the preview display, and starts the preview. Any failure finishes the activity.
 * On destruction it releases the camera, then stops and releases the encoder. The callback writes
 * the activity's cameraController and encoder fields and its static cameraId.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.digi_xpress.R;

final
class EncodingCallback implements SurfaceHolder.Callback {
  final VideoCallFrameActivity activity;
  
  EncodingCallback(VideoCallFrameActivity activity) {
    this.activity = activity;
  }
  
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
    // Runs on every size or format change, so the preview surface is put back above the activity
    // window each time.
    VideoCallFrameActivity.previewSurfaceView.setZOrderOnTop(true);
  }
  
  public final void surfaceCreated(SurfaceHolder holder) {
    Log.i("encodingCallback", "surfaceCreated");
    // A new controller is built only when none exists or no camera is open; otherwise the existing
    // controller is kept and only the encoder is recreated below.
    if (activity.cameraController == null || !CameraController.isCameraOpen()) {
      activity.cameraController = new CameraController(activity.getApplicationContext());

      // Prefer camera 1; without it fall back to camera 0 and hide the switch button
      if (CameraController.hasCamera(1))
        VideoCallFrameActivity.cameraId = 1;
      else {
        VideoCallFrameActivity.cameraId = 0;
        activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
      }
      // Check if the camera can be opened
      if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
        Log.e("Camera", "Failed to open camera");
        // finish() does not stop this method, so the return is what skips encoder creation after a
        // failed open.
        activity.finish();
    	  return;
      } 
  
      if(!activity.cameraController.configureCamera(activity.previewWidth, activity.previewHeight)) {
        // Check if the access to the camera is possible
        Log.e("Camera", "Failed to access camera");
        activity.finish();
        return;
      }
    }
    // Reached only when camera setup did not return early; setEncoder and setPreviewDisplay both
    // run before startPreview.
    activity.encoder = activity.createEncoder();
    if (activity.encoder == null) {
      Log.e("VideoCallFrameActivity","Encoder is null! Exiting...");
      Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
      activity.finish();
    }else{
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // Create the preview interface (to show the picture before encoding)
        try {
          activity.cameraController.setEncoder(activity.encoder);
          activity.cameraController.setPreviewDisplay(holder);
          activity.cameraController.startPreview();
        } catch (Exception e) {
          e.printStackTrace();
          activity.finish();
        }
    }

  }
  
  public final void surfaceDestroyed(SurfaceHolder holder) {
    Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
    try {
      // The camera is released before the encoder is stopped; an exception from either step is
      // passed to reportError with an empty message instead of being rethrown.
      if (activity.cameraController != null)
        activity.cameraController.releaseCamera();
      if (activity.encoder != null) {
        activity.encoder.stopEncoding();
        activity.encoder.release();
      }

    } catch (Exception e) {
      e.printStackTrace();
      VideoCallFrameActivity.reportError(activity, "");
    }
  }
}
