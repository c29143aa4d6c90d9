/*
 * Runs the radio's main screen. On create it wires the station RecyclerView, the five-entry menu
 * and the play, record and seek controls, registers four local receivers and the EventBus
 * subscriber, then asks for the station list. The list arrives through a database listener, is
 * saved as JSON under URLS/DATA and shown, and the first delivery starts MyService. User actions
 * never reach the player directly: each becomes an action Intent passed to send(), while the
 * service's broadcasts and ProgressEvents update the selection, the button label and the seek bar.
 * onDestroy undoes every registration made in onCreate.
 */
package com.ZensaRel.home.radio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZensaRel.home.radio.j.ItemMenu;
import com.ZensaRel.home.radio.j.MenuAdapter;
import com.ZensaRel.home.radio.o.Record;
import com.ZensaRel.home.radio.o.RecordAdapter;
import com.ZensaRel.home.radio.p.RadioListAdapter;
import com.ZensaRel.home.radio.p.RadioStation;
import com.ZensaRel.home.radio.s.DragStartListener;
import com.ZensaRel.home.radio.s.TouchCallback;
import com.google.firebase.database.f_2;
import com.google.firebase.database.o;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Main screen: the station list, the sliding menu and the player controls. Every message to and
 * from MyService goes through LocalBroadcastManager.
 */
