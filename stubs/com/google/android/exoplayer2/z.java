// Stand-in for ExoPlayer's DefaultRenderersFactory (not served): keeps its context; there are no renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public final class z {

  private final Context context;

  public z(Context context) {
    this.context = context;
  }
}
