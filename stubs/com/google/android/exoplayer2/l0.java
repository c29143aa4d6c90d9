// Stand-in for ExoPlayer's PlaybackPreparer (not served): asked by the player view to prepare again.
package com.google.android.exoplayer2;

public interface l0 {

  void preparePlayback();
}
