// Stand-in for ExoPlayer's AudioRendererEventListener (not served): audio renderer events.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.b1.d_2;
import com.google.android.exoplayer2.d0;

/**
 * Every method here must be implemented, unlike ExoPlayer, whose listener gives each one an empty
 * default.
 */
public interface l {

  void onAudioEnabled(d_2 counters);

  void onAudioSessionId(int audioSessionId);

  void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs);

  void onAudioInputFormatChanged(d0 format);

  void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceFeedMs);

  void onAudioDisabled(d_2 counters);
}
