// Stand-in for ExoPlayer's AudioAttributes (not served): a usage and a content type, built by b_2.
package com.google.android.exoplayer2.audio;

public final class i {

  public final int usage;
  public final int contentType;

  private i(int usage, int contentType) {
    this.usage = usage;
    this.contentType = contentType;
  }

  /** Builds audio attributes; unset values are 0. */
  public static final class b_2 {

    private int usage;
    private int contentType;

    /** Sets the content type (android.media.AudioAttributes CONTENT_TYPE_*). */
    public b_2 b(int contentType) {
      this.contentType = contentType;
      return this;
    }

    /** Sets the usage (android.media.AudioAttributes USAGE_*). */
    public b_2 c(int usage) {
      this.usage = usage;
      return this;
    }

    public i a() {
      return new i(usage, contentType);
    }
  }
}
