package com.ZensaRel.home.radio;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the part of Android's media session service, which Robolectric lacks: a controller's
 * transport controls reach the session's callback stub, as the system delivers them.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowTransportControls {
    static MediaSession session;

    @Implementation
    protected void play() {
        dispatch("onPlay");
    }

    @Implementation
    protected void pause() {
        dispatch("onPause");
    }

    @Implementation
    protected void skipToNext() {
        dispatch("onNext");
    }

    @Implementation
    protected void skipToPrevious() {
        dispatch("onPrevious");
    }

    /** Hands a media key to the active session, as the system does with a headset's button. */
    static void mediaButton(KeyEvent event) {
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), "onMediaButton",
                ClassParameter.from(String.class, "com.ZensaRel.home.radio"),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(Intent.class, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event)),
                ClassParameter.from(int.class, 0), ClassParameter.from(ResultReceiver.class, null));
    }

    private static void dispatch(String command) {
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), command,
                ClassParameter.from(String.class, "com.ZensaRel.home.radio"),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
    }
}
