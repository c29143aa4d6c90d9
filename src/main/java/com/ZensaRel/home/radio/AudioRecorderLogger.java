/*
 * Logs a message at info level under one fixed tag.
 */
package com.ZensaRel.home.radio;

import android.util.Log;

public class AudioRecorderLogger {
    private static final String APP_TAG = "AudioRecorder";

    public static int logString(String string) {
        return Log.i(APP_TAG, string);
    }


}
