/*
 * Plays radio streams or local recordings from a bindable, started service, mirrors play state in
 * a media-session notification, and records streams to files on worker threads. The list loads
 * from shared preferences at creation and is replaced by UI broadcasts; position, selectedRadio,
 * playNew, firstStart and playFromLocal decide which item is prepared and whether it then plays.
 * Notification actions and media buttons reach the session's transport controls, whose callback
 * calls the exoPlayer play, pause and skip methods. Stream links arrive asynchronously before
 * prepareExoPlayer builds a source; updateMetaData then sets artwork and starts any pending play.
 */
package com.ZensaRel.home.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.b1.d_2;
import com.google.android.exoplayer2.d0;
import com.google.android.exoplayer2.f1.c_2;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.source.z;
import com.google.android.exoplayer2.upstream.j;
import com.google.android.exoplayer2.upstream.p;
import com.google.android.exoplayer2.util.g0;
import com.google.android.exoplayer2.w0;
import com.google.android.exoplayer2.x0;
import com.google.firebase.database.f_2;
import com.google.firebase.database.o;

import com.ZensaRel.home.radio.p.RadioStation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The receivers, the session callback, the player listener, the artwork callback and the worker
 * threads all read and write the instance fields below, so a change to one field's meaning touches
 * several entry points.
 */
public class MyService extends Service  implements com.google.android.exoplayer2.audio.l {

    /**
     * Action of the local broadcast that carries the local file's length in the MaxSeek extra,
     * sent once per preparation when the player first reports state 3.
     */
    public static final String Broadcast_UPDATE_SEEKBAR = "com.ZensaRel.home.radio.updateSeekBar";
    /**
     * Sent by each completed buildNotification with status play or pause and the activeposition
     * index, so the UI can mirror the notification's middle button.
     */
    public static final String Broadcast_BUTTON_STATUS_CHANGE = "com.ZensaRel.home.radio.buttonStatusChange";
    /**
     * Sent with stopRecording set to true when the recorder thread gets no input stream or hits an
     * IOException.
     */
    public static final String Broadcast_STOP_RECORDING = "com.ZensaRel.home.radio.stopRecording";
    /**
     * Action of the delete intent built by getDeleteIntent and handled by
     * notificationBroadcastReceiver.
     */
    public static final String Broadcast_notificationBroadcastReceiver = "com.ZensaRel.home.radio.notificationBroadcastReceiver";
    /**
     * Relayed locally, with the destroy extra, when the notification's delete intent arrives.
     */
    public static final String Broadcast_DESTROY_MAINACTIVITY = "com.ZensaRel.home.radio.destroyMainActivity";

    /**
     * Current playlist, indexed by position. It is replaced as a whole by loadUrls,
     * refreshListData and loadRecordedFiles; no other code adds to it.
     */
    private ArrayList<RadioStation> listData;
    /**
     * Installed as the process-wide default CookieHandler in onCreate; the static block limits it
     * to cookies from the original server.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();
    /**
     * Notification channel id; initChannels creates the channel and buildNotification posts to it,
     * so both must use this same value.
     */
    private static final String CHANNEL_ID = "Radio_Maroc";
    private Notification notification;
    /**
     * Subfolder under the Music directory, slashes included, where getFilePath writes recordings
     * and loadRecordedFiles builds file URLs.
     */
    static final String RADIO_MAROC_RECORDS = "/Radio Maroc Records/";
    private static final String AUDIOFILE_EXT = ".mp3";
    /**
     * Opened in append mode by the recorder thread and closed by stopRecording from another
     * thread, only after join has returned.
     */
    private FileOutputStream fileOutputStream;
    private static final com.google.android.exoplayer2.upstream.n BANDWIDTH_METER = new com.google.android.exoplayer2.upstream.n();
    /**
     * Created in initMediaSession; handleIncomingActions and media buttons go through
     * transportControls into this session's callback.
     */
    private MediaSessionCompat mediaSession;
    private MediaControllerCompat.TransportControls transportControls;
    public static final String ACTION_PLAY = "com.ZensaRel.home.radio.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.ZensaRel.home.radio.ACTION_PAUSE";
    public static final String ACTION_PREVIOUS = "com.ZensaRel.home.radio.ACTION_PREVIOUS";
    public static final String ACTION_NEXT = "com.ZensaRel.home.radio.ACTION_NEXT";
    public static final String ACTION_STOP = "com.ZensaRel.home.radio.ACTION_STOP";

    private c_2.c_3 trackSelectorParameters;
    private c_2 trackSelector;

    /**
     * Both set by the recorder thread from radioLink; stopRecording closes inputStream once the
     * recorder has stopped.
     */
    private URL url;
    private InputStream inputStream;
    /**
     * Set true as startRecording begins and cleared only after stopRecording has closed both
     * streams.
     */
    public boolean isRecording;
    /**
     * Middle notification action, rebuilt on every buildNotification as the play intent (action 0)
     * or the pause intent (action 1).
     */
    private PendingIntent play_pauseAction;
    /**
     * Latest recorder thread; stopRecording interrupts and joins only the thread held here.
     */
    private Thread recordingThread = null;
    /**
     * Timestamped file name with a leading slash, set by getFilePath.
     */
    private String audioName;
    /**
     * Non-null once initMediaSession has run; updateMetaData and onStartCommand treat it as the
     * sign that the session is ready.
     */
    private MediaSessionManager mediaSessionManager;
    private p dataSourceFactory;

