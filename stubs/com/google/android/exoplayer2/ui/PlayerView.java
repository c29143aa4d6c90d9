// Stand-in for ExoPlayer's PlayerView (not served): a plain FrameLayout that keeps the player,
// the preparer and the controls' visibility listener; it draws no video or controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.w0;

public class PlayerView extends FrameLayout {

  private w0 player;
  private l0 playbackPreparer;
  private g_2.d_2 visibilityListener;

  public PlayerView(Context context) {
    super(context);
  }

  public PlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPlayer(w0 player) {
    this.player = player;
  }

  public void setPlaybackPreparer(l0 playbackPreparer) {
    this.playbackPreparer = playbackPreparer;
  }

  public void setControllerVisibilityListener(g_2.d_2 visibilityListener) {
    this.visibilityListener = visibilityListener;
  }
}
