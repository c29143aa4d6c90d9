/*
 * Activity that plays the URI passed in its launch intent through a PlayerView. onCreate, or
 * onNewIntent for a later intent, records the URI. initializePlayer creates a player only when
 * none exists, then attaches a media source chosen by the URI's detected type, handing any saved
 * resume window and position to the player first. releasePlayer runs on every pause and stop,
 * storing shouldAutoPlay, the resume window and the position before dropping the player, so the
 * next initializePlayer picks up from there.
 */
package com.ZensaRel.home.radio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.f1.a_2;
import com.google.android.exoplayer2.f1.c_2;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.t;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.g_2;
import com.google.android.exoplayer2.upstream.j;
import com.google.android.exoplayer2.util.g0;
import com.google.android.exoplayer2.w0;
import com.google.android.exoplayer2.x0;
import com.google.android.exoplayer2.z;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class PlayerActivity extends Activity
    implements l0, g_2.d_2 {

  /**
   * Only intents with this action get past onCreate; the media URI comes from their string extra
   * named uri.
   */
  public static final String ACTION_VIEW = "com.ZensaRel.home.radio.action.VIEW";
  public static final String URI_LIST_EXTRA = "uri_list";

  private static final com.google.android.exoplayer2.upstream.n BANDWIDTH_METER =
      new com.google.android.exoplayer2.upstream.n();
  /**
   * Static, so one manager is shared by every instance; ACCEPT_ORIGINAL_SERVER accepts only
   * cookies whose domain matches the server that set them.
   */
  private static final CookieManager DEFAULT_COOKIE_MANAGER;

  static {
    DEFAULT_COOKIE_MANAGER = new CookieManager();
    DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  private PlayerView playerView;

  private j.a_2 mediaDataSourceFactory;
  private w0 player;

  private c_2 trackSelector;
  private Handler mainHandler;

  private boolean shouldAutoPlay;
  private boolean inErrorState;
  /**
   * -1 means there is no saved resume point.
   */
  private int resumeWindow;
  private long resumePosition;
  private Uri uri;
  /**
   * Built once in onCreate and passed to each new player in initializePlayer.
   */
  private com.google.android.exoplayer2.audio.i mPlaybackAttributes;

  private FirebaseAnalytics mFirebaseAnalytics;


  // Activity lifecycle

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.player_activity);

    findViewById(R.id.root);
    Intent intent = getIntent();
    String action = intent.getAction();

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


    // Only ACTION_VIEW sets uri, the data source factory and playerView. Other actions show a toast
    // and close the activity, since the later lifecycle calls read these fields.
    if (ACTION_VIEW.equals(action)) {
      // Uri.parse throws a NullPointerException if the uri extra is absent.
      uri = Uri.parse(intent.getStringExtra("uri"));
      shouldAutoPlay = true;
      // Without this, resumeWindow would keep its default 0, and initializePlayer would treat that
      // as a saved resume point.
      clearResumePosition();

      mediaDataSourceFactory = buildDataSourceFactory();
      mainHandler = new Handler();
      // Installed only when another handler is the current default; the same static manager is
      // reused across instances.
      if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
        CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
      }
      com.google.android.exoplayer2.audio.i.b_2 audioAttributes =
              new com.google.android.exoplayer2.audio.i.b_2();
      audioAttributes.c(AudioAttributes.USAGE_MEDIA);
      audioAttributes.b(AudioAttributes.CONTENT_TYPE_MOVIE);
      mPlaybackAttributes = audioAttributes.a();

      playerView = findViewById(R.id.player_view);
      playerView.setControllerVisibilityListener(this);
      playerView.requestFocus();


    } else {
      showToast(getString(R.string.unexpected_intent_action, action));
      finish();
    }
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {}


  @Override
  public void onNewIntent(Intent intent) {
    // Releasing and clearing here means the next initializePlayer, from onStart or onResume,
    // builds a player for the new uri without the previous URI's resume point.
    releasePlayer();
    shouldAutoPlay = true;
    clearResumePosition();
    setIntent(intent);
    uri = Uri.parse(intent.getStringExtra("uri"));
  }

  @Override
  public void onStart() {
    super.onStart();

    // After onStop has released the player, this builds a new one; if a player still exists,
    // initializePlayer only attaches a fresh media source.
    initializePlayer();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The guard avoids setting up twice after onStart; a build is needed here when onPause
    // released the player without an onStop in between.
    if (player == null) {
      initializePlayer();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    releasePlayer();

  }

  @Override
  public void onStop() {
    super.onStop();
    // releasePlayer does nothing when player is null, so the second call after onPause has no
    // effect.
    releasePlayer();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the first result is checked; a denial shows a toast and closes the activity.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      initializePlayer();
    } else {
      showToast(R.string.storage_permission_denied);
      finish();
    }
  }

  // Activity input

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // See whether the player view wants to handle media or DPAD keys events.
    return super.dispatchKeyEvent(event) || playerView.dispatchKeyEvent(event);
  }

  public boolean landscapeOrientation;
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // setSystemUiVisibility replaces the whole flag set, so each branch fully defines the bars'
    // state; other orientation values change neither the flags nor landscapeOrientation.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

      landscapeOrientation = true;

      View v = this.getWindow().getDecorView();
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
              View.SYSTEM_UI_FLAG_FULLSCREEN |
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );

    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

      landscapeOrientation = false;

      View v= this.getWindow().getDecorView();
      // Only layout flags remain, so content stays laid out behind the bars while the bars hidden
      // in landscape show again.
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );

    }
  }
  private void initializePlayer() {

    // The player, track selector and listener are created only when none exists; the media source
    // below is rebuilt on every call.
    if (player == null) {

      a_2.d_2 adaptiveTrackSelectionFactory = new a_2.d_2();
      c_2.d_2 trackSelectorBuilder = new c_2.d_2(this);
      trackSelector = new c_2(this,adaptiveTrackSelectionFactory);
      c_2.c_3 params = trackSelectorBuilder.a();
      trackSelector.I(params);

      z renderersFactory = new z(this);
      w0.b_2 playerBuilder = new w0.b_2(this, renderersFactory);
      playerBuilder.b(trackSelector);
      player = playerBuilder.a();
      // Registering this activity as playback preparer makes PlayerView call preparePlayback.
      playerView.setPlayer(player);
      playerView.setPlaybackPreparer(this);

      player.E0( mPlaybackAttributes, true);

      player.P(shouldAutoPlay);

      player.Z();
      player.L(new PlayerEventListener());
    }
    w mediaSource = buildMediaSource(uri);

    // Example: after a release that saved window 0, resumeWindow is 0, so F receives window 0 and
    // the saved position, and z0's second argument is false. After clearResumePosition the window
    // is -1, so F is skipped and that argument is true.
    boolean haveResumePosition = resumeWindow != -1;
    if (haveResumePosition) {
      player.F(resumeWindow, resumePosition);
    }
    player.z0(mediaSource, !haveResumePosition, false);
    inErrorState = false;
  }



  private j.a_2 buildDataSourceFactory() {
    return ((DemoApplication) getApplication()).buildDataSourceFactory();
  }

  private w buildMediaSource(Uri uri) {
    // A type outside 0 to 3, such as 4, reaches the default branch and throws
    // IllegalStateException out of initializePlayer and whichever lifecycle method called it.
    int type = g0.b0(uri);
    switch (type) {
      case 0:
        return
            new DashMediaSource.Factory(mediaDataSourceFactory).a(uri);
      case 1:
        return
            new SsMediaSource.Factory(mediaDataSourceFactory).a(uri);
      case 2:
        return
             new HlsMediaSource.Factory(mediaDataSourceFactory).a(uri);
      case 3:
        return
            new t.b_2(mediaDataSourceFactory)
                 .a(uri);
      default:
        {
          throw new IllegalStateException("Unsupported type: " + type);
        }
    }
  }

  private void releasePlayer() {
    if (player != null) {
      // State is read from the player before A0 is called, since these values are used after the
      // player is gone.
      shouldAutoPlay = player.G();
      updateResumePosition();
      player.A0();
      player = null;
      // Nulling both makes the next initializePlayer build a fresh player and track selector.
      trackSelector = null;
    }
  }

  private void updateResumePosition() {
    if (player != null) {
      resumeWindow = player.O();
      // A negative reading is stored as 0, so -5 becomes 0.
      resumePosition = Math.max(0, player.R());
    }
  }

  private void clearResumePosition() {
    resumeWindow = -1;
    // Set together with the -1 window, so initializePlayer never passes this value to the player.
    resumePosition = -9223372036854775807L;
  }

  /**
   * Registered on each new player in initializePlayer; every callback body is empty, so player
   * events change no state in this activity.
   */
  private class PlayerEventListener implements n0.a_2 {

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.g0 trackGroups,
                                com.google.android.exoplayer2.f1.h trackSelections) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
      // Do nothing.
    }



    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onTimelineChanged(x0 timeline, Object manifest, int reason) {
      // Do nothing.
    }

    @Override
    public void onTimelineChanged(x0 timeline, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(k0 playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }
  }

  @Override
  public void preparePlayback() {
    // PlayerView calls this through the preparer registered in initializePlayer.
    player.C0();
  }

  private void showToast(int messageId) {
    showToast(getString(messageId));
  }

  private void showToast(String message) {
    // The application context lets the toast stay visible after the callers above finish the
    // activity.
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
  }

  private void showControls() {
  }

  @Override
  public void onVisibilityChange(int visibility) {

  }

}
