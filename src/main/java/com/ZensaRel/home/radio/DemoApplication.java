/*
 * Application that sets userAgent in onCreate and hands out factories built from it.
 * buildDataSourceFactory passes buildHttpDataSourceFactory's result into p, so both read userAgent
 * and depend on onCreate having run first.
 */
package com.ZensaRel.home.radio;

import android.app.Application;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.j;
import com.google.android.exoplayer2.upstream.p;
import com.google.android.exoplayer2.util.g0;

public class DemoApplication extends Application {

  protected String userAgent;

  @Override
  public void onCreate() {
    super.onCreate();
    userAgent = g0.Z(this, "Radio Maroc");
  }

  public j.a_2 buildDataSourceFactory() {
    return new p(this, buildHttpDataSourceFactory());
  }

  public HttpDataSource.b_2 buildHttpDataSourceFactory() {
    return new com.google.android.exoplayer2.upstream.r(userAgent);
  }

}
