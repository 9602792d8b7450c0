/*
 * Checks the whole preview path under Robolectric. A fake encoder counts the inputs it processes,
 * and the activity's surface callback is driven by hand. The test asserts that creating the
 * surface hides the camera switch button, that twenty camera frames each reach the codec, and that
 * destroying the surface releases the camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.digi_xpress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class EncodingCallbackTest {
  @Test
  public void surfaceRunsCameraThroughEncoder() {
    int[] encoded = {0};
    ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(8, 8, (in, out) -> encoded[0]++));
    var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
    var holder = shadowOf(VideoCallFrameActivity.previewSurfaceView).getFakeSurfaceHolder();
    // Only onCreate adds a callback, so the first one is the EncodingCallback.
    var callback = holder.getCallbacks().iterator().next();
    callback.surfaceCreated(holder);
    assertEquals(View.GONE, activity.findViewById(R.id.cameraSwitchButton).getVisibility());
    for (int i = 0; i < 20; i++)
      shadowOf(CameraController.camera).invokePreviewCallback(new byte[3]);
    assertEquals(20, encoded[0]);
    callback.surfaceDestroyed(holder);
    assertFalse(CameraController.isCameraOpen());
  }
}
