/*
 * Names the two playback states, playing and paused.
 */
package com.ZensaRel.home.radio;

public enum PlaybackState {
        PLAYING, PAUSED
    }
