// Stand-in for ExoPlayer's DefaultTrackSelector (not served): keeps its selection factory and parameters.
package com.google.android.exoplayer2.f1;

import android.content.Context;

public final class c_2 {

  private final a_2.d_2 selectionFactory;
  private c_3 parameters;

  public c_2(Context context, a_2.d_2 selectionFactory) {
    this.selectionFactory = selectionFactory;
  }

  /** Sets the parameters. */
  public void I(c_3 parameters) {
    this.parameters = parameters;
  }

  /** The selector's parameters. */
  public static final class c_3 {
  }

  /** Builds parameters. */
  public static final class d_2 {

    public d_2(Context context) {
    }

    public c_3 a() {
      return new c_3();
    }
  }
}
