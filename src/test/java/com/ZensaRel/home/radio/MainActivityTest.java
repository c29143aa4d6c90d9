package com.ZensaRel.home.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends RadioTestBase {

    @Test
    public void tapPlaysAStationAndTapAgainPauses() {
        MainActivity activity = startApp();
        Button playPause = activity.findViewById(R.id.btnPlayPause);

        row(1).performClick();
        waitFor(() -> "Pause".contentEquals(playPause.getText()));

        assertTrue(row(1).isSelected());
        assertEquals("Two", notification().extras.getString("android.title"));
        assertEquals(R.drawable.ic_pause_24dp, notification().actions[1].getIcon().getResId());
        assertEquals("Two", ((TextView) row(1).findViewById(R.id.lbl_radio_title)).getText().toString());

        row(1).performClick();
        waitFor(() -> "Play".contentEquals(playPause.getText()));
        assertEquals(R.drawable.ic_play_24dp, notification().actions[1].getIcon().getResId());
    }
}
