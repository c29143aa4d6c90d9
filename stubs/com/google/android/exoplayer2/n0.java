// Stand-in for ExoPlayer's Player (not served): holds the event listener interface a_2.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.f1.h;
import com.google.android.exoplayer2.source.g0;

public interface n0 {

  /** Hears the player's events; every method does nothing unless overridden. */
  interface a_2 {

    default void onTimelineChanged(x0 timeline, Object manifest, int reason) {}

    default void onTimelineChanged(x0 timeline, int reason) {}

    default void onTracksChanged(g0 trackGroups, h trackSelections) {}

    default void onLoadingChanged(boolean isLoading) {}

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    default void onPlayerError(ExoPlaybackException error) {}

    default void onPositionDiscontinuity(int reason) {}

    default void onPlaybackParametersChanged(k0 playbackParameters) {}

    default void onSeekProcessed() {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
  }
}
