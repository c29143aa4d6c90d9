package com.ZensaRel.home.radio;

/**
 * Playback position in seconds, posted by MyService on EventBus and read by MainActivity.
 */
public class ProgressEvent {
    private final int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
