// Stand-in for ExoPlayer's AdaptiveTrackSelection (not served): only its factory d_2 is created.
package com.google.android.exoplayer2.f1;

public final class a_2 {

  /** The selection factory handed to the track selector. */
  public static final class d_2 {
  }
}
