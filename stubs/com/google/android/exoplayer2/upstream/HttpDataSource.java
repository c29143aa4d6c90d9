// Stand-in for ExoPlayer's HttpDataSource (not served): opens http(s) uris, sending a user agent.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDataSource implements j {

  private static final int TIMEOUT_MS = 8000;

  private final String userAgent;
  private HttpURLConnection connection;

  public HttpDataSource(String userAgent) {
    this.userAgent = userAgent;
  }

  @Override
  public long open(Uri uri) throws IOException {
    HttpURLConnection opened = (HttpURLConnection) new URL(uri.toString()).openConnection();
    opened.setRequestProperty("User-Agent", userAgent);
    opened.setConnectTimeout(TIMEOUT_MS);
    opened.setReadTimeout(TIMEOUT_MS);
    int code = opened.getResponseCode();
    // A non-2xx code throws a plain IOException here, whereas ExoPlayer throws its
    // InvalidResponseCodeException subclass.
    if (code < 200 || code > 299) {
      opened.disconnect();
      throw new IOException("HTTP " + code + " for " + uri);
    }
    connection = opened;
    return opened.getContentLengthLong();
  }

  @Override
  public void close() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
  }

  /** Makes HTTP data sources. */
  public interface b_2 extends j.a_2 {
  }
}
