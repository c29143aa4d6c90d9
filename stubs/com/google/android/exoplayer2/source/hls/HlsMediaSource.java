// Stand-in for ExoPlayer's HlsMediaSource (not served): a media source of type 2, made by Factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.upstream.j;

public final class HlsMediaSource extends w {

  private HlsMediaSource(Uri uri, j.a_2 dataSourceFactory) {
    super(uri, 2, dataSourceFactory);
  }

  /** Makes sources whose bytes the given data sources open. */
  public static final class Factory {

    private final j.a_2 dataSourceFactory;

    public Factory(j.a_2 dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public HlsMediaSource a(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory);
    }
  }
}
