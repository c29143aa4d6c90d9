// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (not served): HTTP sources with a user agent.
package com.google.android.exoplayer2.upstream;

public final class r implements HttpDataSource.b_2 {

  private final String userAgent;

  public r(String userAgent) {
    this.userAgent = userAgent;
  }

  @Override
  public j create() {
    return new HttpDataSource(userAgent);
  }
}
