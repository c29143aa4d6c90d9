// Stand-in for ExoPlayer's DecoderCounters (not served): only named by the app's audio listener.
package com.google.android.exoplayer2.b1;

public final class d_2 {
}
