/*
 * Feeds each camera preview frame into an encoder that is configured and started once in the
 * constructor, then drains whatever output is ready.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** H.264 encoder of the camera's preview frames. */
final
class VideoEncoder implements Camera.PreviewCallback {
  private final MediaCodec codec;

  VideoEncoder(int width, int height) throws Exception {
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
    format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
    format.setInteger("bitrate", 500000);
    format.setInteger("frame-rate", 15);
    format.setInteger("i-frame-interval", 1);
    codec = MediaCodec.createEncoderByType("video/avc");
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    codec.start();
  }

  public void onPreviewFrame(byte[] data, Camera camera) {
    // Waits up to 10 ms, since the timeout is in microseconds; if no input buffer frees up in that
    // time, this frame is dropped.
    int index = codec.dequeueInputBuffer(10000);
    if (index >= 0) {
      codec.getInputBuffer(index).put(data);
      codec.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
    }
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    // Polls with zero wait until the codec has nothing ready; negative status codes other than
    // that are skipped, and each real output buffer is returned unrendered.
    for (int out; (out = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; )
      if (out >= 0)
        codec.releaseOutputBuffer(out, false);
  }

  void stopEncoding() {
    codec.stop();
  }

  void release() {
    codec.release();
  }
}
