// Stand-in for ExoPlayer's DefaultBandwidthMeter (not served): the app only creates one and keeps it.
package com.google.android.exoplayer2.upstream;

public final class n {
}
