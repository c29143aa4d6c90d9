// Stand-in for ExoPlayer's PlayerControlView (not served): holds the visibility listener d_2.
package com.google.android.exoplayer2.ui;

public final class g_2 {

  /** Hears the controls being shown or hidden. */
  public interface d_2 {

    void onVisibilityChange(int visibility);
  }
}
