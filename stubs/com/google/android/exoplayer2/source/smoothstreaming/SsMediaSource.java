// Stand-in for ExoPlayer's SsMediaSource (not served): a media source of type 1, made by Factory.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.upstream.j;

public final class SsMediaSource extends w {

  private SsMediaSource(Uri uri, j.a_2 dataSourceFactory) {
    super(uri, 1, dataSourceFactory);
  }

  /** Makes sources whose bytes the given data sources open. */
  public static final class Factory {

    private final j.a_2 dataSourceFactory;

    public Factory(j.a_2 dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public SsMediaSource a(Uri uri) {
      return new SsMediaSource(uri, dataSourceFactory);
    }
  }
}
