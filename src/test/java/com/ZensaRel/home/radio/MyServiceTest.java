/*
 * Robolectric tests of the playback service, driven from MainActivity's controls, the
 * notification's action intents, media buttons and the seek bar. Recording tests read the files in
 * the app's Music subfolder, and catchTheMediaStoreEntry captures the bytes published to the first
 * media store entry, so each recording is checked both on disk and where it was published. Two
 * tests point the database at held or missing links to cover recording and playback failures.
 */
package com.ZensaRel.home.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.google.android.exoplayer2.w0;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class MyServiceTest extends RadioTestBase {

    /**
     * The Play/Pause label shows the service's last reported state: "Pause" while playing, "Play"
     * otherwise.
     */
    private String button() {
        return ((Button) main.get().findViewById(R.id.btnPlayPause)).getText().toString();
    }

    /** Hands a notification action to the service as Android does when it is tapped. */
    private void tap(int action) {
        service.withIntent(shadowOf(notification().actions[action].actionIntent).getSavedIntent()).startCommand(0, 2);
    }

    /**
     * From the first station, action 0 lands on the last one and action 2 goes back to the first,
     * so both wrap. A key-down event and a NEXT key start no service; only a key-up PLAY_PAUSE
     * does. Dismissing the notification finishes the activity.
     */
    @Test
    public void notificationActionsAndMediaButtonsReachThePlayerAndDismissingClosesTheApp() throws Exception {
        startApp();
        row(0).performClick();
        waitFor(() -> "One".equals(title()) && "Pause".equals(button()));

        tap(1);
        waitFor(() -> "Play".equals(button()));
        assertEquals(R.drawable.ic_play_24dp, notification().actions[1].getIcon().getResId());
        tap(1);
        waitFor(() -> "Pause".equals(button()));
        tap(0);
        waitFor(() -> "Three".equals(title()) && "Pause".equals(button()));
        tap(2);
        waitFor(() -> "One".equals(title()) && "Pause".equals(button()));
        ShadowTransportControls.mediaButton(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        waitFor(() -> "Play".equals(button()));
        ShadowTransportControls.mediaButton(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        waitFor(() -> "Pause".equals(button()));

        Application app = RuntimeEnvironment.getApplication();
        Intent headset = new Intent(Intent.ACTION_MEDIA_BUTTON);
        app.sendBroadcast(headset.putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        notification().deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
    }

    /**
     * A real finish followed by destroy sends removeNotification, so the notification goes away
     * and the player is no longer playing.
     */
    @Test
    public void leavingTheAppPausesAndRemovesTheNotification() {
        startApp();
        row(0).performClick();
        waitFor(() -> "Pause".equals(button()));
        main.get().finish();
        main.pause().stop().destroy();
        waitFor(() -> notification() == null);
        assertFalse(((w0) ReflectionHelpers.getField(service.get(), "exoPlayer")).G());
    }

    /** The media store entry that the first recording is published to. */
    private final ByteArrayOutputStream entry = new ByteArrayOutputStream();

    /**
     * Any bytes written to media store entry 1 go into entry, so the published copy can be
     * compared with the file on disk.
     */
    @Before
    public void catchTheMediaStoreEntry() {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1"), entry);
    }

    /**
     * The Android Q and later folder from MainActivity.showRecords; a missing folder gives an
     * empty array.
     */
    private File[] recordings() {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                MyService.RADIO_MAROC_RECORDS);
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    /** Plays the second station and records its stream, ON then OFF. */
    private File record() throws Exception {
        row(1).performClick();
        waitFor(() -> "Two".equals(title()) && "Pause".equals(button()));
        ToggleButton record = main.get().findViewById(R.id.btnRecord);
        record.performClick();
        assertTrue(record.isChecked());
        // OFF is sent only once the file has reached the full stream length, and waiting for entry
        // to reach that size confirms the whole file was published.
        waitFor(() -> recordings().length == 1 && recordings()[0].length() == STREAM_BYTES);
        record.performClick();
        waitFor(() -> entry.size() == STREAM_BYTES);
        return recordings()[0];
    }

    /**
     * The file and its published copy hold the same STREAM_BYTES bytes, and the media store row
     * carries the file name and the audio/mp3 type.
     */
    @Test
    public void recordingWritesTheStreamToAnMp3AndAddsItToTheMediaStore() throws Exception {
        startApp();
        File file = record();

        assertTrue(file.getName().endsWith(".mp3"));
        assertArrayEquals(new byte[STREAM_BYTES], Files.readAllBytes(file.toPath()));
        assertArrayEquals(new byte[STREAM_BYTES], entry.toByteArray());
        ContentValues values = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals(file.getName(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("audio/mp3", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /**
     * OFF comes while the recorder is still blocked, yet once held is released the recording is
     * still published, isRecording is false and the file is empty.
     */
    @Test
    public void stoppingBeforeTheStreamOpensStillClosesAndPublishesTheRecording() throws Exception {
        database(base + "/held");
        startApp();
        row(1).performClick();
        waitFor(() -> "Two".equals(title()) && "Pause".equals(button()));
        ToggleButton record = main.get().findViewById(R.id.btnRecord);
        record.performClick();
        waitFor(() -> ReflectionHelpers.getField(service.get(), "recordingThread") != null
                && ReflectionHelpers.<Thread>getField(service.get(), "recordingThread").isAlive());
        // The recorder waits on the held link, so OFF comes before it has opened its streams.
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        held.countDown();
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(service.get().isRecording);
        assertEquals(0, recordings()[0].length());
    }

    /**
     * Playback of the missing link already fails with the offline toast; recording then starts
     * checked, and the service's stop broadcast turns the toggle off without creating any file.
     */
    @Test
    public void aLinkThatCannotBeOpenedResetsTheRecordButton() throws Exception {
        database(base + "/missing");
        startApp();
        row(1).performClick();
        waitFor(() -> "Station offline, please try again later".equals(ShadowToast.getTextOfLatestToast()));

        ToggleButton record = main.get().findViewById(R.id.btnRecord);
        record.performClick();
        assertTrue(record.isChecked());
        waitFor(() -> !record.isChecked());
        assertEquals(0, recordings().length);
    }

    /**
     * After one second of playback the bar shows 1000; seeking to 0 through onStopTrackingTouch
     * sends SeekTo 0, and another second brings the bar back to 1000.
     */
    @Test
    public void aRecordingIsListedPlayedAndSeeked() throws Exception {
        startApp();
        File file = record();

        menu(3);
        ListView records = main.get().findViewById(R.id.recordList);
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(file.getName(), ((TextView) records.getAdapter().getView(0, null, records)
                .findViewById(R.id.listview_row_text)).getText().toString());
        SeekBar seekBar = main.get().findViewById(R.id.seekBar);
        waitFor(() -> seekBar.getMax() == STREAM_BYTES * 8 / 128);

        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        waitFor(() -> file.getName().equals(title()) && "Pause".equals(button()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> seekBar.getProgress() == 1000);

        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> seekBar.getProgress() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> seekBar.getProgress() == 1000);
        assertFalse(main.get().isFinishing());
    }
}
