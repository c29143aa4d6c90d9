/*
 * Listens for media button broadcasts and, when a play/pause key is released, starts MyService;
 * all other keys, key-down events and other actions are ignored.
 */
package com.ZensaRel.home.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                // Acting only on key release means one press starts the service once rather than
                // on both the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            context.startService(new Intent(context, MyService.class));
                            break;
                    }
                }
            }
        }
    }
}
