// Stand-in for ExoPlayer's TrackSelectionArray (not served): only named by the app's listeners.
package com.google.android.exoplayer2.f1;

public final class h {
}
