/*
 * Holds one int position, set by the constructor and only read afterwards.
 */
package com.ZensaRel.home.radio;

public class PlaybackPosition {
    private int position;

    public PlaybackPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
