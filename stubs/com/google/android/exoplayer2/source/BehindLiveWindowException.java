// Stand-in for ExoPlayer's BehindLiveWindowException (not served): a live stream read fell behind.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
