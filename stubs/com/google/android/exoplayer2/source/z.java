// Stand-in for ExoPlayer's ProgressiveMediaSource (not served): a media source of type 3, made by a_2.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.j;

public final class z extends w {

  private z(Uri uri, j.a_2 dataSourceFactory) {
    super(uri, 3, dataSourceFactory);
  }

  /** Makes sources whose bytes the given data sources open. */
  public static final class a_2 {

    private final j.a_2 dataSourceFactory;

    public a_2(j.a_2 dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public z a(Uri uri) {
      return new z(uri, dataSourceFactory);
    }
  }
}
