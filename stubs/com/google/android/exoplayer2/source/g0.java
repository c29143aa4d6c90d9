// Stand-in for ExoPlayer's TrackGroupArray (not served): only named by the app's listeners.
package com.google.android.exoplayer2.source;

public final class g0 {
}