    private int resumePosition;

    /**
     * Audio attributes built in onCreate from USAGE_MEDIA and CONTENT_TYPE_MUSIC, passed to the
     * player when prepareExoPlayer creates it.
     */
    private com.google.android.exoplayer2.audio.i mPlaybackAttributes;
    /**
     * Token of mediaSession, attached to the notification's MediaStyle so the notification is tied
     * to this session.
     */
    public MediaSessionCompat.Token mMediaSessionToken;
    /**
     * Obtained from the application in onCreate; every media source built by buildMediaSource
     * reads through this factory.
     */
    private j.a_2 mediaDataSourceFactory;
    /**
     * Drawable id of the middle action, ic_pause_24dp while the notification shows playing;
     * onPlayerStateChanged compares it to decide on a paused rebuild.
     */
    private  int notificationAction;
    private final IBinder iBinder = new LocalBinder();
    /**
     * True until the first play, skip or item change clears it; while set, a ready stream posts
     * the paused notification and loaded artwork does not start playback.
     */
    private boolean firstStart = true;
    /**
     * Shared by notify, startForeground, cancel and the request code of the content PendingIntent.
     */
    private static final int NOTIFICATION_ID = 210;



    /**
     * Updater most recently started by runMedia; earlier ones are not stopped when it is replaced.
     */
    private PositionUpdater observer = null;
    private w0 exoPlayer;
    /**
     * Reset on every prepare so that the seek-bar maximum is broadcast once per prepared local
     * file.
     */
    private boolean playerDurationSet = false;
    /**
     * Gate for buildNotification: callers set it true right before the call and a completed build
     * clears it, so a call without it does nothing.
     */
    private boolean buildNotification = false;
    public long exoResumePosition;
    public Bitmap largeIcon = null;
    /**
     * Title of the prepared item; playNewAudio compares it with the chosen item to pick between
     * switching stations and toggling play.
     */
    private String selectedRadio;
    /**
     * True while listData holds recordings; it selects the file URL over the asynchronous lookup,
     * the bundled artwork, the position updater and the rewind at end of playback.
     */
    private boolean playFromLocal;
    /**
     * Set when the notification is removed so exoPlayerStop does not rebuild it; buildNotification
     * clears it again.
     */
    private boolean destroyNotification;
    /**
     * Link of the prepared item; the recorder opens this same link.
     */
    private  String radioLink ;
    /**
     * Index into listData; exoPlayerNext and exoPlayerPrevious wrap it around at both ends.
     */
    private int position;
    /**
     * Set once prepareExoPlayer has run, and so once exoPlayer exists; the removeNotification
     * receiver acts only after that.
     */
    private boolean iniExoPlayer;
    /**
     * Asks updateMetaData to start playback once the new item's metadata is set; it is consumed
     * there or by exoPlayerStart.
     */
    private boolean playNew=false;
    /**
     * True from onCreate until the first onStartCommand, which uses it to prepare the initial item
     * once.
     */
    private boolean isServiceCreated=false;
    private boolean skipNotificationBuilding=false;
    /**
     * Absolute path of the current recording, as returned by getFilePath.
     */
    private String recordedFile;
    private String recodingAction;

    /*Plays the selected item, or toggles play/pause if it is already the selected one*/
    private BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, and an index past the end falls back to 0, e.g. position 7
            // on a 5-item list plays item 0.
            position = intent.getIntExtra("position",0);
            if (position >= listData.size()){
                position=0;
            }
            RadioStation item = listData.get(position);

