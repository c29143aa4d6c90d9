/*
 * Robolectric tests that drive MainActivity through its views, as a user would, and check the
 * effects in the stored preferences, the shown rows, the notification's actions, the playing title
 * and the adapter's selected position. They cover loading, play and pause, favourites, drag
 * reordering, the sleep timer and switching menu views.
 */
package com.ZensaRel.home.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.ZensaRel.home.radio.p.RadioListAdapter;
import com.ZensaRel.home.radio.p.RadioStation;
import com.ZensaRel.home.radio.s.TouchCallback;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivityTest extends RadioTestBase {

    /**
     * Reads the same app-private preferences the activity writes, so stored favourites and the URL
     * list can be checked directly.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The resource an ImageView's drawable was created from; it tells the two heart states apart
     * and a loaded icon from the placeholder.
     */
    private static int shownResource(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Row 1 holds "Two" in both the stored JSON and the list, so the stored order follows the
     * database order. The icon check waits until the image is no longer the soundwave drawable.
     */
    @Test
    public void stationsAreStoredForTheServiceShownAndStartIt() throws Exception {
        MainActivity activity = startApp();

        assertNotNull(service);
        JSONArray stored = new JSONObject(prefs("URLS").getString("DATA", "")).getJSONArray("ListData");
        assertEquals(3, stored.length());
        assertEquals("Two", stored.getJSONObject(1).getString("title"));
        assertEquals("Links", stored.getJSONObject(1).getString("urls"));
        assertEquals(LOGO, stored.getJSONObject(1).getString("imageRsId"));

        assertEquals("One", ((TextView) row(0).findViewById(R.id.lbl_radio_title)).getText().toString());
        assertEquals(R.drawable.ic_fav_off, shownResource(row(0), R.id.img_radio_favorite));
        assertTrue(Glide.with(activity) instanceof GlideRequests);
        waitFor(() -> ((ImageView) row(0).findViewById(R.id.img_radio_icon)).getDrawable() != null
                && shownResource(row(0), R.id.img_radio_icon) != R.drawable.soundwave);
    }

    @Test
    public void tapPlaysAStationAndTapAgainPauses() {
        MainActivity activity = startApp();
        Button playPause = activity.findViewById(R.id.btnPlayPause);

        // The first tap plays "Two", so the button offers Pause and only row 1 is selected; a
        // second tap on the same row pauses.
        row(1).performClick();
        waitFor(() -> "Pause".contentEquals(playPause.getText()));
        assertTrue(row(1).isSelected());
        assertFalse(row(0).isSelected());
        assertEquals("Two", title());
        assertEquals(R.drawable.ic_pause_24dp, notification().actions[1].getIcon().getResId());

        row(1).performClick();
        waitFor(() -> "Play".contentEquals(playPause.getText()));
        assertEquals(R.drawable.ic_play_24dp, notification().actions[1].getIcon().getResId());

        // The button resends activePosition, which the service last set to 1, so "Two" plays
        // again.
        playPause.performClick();
        waitFor(() -> "Pause".contentEquals(playPause.getText()));
        assertEquals("Two", title());
    }

    @Test
    public void favouritesFlipTheHeartAndOnlyTheyAreHandedToTheService() {
        startApp();
        // No favourites are marked yet, so the list is empty, and the service keeps the full list
        // because empty lists are not sent.
        menu(1);
        assertEquals(0, list().getAdapter().getItemCount());

        menu(0);
        row(2).findViewById(R.id.img_radio_favorite).performClick();
        waitFor(() -> shownResource(row(2), R.id.img_radio_favorite) == R.drawable.ic_fav_on);
        assertTrue(prefs("IsFavorite").getBoolean("FavoriteThree", false));

        // The Favourites list now holds only "Three" and is handed to the service, so row 0 of it
        // plays "Three".
        menu(1);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        row(0).performClick();
        waitFor(() -> "Three".equals(title()) && "Pause".contentEquals(
                ((Button) main.get().findViewById(R.id.btnPlayPause)).getText()));

        menu(0);
        row(2).findViewById(R.id.img_radio_favorite).performClick();
        waitFor(() -> shownResource(row(2), R.id.img_radio_favorite) == R.drawable.ic_fav_off);
        assertFalse(prefs("IsFavorite").getBoolean("FavoriteThree", true));
    }

    /**
     * Moving the playing row 0 down gives the order Two, One, Three, with "One" selected at 1.
     * After clearView and an idle looper the order has reached the service, so notification action
     * 2 from position 1 plays "Three".
     */
    @Test
    public void aDropHandsTheNewOrderToTheServiceSoNextFollowsIt() {
        MainActivity activity = startApp();
        row(0).performClick();
        waitFor(() -> "One".equals(title()) && "Pause".contentEquals(
                ((Button) activity.findViewById(R.id.btnPlayPause)).getText()));

        RadioListAdapter adapter = (RadioListAdapter) list().getAdapter();
        TouchCallback callback = new TouchCallback(adapter);
        RecyclerView.ViewHolder dragged = list().findViewHolderForAdapterPosition(0);
        assertTrue(callback.onMove(list(), dragged, list().findViewHolderForAdapterPosition(1)));
        assertEquals(1, adapter.getPosition());
        callback.clearView(list(), dragged);
        shadowOf(Looper.getMainLooper()).idle();

        service.withIntent(shadowOf(notification().actions[2].actionIntent).getSavedIntent()).startCommand(0, 2);
        waitFor(() -> "Three".equals(title()));
    }

    /**
     * Trace from S0 to S4 with S2 selected at 2: moving 3 to 2 pushes S2 to 3; moving 2 to 3
     * brings it back to 2; moving 2 to 1 carries it to 1; moving 3 to 4 does not involve it, so it
     * stays at 1.
     */
    @Test
    public void theSelectionFollowsTheSelectedStationThroughEveryMove() {
        MainActivity activity = startApp();
        ArrayList<RadioStation> stations = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RadioStation station = new RadioStation();
            station.setTitle("S" + i);
            stations.add(station);
        }
        RadioListAdapter adapter = new RadioListAdapter(activity, stations, activity);
        adapter.setSelectedItems(2);
        adapter.onItemMove(3, 2);
        assertEquals(3, adapter.getPosition());
        adapter.onItemMove(2, 3);
        assertEquals(2, adapter.getPosition());
        adapter.onItemMove(2, 1);
        assertEquals(1, adapter.getPosition());
        adapter.onItemMove(3, 4);
        assertEquals(1, adapter.getPosition());
        assertEquals("S2", stations.get(adapter.getPosition()).getTitle());
    }

    @Test
    public void theSleepTimerCountsDownStopsAndClosesTheAppWhenItRunsOut() {
        MainActivity activity = startApp();
        // A time earlier than now is tomorrow's.
        startSleepTimerIn(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(activity.isFinishing());
        SleepTimerDialog counting = openSleepTimer();
        counting.getView().findViewById(R.id.buExit).performClick();
        // Leaving the counting dialog must stop its ticking runnable; the timer itself keeps
        // running.
        assertFalse(SleepTimerDialog.myHandler.hasCallbacks(counting.myRunnable));

        // With a timer set, the dialog offers STOP; after stopping, even a full day passes without
        // the app finishing.
        Button stop = openSleepTimer().getView().findViewById(R.id.btnAgree);
        assertEquals("STOP", stop.getText().toString());
        stop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        assertFalse(activity.isFinishing());

        // A timer two minutes ahead has run out once three minutes pass, so the activity is
        // finishing.
        startSleepTimerIn(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets only the hour and minute of now plus the given minutes; a fresh dialog must offer
     * START.
     */
    private void startSleepTimerIn(int minutes) {
        SleepTimerDialog dialog = openSleepTimer();
        Button start = dialog.getView().findViewById(R.id.btnAgree);
        assertEquals("START", start.getText().toString());
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, minutes);
        TimePicker picker = dialog.getView().findViewById(R.id.timePicker);
        picker.setHour(soon.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(soon.get(Calendar.MINUTE));
        start.performClick();
    }

    /**
     * Same fragment tag that onMenuItem uses when it shows the dialog.
     */
    private SleepTimerDialog openSleepTimer() {
        menu(4);
        return (SleepTimerDialog) main.get().getFragmentManager().findFragmentByTag("SleepTimer");
    }

    /**
     * Row 0 is playing before the switches, yet the TV list shows it unselected because show()
     * clears the selection; returning to Stations shows all three rows and hides the record list.
     */
    @Test
    public void theMenuSwitchesBetweenItsViews() {
        MainActivity activity = startApp();
        row(0).performClick();
        waitFor(() -> row(0).isSelected() && "Pause".contentEquals(
                ((Button) activity.findViewById(R.id.btnPlayPause)).getText()));
        ListView menu = activity.findViewById(R.id.menuList);
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        String[] titles = {"Stations", "Favourites", "TV", "Records", "Sleep Timer"};
        assertEquals(titles.length, menu.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.item_title)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.item_img)).getDrawable());
        }
        activity.findViewById(R.id.btnMenu).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        menu(3);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordList).getVisibility());
        assertEquals(View.GONE, list().getVisibility());

        menu(2);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertFalse(row(0).isSelected());
        assertEquals(View.VISIBLE, list().getVisibility());
        menu(0);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.recordList).getVisibility());
    }
}
