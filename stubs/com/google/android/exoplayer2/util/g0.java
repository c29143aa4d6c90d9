// Stand-in for ExoPlayer's Util (not served): the user agent and a uri's content type.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public final class g0 {

  private g0() {
  }

  /** "appName/versionName", with "?" for a version that cannot be read. */
  public static String Z(Context context, String appName) {
    String version = null;
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // Left unknown.
    }
    return appName + "/" + (version == null ? "?" : version);
  }

  /** The content type by the uri's path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 anything else. */
  public static int b0(Uri uri) {
    String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
    if (path.endsWith(".mpd")) {
      return 0;
    }
    if (path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith("/manifest")) {
      return 1;
    }
    if (path.endsWith(".m3u8")) {
      return 2;
    }
    return 3;
  }
}