            // A different title is a new station: playNew plus a cleared firstStart make
            // updateMetaData start it once prepared. The same title toggles instead, with G()
            // choosing exoPlayerStop when true and exoPlayerStart when false.
            if (!selectedRadio.contentEquals(item.getTitle()))
            {
                playNew = true;
                firstStart = false;
                initExoPlayer();
            }else{
                if (exoPlayer.G()){
                    exoPlayerStop();
                }else {
                        exoPlayerStart();
                }
            }
        }
    };

    /**
     * Replaces the playlist from the UI's data extra. With isItemMoved only the order and position
     * change; otherwise item 0 becomes current and, unless DestroyNotification is set or its link
     * ends in .m3u8, the player is paused and item 0 prepared.
     */
    private BroadcastReceiver refreshListData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listData = new ArrayList<RadioStation>();

            boolean  status = intent.getBooleanExtra("isItemMoved",false);
            destroyNotification = intent.getBooleanExtra("DestroyNotification",false);
            // This position is kept only in the reorder case; the other branch sets it back to 0.
            position = intent.getIntExtra("position",0);

            if (status){
                listData = intent.getParcelableArrayListExtra("data");
                listData.trimToSize();

            }else{
                listData = intent.getParcelableArrayListExtra("data");
                listData.trimToSize();
                playFromLocal = false;
                position = 0;
                selectedRadio = "null";
                playNew = false;

                RadioStation item = listData.get(0);
                radioLink = item.getUrls();


                // playNew was just cleared, so the prepare started below does not begin playback
                // on its own.
                if (!destroyNotification && !radioLink.endsWith(".m3u8")){
                    exoPlayerStop();
                    initExoPlayer();
                }
            }
        }
    };

    /**
     * Acts only when the extra is true and a player has been prepared. P(false) is called when G()
     * is true; either way the service leaves the foreground on O and later, and removeNotification
     * then cancels the notification and marks it removed.
     */
    private BroadcastReceiver removeNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            destroyNotification =  intent.getBooleanExtra("destroyNotification",false);

            if (destroyNotification && iniExoPlayer) {

                if (exoPlayer.G()){
                    exoPlayer.P(false);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        stopForeground(true);
                    }
                }else{
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        stopForeground(true);
                    }
                }
                removeNotification();
            }
        }
    };

    /**
     * The SeekTo extra is read as an int, widened into the long exoResumePosition and then handed
     * to s.
     */
    private BroadcastReceiver seekTo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exoResumePosition =  intent.getIntExtra("SeekTo",0);

            exoPlayer.s(exoResumePosition);
        }
    };

    /**
     * Runs when the notification's delete intent fires; the marker extra written by
     * getDeleteIntent is checked and passed on to the UI as Broadcast_DESTROY_MAINACTIVITY.
     */
    private BroadcastReceiver notificationBroadcastReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String taskStatus =  intent.getStringExtra("notification-removed");
            if(taskStatus.contentEquals("notification-removed")){
                Intent intent1 = new Intent(Broadcast_DESTROY_MAINACTIVITY);
                intent1.putExtra("destroy",taskStatus);
                LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent1);
            }
        }
    };

    /**
     * A Recording extra equal to ON starts a new recorder; any other value stops the one held in
     * recordingThread.
     */
    public BroadcastReceiver startRecording = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           recodingAction = intent.getStringExtra("Recording");
            if ( recodingAction.contentEquals("ON")) {
                startRecordThread();

            } else {

                stopRecording();
            }
        }
    };

    /**
     * Switches the playlist to recordings named in the RecordedFiles extra, each with a fixed
     * artwork address and a file URL in the folder getFilePath writes to on this API level. The
     * first file is then prepared without autoplay and a paused notification posted.
     */
    private BroadcastReceiver loadRecordedFiles = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String[] audioFiles = intent.getStringArrayExtra("RecordedFiles");
            File file = null;

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q){
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + RADIO_MAROC_RECORDS);
            } else {
                // From Q on, getFilePath records into the app's own Music folder.
                file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), RADIO_MAROC_RECORDS);
            }

            playFromLocal = true;

            listData = new ArrayList<RadioStation>();

            for (int i=0;i < audioFiles.length;i++){
                RadioStation item  =  new RadioStation();
                item.setImageRsId("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/soundwave.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                item.setTitle(audioFiles[i]);
                item.setUrls("file://"+file+"/"+audioFiles[i]);
                listData.add(item);
            }
            listData.trimToSize();
            position = 0;
            selectedRadio = "";

            // Runs after listData and position are replaced, so any paused notification it posts
            // already shows the first recording.
            exoPlayerStop();

            playNew = false;
            initExoPlayer();
            // updateMetaData inside initExoPlayer may already have built a notification and
            // cleared the flag, so it is set again to post the paused state here.
            buildNotification = true;
            buildNotification(PlaybackState.PAUSED);
        }
    };

    /**
     * Returned by onBind; getService hands bound clients this same instance, so they share its
     * state with the receivers and threads.
     */
    public class LocalBinder extends Binder {

        MyService getService() {
            return  MyService.this;
        }
    }

    /**
     * Walks the cause chain, starting at what e() returns, for a source-type error and reports
     * whether any link is a BehindLiveWindowException; other error types return false at once.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // 0 is the source error type
        if (e.c != 0) {
            return false;
        }
        Throwable cause = e.e();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Added to the player once, when prepareExoPlayer creates it; only onPlayerStateChanged and
     * onPlayerError do work, every other event is ignored.
     */
    private class PlayerEventListener implements n0.a_2 {
        @Override
        public void onTimelineChanged(x0 timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.source.g0 trackGroups, com.google.android.exoplayer2.f1.h trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (listData == null || listData.size() < 0) {
                loadUrls("ListData");
            }
            if (listData != null  && listData.size() > 0) {

                // 4: playback ended
                if (playbackState == 4) {

                    // A finished recording gets P(false) and s(0), a new position updater and a
                    // paused notification; a finished stream goes through exoPlayerStop instead.
                    if (playFromLocal){

                        exoPlayer.P(false);
                        exoPlayer.s(0);
                        runMedia();
                        buildNotification = true;
                        buildNotification(PlaybackState.PAUSED);
                    }else {

                        exoPlayerStop();
                    }
                }

                // 3: ready to play
                if (playbackState == 3) {

                        if (playFromLocal) {
                            // playerDurationSet limits this to the first ready state after each
                            // prepare, so a later one, such as after a seek, sends no maximum and
                            // starts no second updater. B() is clamped at 0 and cast to int.
                            if (!playerDurationSet) {
                                playerDurationSet = true;
                                Intent intent1 = new Intent(Broadcast_UPDATE_SEEKBAR);
                                int data = (int) Math.max(0, exoPlayer.B());
                                intent1.putExtra("MaxSeek", data);
                                LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent1);
                                runMedia();
                            }

                        } else {

                            // While firstStart holds, exoPlayerStart has not run yet, so each
                            // ready state of a stream posts the paused notification.
                            if (firstStart) {
                                buildNotification = true;
                                buildNotification(PlaybackState.PAUSED);
                            }

                            // A ready stream not set to play while the notification still shows
                            // the pause icon is rebuilt as paused, keeping the button in step with
                            // the player.
                            if (!playWhenReady) {
                                if (notificationAction == R.drawable.ic_pause_24dp) {
                                    buildNotification = true;
                                    buildNotification(PlaybackState.PAUSED);
                                }
                            }
                        }
                    }
                }
            }
            @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        /**
         * Both branches call P(false); only errors that are not behind the live window show the
         * offline toast.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {

            if (isBehindLiveWindow(error)) {

                exoPlayer.P(false);

            } else {
                Toast.makeText(getApplicationContext(),"Station offline, please try again later",Toast.LENGTH_LONG).show();
                exoPlayer.P(false);
            }

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(k0 playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }


    }

    /**
     * Posts the position in whole seconds about once a second on its own thread, e.g. 65432 from
     * R() is sent as 65. When G() is false it posts one last value and sets its flag, so the loop
     * ends after that sleep; exceptions in a pass are printed and the loop goes on.
     */
    private class PositionUpdater implements Runnable{

        private AtomicBoolean stop = new AtomicBoolean(false);

        @Override
        public void run() {
            while(!stop.get()) {
                // Send the current position to the UI to update the SeekBar; stop once playback is paused
                try {
                    if (exoPlayer.G()){
                        sendMsgToUI((int) (Math.max(0, exoPlayer.R()) / 1000));
                    }else {
                        sendMsgToUI((int) (Math.max(0, exoPlayer.R()) / 1000));
                        stop();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(1000); // Set interval for the update
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }

        public void stop(){
            this.stop.set(true);
        }
    }

    /**
     * Posts the playback position in seconds as a ProgressEvent on EventBus.
     */
    private void sendMsgToUI(int progress){
        ProgressEvent event = new ProgressEvent(progress);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Casts the application to DemoApplication, so this service must run inside that application
     * class or the cast throws ClassCastException.
     */
    private j.a_2 buildDataSourceFactory() {
        return  ((DemoApplication) getApplication()).buildDataSourceFactory();
    }

    /**
     * Picks the source factory from the type number g0.b0 returns for the URI, as the case
     * comments name them; all four read through mediaDataSourceFactory, and any other number
     * throws IllegalStateException.
     */
    private w buildMediaSource(Uri uri) {
        int type = g0.b0(uri);
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(mediaDataSourceFactory)
                        .a(uri);
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(mediaDataSourceFactory)
                        .a(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .a(uri);
            case 3: // other (progressive)
                return new z.a_2(
                        mediaDataSourceFactory).a(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    static {
        // Runs once when the class loads, before onCreate installs this manager as the default
        // handler.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return iBinder;
    }

    /**
     * Sets initial state, loads the saved list, registers the receivers and builds the audio
     * attributes, data source factory and cookie handler before the media session, whose first
     * notification reads listData and position. A RemoteException stops the service; otherwise
     * item 0 is shown paused and preparing waits for onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        playFromLocal = false;
        iniExoPlayer = false;
        isRecording = false;
        destroyNotification = false;
        position = 0;
        isServiceCreated = true;
        // Bundled artwork used until updateMetaData loads a station image.
        largeIcon =  BitmapFactory.decodeResource(getResources(),R.drawable.soundwave);

        loadUrls("ListData");


        LocalBroadcastManager.getInstance(this).registerReceiver(playNewAudio,new IntentFilter("com.ZensaRel.home.radio.playNewAudio"));
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshListData,new IntentFilter("com.ZensaRel.home.radio.refreshlistdata"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loadRecordedFiles,new IntentFilter("com.ZensaRel.home.radio.loadRecordedFiles"));
        LocalBroadcastManager.getInstance(this).registerReceiver(startRecording,new IntentFilter("com.ZensaRel.home.radio.startRecording"));
        LocalBroadcastManager.getInstance(this).registerReceiver(seekTo,new IntentFilter("com.ZensaRel.home.radio.seekTo"));
        LocalBroadcastManager.getInstance(this).registerReceiver(removeNotification,new IntentFilter("com.ZensaRel.home.radio.removeNotification"));
        // The delete intent is an ordinary broadcast, so this receiver is registered on the service itself.
        registerReceiver(notificationBroadcastReceiver,new IntentFilter(Broadcast_notificationBroadcastReceiver));

        com.google.android.exoplayer2.audio.i.b_2 builder = new com.google.android.exoplayer2.audio.i.b_2();
        builder.c(AudioAttributes.USAGE_MEDIA);
        builder.b(AudioAttributes.CONTENT_TYPE_MUSIC);
        mPlaybackAttributes = builder.a();
        mediaDataSourceFactory = buildDataSourceFactory();
        // Replaces the default only when a different handler is installed, so recreating the
        // service keeps the one static manager.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        selectedRadio = "";
        playNew = false;

        if (mediaSessionManager == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    initChannels(this);
                }

                initMediaSession();
            } catch (RemoteException e) {
                e.printStackTrace();
                stopSelf();
            }
            // Posts item 0 as paused; on O and later buildNotification also calls startForeground
            // with it.
            if (isServiceCreated){
                setMedaData();
                buildNotification = true;
                buildNotification(PlaybackState.PAUSED);
            }
        }
    }

    /**
     * Unregisters every receiver registered in onCreate and releases the session. When a player
     * exists it is released with A0 and the notification removed, by leaving the foreground on O
     * and later or by cancelling it before O.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //Disable broadcast receivers
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playNewAudio);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshListData);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startRecording);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadRecordedFiles);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekTo);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(removeNotification);
        unregisterReceiver(notificationBroadcastReceiver);
        mediaSession.release();

        if (exoPlayer != null) {
            // Always release the player when done playing.
            exoPlayer.A0();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                stopForeground(true);
            }else{
                removeNotification();
            }
        }
    }

    /**
     * Each call starts a new thread with a fresh updater and replaces observer; an earlier updater
     * keeps running until it sees G() false.
     */
    public void runMedia()
    {
       observer = new PositionUpdater();
       new Thread(observer).start();

    }

    /**
     * Publishes the current item's title and largeIcon to the session and does nothing on a null
     * or empty list, so callers set largeIcon first.
     */
    public void setMedaData(){
         if (listData != null && !listData.isEmpty()) {

             RadioStation item = listData.get(position);

             mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                     .putBitmap(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART,largeIcon)
                     .putString(android.media.MediaMetadata.METADATA_KEY_TITLE, item.getTitle()).build());
         }
    }

    /*
     * Resolves the stream link of the current item and prepares the player with it
     */
    private void initExoPlayer () {

        // A null or empty list stops the service instead of preparing. Local items are prepared at
        // once from their file URL; other items are prepared later inside onDataChange, so code
        // after this call runs before the stream is ready.
        if (listData == null){
            stopSelf();
            return;
        }else if (listData.isEmpty()){
            stopSelf();
            return;
        }

        RadioStation item = listData.get(position);

        if (playFromLocal){

            radioLink = item.getUrls();
            selectedRadio = item.getTitle();
            Uri audioUri = Uri.parse(radioLink);

            prepareExoPlayer(audioUri);
        }else {
            String urlKey =  item.getUrls();

            // For non-local items the urls field is used as a lookup key, not a link; the link
            // comes from the map cast from snapshot.e(), taken under the item's title.
            f_2.b().d()
                    .s(urlKey)
                    .i()
                    .f(item.getTitle()).b(new o() {
                @Override
                public void onDataChange(com.google.firebase.database.a_2 snapshot) {
                    if (snapshot != null) {
                        Map<String, String> innerRadio = (Map<String, String>) snapshot.e();
                        // item is captured when the request is made, so the answer prepares that
                        // item even if position has moved since.
                        radioLink = innerRadio.get(item.getTitle());
                        selectedRadio = item.getTitle();
                        Uri audioUri = Uri.parse(radioLink);

                        prepareExoPlayer(audioUri);
                    }
                }

                // Empty body: on a cancelled lookup the player keeps its previous source and
                // selectedRadio is not updated.
                @Override
                public void onCancelled(com.google.firebase.database.b_2 databaseError) {

                }
            });

        }
    }

    /*
     * Creates the player on first use, then prepares it with the media source of the given URI
     */
    private void prepareExoPlayer (Uri audioUri) {

        // The player and its listener are created on the first call only; later calls reuse them
        // and only swap the media source, so no second listener is added.
        if (exoPlayer == null) {

            dataSourceFactory = new p(this,
                    g0.Z(this, "Radio Maroc"));

            exoPlayer = new w0.b_2(this).a();

            exoPlayer.E0(mPlaybackAttributes,true);

            // 2: keep a network wake lock during playback
            exoPlayer.J0(2);

            exoPlayer.F0(true);
            exoPlayer.L(new PlayerEventListener());
        }

        w mediaSource = buildMediaSource(audioUri);
        exoPlayer.z0(mediaSource, true, true);

        /*Update notification metadata*/
        updateMetaData ();
        // Cleared after updateMetaData, so the next ready state of this source sends a fresh
        // seek-bar maximum.
        playerDurationSet = false;
        iniExoPlayer = true;
    }

    /*Notification action*/
    /*Next*/
    private void exoPlayerNext(){
        // Does nothing before a player exists. Wraps from the last index to 0, e.g. on 5 items
        // index 4 goes to 0; playNew with firstStart cleared makes the new item play once its
        // metadata is set.
        if (exoPlayer != null) {

            if(position < listData.size() - 1)
            {
                position += 1;
            }else{
                position = 0;
            }
            playNew = true;
            firstStart = false;

            initExoPlayer();
        }
    }

    /*Play*/
    private void exoPlayerStart(){

        // Clears the flags that hold back notification rebuilds and autoplay, calls P(true), and
        // posts a playing notification only if G() then returns true; otherwise the notification
        // stays as it was.
        if (exoPlayer != null) {
            destroyNotification = false;
            playNew = false;
            firstStart  = false;

            exoPlayer.P(true);

                // Started after P(true): an updater that first sees the player paused stops itself.
                if(playFromLocal){
                    runMedia();
                }

            if (exoPlayer.G()){
                buildNotification = true;
                buildNotification(PlaybackState.PLAYING);
            }
        }
    }

        /*Pause*/
        private void exoPlayerStop() {

            // Calls P(false) only when G() is true but posts the paused notification either way
            // unless it was removed, so it also serves to refresh a paused notification.
            if (exoPlayer != null) {

                if (exoPlayer.G()) {
                    exoPlayer.P(false);
                }

                if (!destroyNotification) {
                    buildNotification = true;
                    buildNotification(PlaybackState.PAUSED);
                }
            }
        }
        /*Previous*/
        private void exoPlayerPrevious() {
            // Wraps from index 0 to the last index, e.g. on 5 items 0 goes to 4, then prepares
            // with autoplay requested as exoPlayerNext does.
            if (exoPlayer != null) {

                if (position >= 1) {
                    position--;
                } else {
                    position = listData.size() - 1;
                }
                playNew = true;
                firstStart = false;
                initExoPlayer();
            }
        }

     /*Refresh mediaSession metadata*/
    private void updateMetaData(){

      // Skipped until the session exists. For streams the station image loads asynchronously at
      // high priority and, on arrival, updates the session and starts a pending play unless
      // firstStart holds. Local items use bundled artwork at once and start a pending play or
      // refresh the notification to match G().
      if (mediaSessionManager != null){

          RadioStation item = listData.get(position);

          if (!playFromLocal){
              com.bumptech.glide.Glide.with(this).asBitmap().load(item.getImageRsId()).priority(Priority.HIGH)
                      .placeholder(R.drawable.soundwave).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(Bitmap imageCover, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                      largeIcon = imageCover;
                     setMedaData();

                      if (!firstStart){
                          if (playNew){
                              playNew = false;
                              exoPlayerStart();
                          }
                      }
                  }

                  @Override
                  public void onLoadCleared(Drawable placeholder) {

                  }
              });

          }else{

              largeIcon =  BitmapFactory.decodeResource(getResources(),R.drawable.soundwave);
              setMedaData();

              if (playNew){
                  playNew = false;
                  exoPlayerStart();
              }else {
                  buildNotification = true;
                  if (exoPlayer != null) {
                      if (exoPlayer.G()) {
                          buildNotification(PlaybackState.PLAYING);
                      } else {
                          buildNotification(PlaybackState.PAUSED);
                      }
                  }
              }
          }

      }
    }

    /*Build notification with new metadata*/
    private void buildNotification(PlaybackState playbackStatus) {

        // Needs the flag and a non-empty list. Builds the notification for the current item with
        // previous, play-or-pause and next actions, tells the UI which state and position it
        // shows, clears destroyNotification, and on O and later also calls startForeground with
        // it.
        if (buildNotification){

            if (listData != null && !listData.isEmpty()) {
                destroyNotification = false;
                RadioStation item = listData.get(position);

                // PLAYING shows the pause icon wired to action 1; any other state shows the play
                // icon wired to action 0.
                if (playbackStatus == PlaybackState.PLAYING) {
                    notificationAction = R.drawable.ic_pause_24dp;
                    // create the pause action
                    play_pauseAction = playbackAction(1);

                    Intent intent = new Intent(Broadcast_BUTTON_STATUS_CHANGE);
                    intent.putExtra("status","play");
                    intent.putExtra("activeposition",position);
                    LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent);

                } else  {
                    notificationAction = R.drawable.ic_play_24dp;
                    // create the play action
                    play_pauseAction = playbackAction(0);

                    Intent intent = new Intent(Broadcast_BUTTON_STATUS_CHANGE);
                    intent.putExtra("status","pause");
                    intent.putExtra("activeposition",position);
                    LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent);
                }

                androidx.core.app.NotificationCompat.Builder notificationBuilder =
                        new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID);
                notificationBuilder.setShowWhen(false);
                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                mediaStyle.setMediaSession(mMediaSessionToken);
                // Indices 0, 1 and 2 are the three actions added below in order: previous, play or
                // pause, next.
                mediaStyle.setShowActionsInCompactView(0, 1, 2);
                notificationBuilder.setStyle(mediaStyle);

                notificationBuilder.setColor(getResources().getColor(R.color.ControlsBackground));
                notificationBuilder.setLargeIcon(largeIcon);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_headset);
                notificationBuilder.setContentTitle(item.getTitle());
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                notificationBuilder.setOnlyAlertOnce(true);
                notificationBuilder.setDeleteIntent(getDeleteIntent());
                notificationBuilder.addAction(R.drawable.ic_previous_24dp, "previous", playbackAction(3));
                notificationBuilder.addAction(notificationAction, "pause", play_pauseAction);
                notificationBuilder.addAction(R.drawable.ic_next_24dp, "next", playbackAction(2));

                Intent launchMainActivity = new Intent(this, MainActivity.class);
                launchMainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code,
                // so a tap uses the intent from the latest build.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                        launchMainActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);

                notification = notificationBuilder.build();

                if (getSystemService(Context.NOTIFICATION_SERVICE) != null) {
                    ((NotificationManager) Objects.requireNonNull(getSystemService(NOTIFICATION_SERVICE))).notify(NOTIFICATION_ID,notification);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(NOTIFICATION_ID, notification);
                }
                // Cleared only after a completed build; with a null or empty list the flag stays
                // set.
                buildNotification = false;
            }
        }

    }

    /**
     *
     * @return a PendingIntent class with delete intent as MyService receiver
     */

    private PendingIntent getDeleteIntent() {

        // The marker extra is what notificationBroadcastReceiver checks before relaying; request
        // code 0 with FLAG_CANCEL_CURRENT keeps one live delete intent.
        Intent intent = new Intent(Broadcast_notificationBroadcastReceiver);
        intent.putExtra("notification-removed", "notification-removed");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Builds the service PendingIntent for a notification action
     * (0 play, 1 pause, 2 next, 3 previous); null for any other number.
     */
    private PendingIntent playbackAction(int actionNumber) {
        Intent playbackAction = new Intent(this, MyService.class);

        switch (actionNumber) {
            case 0:
                // Play
                playbackAction.setAction(ACTION_PLAY);
                // The request code equals the action number, and flags 0 let an existing matching
                // PendingIntent be returned instead of being replaced.
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 1:
                // Pause
                playbackAction.setAction(ACTION_PAUSE);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 2:
                // Next track
                playbackAction.setAction(ACTION_NEXT);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);

            case 3:
                // Previous track
                playbackAction.setAction(ACTION_PREVIOUS);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            default:
                break;
        }
        return null;
    }


    /**
     * Maps the notification's action strings onto transport controls, which land in the session
     * callback; matching ignores case, and a null intent or action does nothing.
     */
    private void handleIncomingActions(Intent playbackAction) {
        if (playbackAction == null || playbackAction.getAction() == null) return;

        String actionString = playbackAction.getAction();
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            transportControls.play();

        } else if (actionString.equalsIgnoreCase(ACTION_PAUSE)) {
            transportControls.pause();

        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {
            transportControls.skipToNext();

        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {
            transportControls.skipToPrevious();

        } else if (actionString.equalsIgnoreCase(ACTION_STOP)) {
            transportControls.stop();

        }
    }

    /*Create notification channel for APIs >= 26*/
    public void initChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = "Radio Maroc playback";
        String description = "Radio Maroc playback controls";
        // Low importance keeps the channel silent; calling this again with the same id is accepted
        // by the platform, so repeated service creation does no harm.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription(description);
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(mChannel);

    }

    private void initMediaSession() throws RemoteException {

        // Returns early once the manager is set, so this service creates one MediaSessionCompat.
        if (mediaSessionManager != null) {
            Toast.makeText(this, "mediasession is null", Toast.LENGTH_SHORT).show();
            return;
        }

        // Media-button intents are addressed to this package's own MediaButtonReceiver class, not
        // to the androidx class imported above.
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), com.ZensaRel.home.radio.MediaButtonReceiver.class.getName());
        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Create a new MediaSession and get its transport controls
        mediaSession = new MediaSessionCompat(getApplicationContext(), "Radio Maroc", mediaButtonReceiver, null);
        transportControls = mediaSession.getController().getTransportControls();
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Session token used by the notification's media style
        mMediaSessionToken =mediaSession.getSessionToken();

        // Activate the session and set its callback methods,
        // such as onPlay, onPause, onStop, onSkipToNext etc.
        mediaSession.setActive(true);

        // Transport controls from the notification, handleIncomingActions and media buttons end up
        // here; the broadcast receivers call the exoPlayer methods directly instead.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {

            @Override
            public void onPlay() {
                super.onPlay();

                exoPlayerStart();
            }

            @Override
            public void onPause() {
                super.onPause();

                exoPlayerStop();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();

                // For streams this starts the artwork load for the new position at once, while the
                // link lookup is still pending; prepareExoPlayer calls updateMetaData again when
                // the lookup answers.
                exoPlayerNext();
                updateMetaData();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();

                exoPlayerPrevious();
                updateMetaData();
            }

            @Override
            public void onStop() {
                super.onStop();
                // Cancels the notification before stopSelf; onDestroy then releases the player and
                // the session.
                removeNotification();
                //Stop the service
                stopSelf();
            }

            @Override
            public void onSeekTo(long position) {
                super.onSeekTo(position);
            }

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

                // Intents of any other action skip the switch and still return true, so the base
                // class handles none of them.
                if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                    KeyEvent key = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Only react to events other than ACTION_DOWN.
                    if (key == null || key.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }

                    switch (key.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                                transportControls.play();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                transportControls.pause();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                                transportControls.skipToNext();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                transportControls.skipToPrevious();
                            break;
                        // A headset's single button toggles between the two.
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            if (exoPlayer != null && exoPlayer.G()) {
                                transportControls.pause();
                            } else {
                                transportControls.play();
                            }
                            break;
                        // Keys other than these are consumed with no action. Returning true
                        // keeps default handling from running.
                        default:
                            break;
                    }

                }
                return true;
            }


        });

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Handle Intent action from MediaSession transportControls...

        try {

            // The first start after onCreate prepares the current item; later starts only forward
            // the intent to handleIncomingActions, for the notification's action strings, and to
            // MediaButtonReceiver.handleIntent. A NullPointerException stops the service, and
            // START_STICKY asks the system to recreate it if killed.
            if (isServiceCreated){
                isServiceCreated = false;
                if (mediaSessionManager !=null){
                    initExoPlayer();
                }
            }

            if(intent != null) {
                if (mediaSessionManager != null) {
                    handleIncomingActions(intent);
                    MediaButtonReceiver.handleIntent(mediaSession, intent);
                }
            }
        } catch(NullPointerException e) {
            stopSelf();
        }
       return START_STICKY;
    }

    /**
     * Sets destroyNotification so exoPlayerStop stops rebuilding; leaving the foreground is left
     * to callers on O and later.
     */
    private void removeNotification(){
       destroyNotification = true;
       NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
       nMgr.cancel(NOTIFICATION_ID);
    }

    /**
     * Starts a short thread whose only job is to log and call startRecording, so the receiver
     * returns at once.
     */
    public void startRecordThread() {
        Thread recordThread = new Thread(new Runnable() {

            @Override
            public void run() {
                AudioRecorderLogger.logString("Start Recording");
                startRecording();
            }
        });
        recordThread.start();
    }



    /**
     * Opens radioLink with URL.openStream, apart from the player, and appends the raw bytes to a
     * timestamped .mp3 file. isRecording is set before the thread starts, and the stream fields
     * are shared with stopRecording, which closes them.
     */
    private void startRecording() {
        isRecording = true;
         recordingThread = new Thread(()->
        {

                recordedFile = getFilePath();

            try {
                url = new URL(radioLink);
                inputStream = url.openStream();

                if (inputStream != null) {

                    // Reads in 2 KiB chunks; each written chunk is synced to the file descriptor
                    // before the next read.
                    byte[] bytes = new byte[2 * 1024];
                    int lenth;

                    // Opened in append mode, so output is added to any file already at that path.
                    fileOutputStream = new FileOutputStream(recordedFile, true);

                    while (!Thread.currentThread().isInterrupted()
                            && (lenth = inputStream.read(bytes,0,bytes.length)) != -1){

                    // Recording ends at end of stream, once stopRecording interrupts it, or at the
                    // first chunk read while exoPlayer.G() does not hold.
                    if (exoPlayer.G()) {
                        fileOutputStream.write(bytes, 0, lenth);
                        fileOutputStream.getFD().sync();
                    }else {
                            break;
                    }
                }

            }else{

                    // A null stream tells the UI to reset its recording control, as does an
                    // IOException below.
                    Intent intent = new Intent(Broadcast_STOP_RECORDING);
                    intent.putExtra("stopRecording",true);
                    LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent);
                }

            }catch (IOException e){
                e.printStackTrace();
                Intent intent = new Intent(Broadcast_STOP_RECORDING);
                intent.putExtra("stopRecording",true);
                LocalBroadcastManager.getInstance(MyService.this).sendBroadcast(intent);
            }

        },"AudioRecorder Thread");

        recordingThread.start();
    }

    /**
     * Runs on its own thread because join blocks until the recorder leaves its loop. The streams
     * are closed and isRecording cleared only when both were opened, and the file is then
     * published.
     */
    public void stopRecording() {

        new Thread(()->
        {

            try{
                if(recordingThread != null){
                    recordingThread.interrupt();
                    // Whether the recorder has ended or not yet opened its streams, they are closed
                    // here once it has stopped.
                    recordingThread.join();

                    if (inputStream != null && fileOutputStream != null){

                        fileOutputStream.getFD().sync();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        isRecording = false;

                        File file = new File(recordedFile);

                        // Before Q the file lands in the shared Music folder and is announced to
                        // the media scanner. From Q on, a MediaStore row is inserted with its
                        // name, type and Music path, and the file's bytes are copied into it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                            Intent intent =
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                            sendBroadcast(intent);

                        }else{

                            // use a content resolver instead of the media scanner
                            ContentValues values = new ContentValues();

                            // The MediaStore row is a new copy under Music; the recorded file in
                            // the app folder stays in place, and loadRecordedFiles reads from
                            // there.
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC);

                            Uri entry = getApplicationContext().getContentResolver()
                                    .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                            // try-with-resources closes the MediaStore stream even if the copy
                            // fails; an IOException then reaches the outer catch and is only
                            // printed.
                            try (OutputStream out = getApplicationContext().getContentResolver().openOutputStream(entry)) {
                                Files.copy(file.toPath(), out);
                            }
                        }
                    }
                }

            }catch(IOException | InterruptedException e){
                e.printStackTrace();
            }


        }).start();
    }

    /**
     * Builds the path for a new recording: the Music directory, shared before Q and app-specific
     * from Q, then the records subfolder and a timestamp name, e.g. a start at 14:05:09 gives a
     * name ending in -14.05.09.mp3 after the date part.
     */
    private String getFilePath() {

        audioName = "/" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + AUDIOFILE_EXT;
        File file = null;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        } else {
            file = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        }

        // File drops the constant's trailing slash, so the absolute path ends in the folder name
        // and audioName supplies the separator.
        File audiofile = new File(file, RADIO_MAROC_RECORDS);

        // mkdirs returns false both on failure and when the folder already exists, so a second
        // call is made and its result ignored.
        if (!audiofile.mkdirs())
            audiofile.mkdirs();

        return (audiofile.getAbsolutePath() + audioName);
    }


    /**
     * Rebuilds listData from the JSON under DATA in the URLS preferences, reading the array named
     * by key; each entry needs title, imageRsId and urls and is marked not favourite. A parse
     * error is printed and keeps the entries read so far, e.g. an empty list when nothing was
     * stored, as the default text is not a JSON object.
     */
    private void loadUrls(String key) {
        String prefsFile = "URLS";
        SharedPreferences preferences = getSharedPreferences(prefsFile, MODE_PRIVATE);
        String jsonString = preferences.getString("DATA", "0");

        listData = new ArrayList<>();

        JSONObject jObjChannels;

        try {

            jObjChannels = new JSONObject(jsonString);
            JSONArray serverUrlArray = jObjChannels.getJSONArray(key);

            for (int i = 0; i < serverUrlArray.length(); i++) {
                JSONObject ServerUrls = serverUrlArray.getJSONObject(i);
                RadioStation radioItem = new RadioStation();

                radioItem.setTitle(ServerUrls.getString("title"));
                radioItem.setImageRsId(ServerUrls.getString("imageRsId"));
                radioItem.setUrls(ServerUrls.getString("urls"));
                radioItem.setFavourite(false);

                listData.add(radioItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This and the following callbacks of interface l have empty bodies.
     */
    @Override
    public void onAudioEnabled(d_2 counters) {

    }

    @Override
    public void onAudioSessionId(int audioSessionId) {

    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onAudioInputFormatChanged(d0 format) {

    }

    @Override
    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceFeedMs) {

    }

    @Override
    public void onAudioDisabled(d_2 counters) {

    }
}