public class MainActivity extends Activity implements RadioListAdapter.ItemClickListener,
        DragStartListener, SleepTimerDialog.OnDialogOkListener {

    /**
     * Full station list from the latest database delivery, replaced as a whole each time; the
     * Stations and Favourites entries filter it, and show() copies from it so it is never
     * displayed directly.
     */
    private ArrayList<RadioStation> stations = new ArrayList<>();
    /**
     * Final because the adapter was built on this instance: show() clears and refills it in place,
     * and reassigning it would leave the adapter holding the old list.
     */
    private final ArrayList<RadioStation> shownList = new ArrayList<>();
    private RadioListAdapter adapter;
    private ItemTouchHelper touchHelper;
    private RecyclerView radioList;
    private ListView menuList, recordList;
    private Button btnPlayPause;
    private ToggleButton btnRecord;
    private SeekBar seekBar;
    /**
     * True while the TV list is shown; it routes row taps to PlayerActivity and makes
     * serviceSynchro do nothing.
     */
    private boolean isTV;
    /**
     * Keeps startService to one call per activity instance, though onDataChange may be delivered
     * again.
     */
    private boolean serviceStarted;
    /**
     * Row last reported active by the service, 0 until a report arrives; the Play/Pause button
     * resends it, so the button replays or pauses whatever the service marked active.
     */
    private int activePosition;
    private final Handler sleepHandler = new Handler();
    /**
     * Sleep deadline on the elapsedRealtime clock, 0 when no timer is set; menu entry 4 turns it
     * back into remaining milliseconds for the dialog.
     */
    private long sleepEnd;
    /**
     * Clears the deadline before finishing, so a later read of sleepEnd sees no timer.
     */
    private final Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            sleepEnd = 0;
            finish();
        }
    };

    /**
     * Status "play" means the stream is playing, so the button offers "Pause"; any other or
     * missing status shows "Play". A missing position falls back to row 0.
     */
    private BroadcastReceiver buttonStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activePosition = intent.getIntExtra("activeposition", 0);
            adapter.setSelectedItems(activePosition);
            adapter.notifyDataSetChanged();
            btnPlayPause.setText("play".equals(intent.getStringExtra("status")) ? "Pause" : "Play");
        }
    };

    /**
     * Only the maximum is set here; progress arrives separately through onProgressEvent. A missing
     * MaxSeek gives 0.
     */
    private BroadcastReceiver updateSeekBar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            seekBar.setMax(intent.getIntExtra("MaxSeek", 0));
        }
    };

    /**
     * setChecked does not run the toggle's OnClickListener, so resetting the button here sends no
     * OFF intent back to the service.
     */
    private BroadcastReceiver stopRecording = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btnRecord.setChecked(false);
        }
    };

    private BroadcastReceiver destroyMainActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        radioList = findViewById(R.id.radioList);
        menuList = findViewById(R.id.menuList);
        recordList = findViewById(R.id.recordList);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        btnRecord = findViewById(R.id.btnRecord);
        seekBar = findViewById(R.id.seekBar);

        // The activity is passed twice, as the context and as the click listener; TouchCallback
        // wraps the same adapter, so drags reorder the rows through it.
        adapter = new RadioListAdapter(this, shownList, this);
        radioList.setLayoutManager(new LinearLayoutManager(this));
        radioList.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new TouchCallback(adapter));
        touchHelper.attachToRecyclerView(radioList);

        // The order of these entries fixes the positions 0 to 4 that onMenuItem switches on, so
        // reordering them changes which action each entry runs.
        final ArrayList<ItemMenu> menu = new ArrayList<>(Arrays.asList(
                new ItemMenu(android.R.drawable.ic_menu_agenda, "Stations"),
                new ItemMenu(android.R.drawable.btn_star_big_on, "Favourites"),
                new ItemMenu(android.R.drawable.ic_menu_slideshow, "TV"),
                new ItemMenu(android.R.drawable.ic_menu_save, "Records"),
                new ItemMenu(android.R.drawable.ic_lock_idle_alarm, "Sleep Timer")));
        menuList.setAdapter(new MenuAdapter(this, menu));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuList.setVisibility(View.GONE);
                onMenuItem(position);
            }
        });
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuList.setVisibility(menuList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNewAudio(activePosition);
            }
        });
        // The toggle has already flipped when onClick runs, so isChecked is the new state: checked
        // sends ON, unchecked sends OFF.
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.ZensaRel.home.radio.startRecording");
                intent.putExtra("Recording", btnRecord.isChecked() ? "ON" : "OFF");
                send(intent);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Only the position at release is sent, not each progress step during the drag.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Intent intent = new Intent("com.ZensaRel.home.radio.seekTo");
                intent.putExtra("SeekTo", bar.getProgress());
                send(intent);
            }
        });

        // Each receiver registered here is unregistered in onDestroy; a registration added without
        // its counterpart would outlive the activity.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(buttonStatusChange, new IntentFilter(MyService.Broadcast_BUTTON_STATUS_CHANGE));
        manager.registerReceiver(updateSeekBar, new IntentFilter(MyService.Broadcast_UPDATE_SEEKBAR));
        manager.registerReceiver(stopRecording, new IntentFilter(MyService.Broadcast_STOP_RECORDING));
        manager.registerReceiver(destroyMainActivity, new IntentFilter(MyService.Broadcast_DESTROY_MAINACTIVITY));
        EventBus.getDefault().register(this);

        // Called last, so the adapter, views and receivers already exist when the first delivery
        // calls show().
        loadStations();
    }

    /**
     * Reads the stations from the database, stores them where MyService.loadUrls reads them, shows
     * them and starts the service once.
     */
    private void loadStations() {
        f_2.b().d().s("ListData").b(new o() {
            @Override
            public void onDataChange(com.google.firebase.database.a_2 snapshot) {
                stations = toStations(snapshot.e());
                // Stored shape: {"ListData":[{"title","imageRsId","urls"},...]}. A JSON error
                // skips only the save; the list is still shown and the service still started.
                JSONArray array = new JSONArray();
                try {
                    for (RadioStation station : stations) {
                        array.put(new JSONObject().put("title", station.getTitle())
                                .put("imageRsId", station.getImageRsId()).put("urls", station.getUrls()));
                    }
                    getSharedPreferences("URLS", MODE_PRIVATE).edit()
                            .putString("DATA", new JSONObject().put("ListData", array).toString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // tv=false returns the screen to the full station list, even if Favourites, TV or
                // Records was open when the data arrived.
                show(stations, false);
                if (!serviceStarted) {
                    serviceStarted = true;
                    startService(new Intent(MainActivity.this, MyService.class));
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.b_2 databaseError) {
                Toast.makeText(MainActivity.this, "Station list unavailable", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Accepts a Map (its values are used, in the map's order) or a Collection; null gives an empty
     * list. Each entry must be a Map, and String.valueOf turns a missing key into the text "null".
     * Example: {"k":{"title":"One"}} gives one station titled "One" whose urls are "null".
     */
    private static ArrayList<RadioStation> toStations(Object value) {
        ArrayList<RadioStation> list = new ArrayList<>();
        Collection<?> items = value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value;
        if (items != null) {
            for (Object entry : items) {
                Map<?, ?> map = (Map<?, ?>) entry;
                RadioStation station = new RadioStation();
                station.setTitle(String.valueOf(map.get("title")));
                station.setImageRsId(String.valueOf(map.get("imageRsId")));
                station.setUrls(String.valueOf(map.get("urls")));
                list.add(station);
            }
        }
        return list;
    }

    /**
     * Clearing the adapter's selection means no row is highlighted after a switch until the
     * service reports an active row again.
     */
    private void show(ArrayList<RadioStation> list, boolean tv) {
        isTV = tv;
        adapter.setTV(tv);
        shownList.clear();
        shownList.addAll(list);
        adapter.clearSelectedItem();
        adapter.notifyDataSetChanged();
        recordList.setVisibility(View.GONE);
        radioList.setVisibility(View.VISIBLE);
    }

    private void onMenuItem(int position) {
        switch (position) {
            case 0:
            case 1:
                // Position 0 keeps every station; position 1 keeps those whose IsFavorite flag
                // "Favorite"+title is true, e.g. "FavoriteThree" for station "Three".
                ArrayList<RadioStation> list = new ArrayList<>();
                SharedPreferences prefs = getSharedPreferences("IsFavorite", MODE_PRIVATE);
                for (RadioStation station : stations) {
                    if (position == 0 || prefs.getBoolean("Favorite" + station.getTitle(), false)) {
                        list.add(station);
                    }
                }
                show(list, false);
                // Only a non-empty list is handed over, with isItemMoved false, so an empty
                // Favourites view leaves the service's list as it was; later playNewAudio
                // positions index whichever list was sent last.
                if (!list.isEmpty()) {
                    Intent intent = new Intent("com.ZensaRel.home.radio.refreshlistdata");
                    intent.putExtra("isItemMoved", false);
                    intent.putParcelableArrayListExtra("data", new ArrayList<>(list));
                    send(intent);
                }
                break;
            // The TV list is fetched on each visit, never kept in stations and never sent to the
            // service; its rows open PlayerActivity instead.
            case 2:
                f_2.b().d().s("TVData").b(new o() {
                    @Override
                    public void onDataChange(com.google.firebase.database.a_2 snapshot) {
                        show(toStations(snapshot.e()), true);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.b_2 databaseError) {
                        Toast.makeText(MainActivity.this, "TV list unavailable", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 3:
                showRecords();
                break;
            case 4:
                // No timer gives 0; Math.max clamps a deadline that has passed but whose runnable
                // has not run yet.
                long left = sleepEnd > 0 ? sleepEnd - SystemClock.elapsedRealtime() : 0;
                SleepTimerDialog.newInstance(Math.max(0, left)).show(getFragmentManager(), "SleepTimer");
                break;
        }
    }

    /**
     * Lists the .mp3 files of the folder MyService records into and hands their names to it.
     */
    private void showRecords() {
        // Must match the folder recordings are written to: below Android Q the public Music
        // directory name with RADIO_MAROC_RECORDS appended, from Q on a subfolder of the app's own
        // Music directory.
        File folder = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + MyService.RADIO_MAROC_RECORDS)
                : new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), MyService.RADIO_MAROC_RECORDS);
        // File.list returns null when the folder is missing or unreadable, so null becomes an
        // empty array.
        String[] names = folder.list((dir, name) -> name.endsWith(".mp3"));
        if (names == null) {
            names = new String[0];
        }
        // Sorting once and using the same array for the rows and for RecordedFiles keeps row i and
        // name i the same file, which the row click relies on.
        Arrays.sort(names);
        ArrayList<Record> records = new ArrayList<>();
        for (String name : names) {
            records.add(new Record(name));
        }
        recordList.setAdapter(new RecordAdapter(this, R.layout.listview_row, records));
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playNewAudio(position);
            }
        });
        radioList.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        // An empty folder is not sent, so the service keeps its previous list.
        if (names.length > 0) {
            Intent intent = new Intent("com.ZensaRel.home.radio.loadRecordedFiles");
            intent.putExtra("RecordedFiles", names);
            send(intent);
        }
    }

    /**
     * Sends only an index; which station or file it picks depends on the list last handed to the
     * service.
     */
    private void playNewAudio(int position) {
        Intent intent = new Intent("com.ZensaRel.home.radio.playNewAudio");
        intent.putExtra("position", position);
        send(intent);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * TV rows pass their urls to PlayerActivity as the uri; station rows go to the service by
     * position.
     */
    @Override
    public void itemClicked(View v, int position) {
        if (isTV) {
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.setAction(PlayerActivity.ACTION_VIEW);
            intent.putExtra("uri", shownList.get(position).getUrls());
            startActivity(intent);
        } else {
            playNewAudio(position);
        }
    }

    /**
     * A missing key counts as false, so the first tap sets the flag. Inside Favourites, unmarking
     * a row only redraws its heart; the row stays until the menu entry is opened again.
     */
    @Override
    public void favClicked(View v, int position) {
        String key = "Favorite" + shownList.get(position).getTitle();
        SharedPreferences prefs = getSharedPreferences("IsFavorite", MODE_PRIVATE);
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, false)).apply();
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    /**
     * Called when a drag ends: hands the list in its new order and the selected row to the service.
     */
    public void serviceSynchro() {
        // TV rows are never sent to the service, so their order does not matter to it.
        if (isTV) {
            return;
        }
        Intent intent = new Intent("com.ZensaRel.home.radio.refreshlistdata");
        intent.putExtra("isItemMoved", true);
        // adapter.getPosition() is the selected row's index after the move, so the service keeps
        // playing the same station at its new place.
        intent.putParcelableArrayListExtra("data", new ArrayList<>(shownList));
        intent.putExtra("position", adapter.getPosition());
        send(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(ProgressEvent event) {
        // ProgressEvent carries seconds; times 1000 gives the seek bar's units, e.g. 1 s becomes
        // 1000, and SeekTo sends positions back in those same units.
        seekBar.setProgress(event.getProgress() * 1000);
    }

    /**
     * Any earlier timer is cancelled first; m of 0 or less leaves none set. Example: m = 120000
     * sets sleepEnd to now + 120000 and finishes the activity two minutes later.
     */
    @Override
    public void onDialogOkClick(long m) {
        sleepHandler.removeCallbacks(sleepRunnable);
        sleepEnd = 0;
        if (m > 0) {
            sleepEnd = SystemClock.elapsedRealtime() + m;
            sleepHandler.postDelayed(sleepRunnable, m);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a real finish, not a configuration-change recreation, asks the service to remove
        // its notification.
        if (isFinishing()) {
            Intent intent = new Intent("com.ZensaRel.home.radio.removeNotification");
            intent.putExtra("destroyNotification", true);
            send(intent);
        }
        // Cancels a pending sleep timer, so it cannot call finish on a destroyed activity.
        sleepHandler.removeCallbacks(sleepRunnable);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(buttonStatusChange);
        manager.unregisterReceiver(updateSeekBar);
        manager.unregisterReceiver(stopRecording);
        manager.unregisterReceiver(destroyMainActivity);
        super.onDestroy();
    }
}
