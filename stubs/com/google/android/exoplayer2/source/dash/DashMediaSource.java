// Stand-in for ExoPlayer's DashMediaSource (not served): a media source of type 0, made by Factory.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.upstream.j;

public final class DashMediaSource extends w {

  private DashMediaSource(Uri uri, j.a_2 dataSourceFactory) {
    super(uri, 0, dataSourceFactory);
  }

  /** Makes sources whose bytes the given data sources open. */
  public static final class Factory {

    private final j.a_2 dataSourceFactory;

    public Factory(j.a_2 dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public DashMediaSource a(Uri uri) {
      return new DashMediaSource(uri, dataSourceFactory);
    }
  }
}
