/*
 * Holds the app's single camera in a static field shared by all instances and wraps its use: open
 * and rotate, set the preview size, attach a frame callback and display surface, start the
 * preview, then release. Every step after opening reads that field, so openCamera must succeed
 * first.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The app's one open camera. */
public class CameraController {
  public static Camera camera;

  public CameraController(Context context) {
  }

  public static boolean isCameraOpen() {
    return camera != null;
  }

  public static boolean hasCamera(int id) {
    // Ids count from zero, so with two cameras id 1 gives true and id 2 gives false.
    return id < Camera.getNumberOfCameras();
  }

  public boolean openCamera(int id, int orientation) {
    try {
      camera = Camera.open(id);
      camera.setDisplayOrientation(orientation);
      return true;
    } catch (RuntimeException e) {
      return false;
    }
  }

  public boolean configureCamera(int width, int height) {
    try {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setPreviewSize(width, height);
      camera.setParameters(parameters);
      return true;
    } catch (RuntimeException e) {
      return false;
    }
  }

  public void setEncoder(Camera.PreviewCallback encoder) {
    camera.setPreviewCallback(encoder);
  }

  public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
    camera.setPreviewDisplay(holder);
  }

  public void startPreview() {
    camera.startPreview();
  }

  public void releaseCamera() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }
}
