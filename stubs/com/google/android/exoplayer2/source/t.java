// Stand-in for ExoPlayer's ExtractorMediaSource (not served): a media source of type 3, made by b_2.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.j;

public final class t extends w {

  private t(Uri uri, j.a_2 dataSourceFactory) {
    super(uri, 3, dataSourceFactory);
  }

  /** Makes sources whose bytes the given data sources open. */
  public static final class b_2 {

    private final j.a_2 dataSourceFactory;

    public b_2(j.a_2 dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public t a(Uri uri) {
      return new t(uri, dataSourceFactory);
    }
  }
}
