// Stand-in for ExoPlayer's MediaSource (not served): a uri, its content type (0 DASH,
// 1 SmoothStreaming, 2 HLS, 3 other) and the factory of the data sources that open it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.j;

import java.io.IOException;

public class w {

  public final Uri uri;
  public final int type;
  public final j.a_2 dataSourceFactory;

  protected w(Uri uri, int type, j.a_2 dataSourceFactory) {
    this.uri = uri;
    this.type = type;
    this.dataSourceFactory = dataSourceFactory;
  }

  /** Opens the uri and closes it again; returns its length in bytes, or -1 when unknown. */
  public long open() throws IOException {
    try (j source = dataSourceFactory.create()) {
      return source.open(uri);
    }
  }
}
