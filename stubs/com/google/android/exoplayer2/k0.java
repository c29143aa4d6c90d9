// Stand-in for ExoPlayer's PlaybackParameters (not served): only named by the app's listeners.
package com.google.android.exoplayer2;

public final class k0 {
}
