// Stand-in for ExoPlayer's DefaultDataSourceFactory (not served): sources that open file and
// content uris themselves and http(s) uris through an HTTP source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class p implements j.a_2 {

  private final Context context;
  private final HttpDataSource.b_2 httpFactory;

  public p(Context context, HttpDataSource.b_2 httpFactory) {
    this.context = context;
    this.httpFactory = httpFactory;
  }

  public p(Context context, String userAgent) {
    this(context, new r(userAgent));
  }

  @Override
  public j create() {
    return new Source(context, httpFactory.create());
  }

  private static final class Source implements j {

    private final Context context;
    private final j http;
    private Closeable opened;

    Source(Context context, j http) {
      this.context = context;
      this.http = http;
    }

    @Override
    public long open(Uri uri) throws IOException {
      String scheme = uri.normalizeScheme().getScheme();
      switch (scheme == null ? "file" : scheme) {
        case "file": {
          if (uri.getPath() == null) {
            throw new FileNotFoundException(uri.toString());
          }
          File file = new File(uri.getPath());
          opened = new FileInputStream(file);
          return file.length();
        }
        case "content": {
          AssetFileDescriptor descriptor =
              context.getContentResolver().openAssetFileDescriptor(uri, "r");
          if (descriptor == null) {
            throw new FileNotFoundException(uri.toString());
          }
          opened = descriptor;
          return descriptor.getLength();
        }
        case "http":
        case "https":
          opened = http;
          return http.open(uri);
        // Any other scheme throws here, whereas ExoPlayer's DefaultDataSource reads asset, data
        // and raw-resource uris itself and hands unknown schemes to its base HTTP source.
        default:
          throw new IOException("Unsupported uri scheme: " + uri);
      }
    }

    @Override
    public void close() throws IOException {
      if (opened != null) {
        Closeable closing = opened;
        opened = null;
        closing.close();
      }
    }
  }
}
