/*
 * Two tests of PlayerActivity, each reading the activity's private player field by reflection. The
 * first drives MainActivity to the TV entry and clicks its one row. It captures the recorded
 * intent and builds PlayerActivity from it. It then checks that pause and resume replace the
 * player, that landscape hides the system bars, and that a new intent switches the source's uri.
 * The second test starts the activity with an unknown action.
 */
package com.ZensaRel.home.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.w0;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class PlayerActivityTest extends RadioTestBase {

    @Test
    public void aTvChannelOpensThePlayerWhichKeepsItsPlaceAndGoesFullScreenInLandscape() {
        startApp();
        // Menu entry 2 switches the list to the TV data, which database() fills with one channel,
        // so the count drops from 3 to 1.
        menu(2);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(0).findViewById(R.id.img_radio_favorite).getVisibility());
        row(0).performClick();

        // Robolectric only records the click's launch, so the activity is built from this intent
        // below.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.ACTION_VIEW, intent.getAction());
        // The uri extra is the TV entry's urls field from database(), here the local server's
        // /coast/index.m3u8.
        assertEquals(base + "/coast/index.m3u8", intent.getStringExtra("uri"));

        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        w0 first = ReflectionHelpers.getField(player.get(), "player");
        assertTrue(ReflectionHelpers.getField(first, "source") instanceof HlsMediaSource);
        assertTrue(first.G());
        // Polls the player's state field until it reads 3; the looper's clock is then moved on 3
        // seconds.
        waitFor(() -> ReflectionHelpers.<Integer>getField(first, "state") == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Pause then resume must build a new player object, and that object's R() must be at least
        // the 3000 that passed before the pause.
        player.pause().resume();
        w0 second = ReflectionHelpers.getField(player.get(), "player");
        assertNotSame(first, second);
        assertTrue(second.R() >= 3000);
        assertTrue(second.G());

        // The current configuration is copied so only orientation differs.
        Configuration landscape = new Configuration(player.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.configurationChange(landscape);
        // Each flag is masked out on its own, so other visibility bits don't affect the checks.
        int flags = player.get().getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Android pauses the activity around a new intent; its channel is played from then on.
        player.pause().newIntent(new Intent(intent).putExtra("uri", base + "/other")).resume();
        // The source is read off whichever player the activity holds after this resume.
        w third = ReflectionHelpers.getField(ReflectionHelpers.getField(player.get(), "player"), "source");
        assertEquals(base + "/other", third.uri.toString());
    }

    @Test
    public void anotherActionShowsTheToastAndCloses() {
        // Android skips the rest of the lifecycle of an activity that finishes in onCreate.
        ActivityController<PlayerActivity> player =
                Robolectric.buildActivity(PlayerActivity.class, new Intent("other")).create();
        // The toast text carries the rejected action as given.
        assertEquals("Unexpected intent action: other", ShadowToast.getTextOfLatestToast());
        assertTrue(player.get().isFinishing());
    }
}
