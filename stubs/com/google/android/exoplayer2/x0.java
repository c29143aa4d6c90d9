// Stand-in for ExoPlayer's Timeline (not served): only named by the app's listeners.
package com.google.android.exoplayer2;

public final class x0 {
}
