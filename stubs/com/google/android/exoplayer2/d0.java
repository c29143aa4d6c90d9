// Stand-in for ExoPlayer's Format (not served): only named by the app's audio listener.
package com.google.android.exoplayer2;

public final class d0 {
}
