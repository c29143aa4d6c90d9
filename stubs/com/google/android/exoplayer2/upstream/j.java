// Stand-in for ExoPlayer's DataSource (not served): opens the bytes at a uri.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

public interface j extends Closeable {

  /** Opens the uri; returns its length in bytes, or -1 when unknown. */
  long open(Uri uri) throws IOException;

  /** Closes what open opened; does nothing when nothing is open. */
  @Override
  void close() throws IOException;

  /** Makes data sources. */
  interface a_2 {

    j create();
  }
}
