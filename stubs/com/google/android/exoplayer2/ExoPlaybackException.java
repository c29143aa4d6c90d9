// Stand-in for ExoPlayer's ExoPlaybackException (not served): a playback error and its type.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

  /** The error's type: 0 is a source error, the only kind the player raises. */
  public final int c;

  private ExoPlaybackException(int type, IOException cause) {
    super(cause);
    c = type;
  }

  /** A source error (type 0) caused by the given IOException. */
  public static ExoPlaybackException ofSource(IOException cause) {
    return new ExoPlaybackException(0, cause);
  }

  /** The IOException that caused a source error. */
  public IOException e() {
    return (IOException) getCause();
  }
}
