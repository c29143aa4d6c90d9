// Stand-in for ExoPlayer's SimpleExoPlayer (not served): decodes and plays no audio, but prepares
// by opening its media source off the main thread, keeps play-when-ready and a position that runs
// with the clock while ready and playing, learns a local file's duration, and tells its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.i;
import com.google.android.exoplayer2.f1.c_2;
import com.google.android.exoplayer2.source.w;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * States: 1 idle, 2 buffering, 3 ready, 4 ended. Listeners are called on the thread of the call
 * that changed something, and on the main thread for what happens later (ready, error, ended).
 */
public class w0 {

  private static final long TIME_UNSET = -9223372036854775807L;
  /** Nominal bitrate in kbit/s (bits per ms) that turns a local file's length into a duration. */
  private static final long NOMINAL_KBITS_PER_SECOND = 128;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final CopyOnWriteArrayList<n0.a_2> listeners = new CopyOnWriteArrayList<>();
  private final Runnable endCheck = this::checkEnded;
  private final z renderersFactory;
  private final c_2 trackSelector;

  private volatile boolean playWhenReady;
  private volatile int state = 1;
  private volatile long durationMs = TIME_UNSET;
  /** The position when the clock last started or stopped; guarded by this. */
  private long positionMs;
  /** elapsedRealtime when the clock started, or -1 while it is stopped; guarded by this. */
  private long clockStartMs = -1;
  private int windowIndex;
  private w source;
  /** Counts prepares and releases, so that an open finishing after a newer one is dropped. */
  private int generation;

  private i audioAttributes;
  private boolean handleAudioFocus;
  private int wakeMode;
  private boolean handleAudioBecomingNoisy;

  private w0(z renderersFactory, c_2 trackSelector) {
    this.renderersFactory = renderersFactory;
    this.trackSelector = trackSelector;
  }

  /** Adds a listener. */
  public void L(n0.a_2 listener) {
    listeners.add(listener);
  }

  /** Sets play-when-ready; listeners hear it when it changes. */
  public void P(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    long position = R();
    this.playWhenReady = playWhenReady;
    setPosition(position);
    scheduleEnd();
    for (n0.a_2 listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, state);
    }
  }

  /** Play-when-ready. */
  public boolean G() {
    return playWhenReady;
  }

  /**
   * Prepares with the source: the state turns buffering, the source is opened on a background
   * thread, and the main thread then reports ready or the error. resetPosition starts at window 0,
   * position 0; resetState has nothing more to clear, as the duration is learned anew each time.
   */
  public void z0(w mediaSource, boolean resetPosition, boolean resetState) {
    source = mediaSource;
    int run = ++generation;
    durationMs = TIME_UNSET;
    setState(2);
    if (resetPosition) {
      windowIndex = 0;
      setPosition(0);
    }
    new Thread(() -> open(mediaSource, run), "player-prepare").start();
  }

  /** Prepares again with the last source, keeping the position. */
  public void C0() {
    if (source != null) {
      z0(source, false, false);
    }
  }

  /** The position in ms, running with the clock while ready and playing, at most the duration. */
  public synchronized long R() {
    long position = positionMs;
    if (clockStartMs >= 0) {
      position += SystemClock.elapsedRealtime() - clockStartMs;
    }
    long duration = durationMs;
    return duration == TIME_UNSET ? position : Math.min(position, duration);
  }

  /** Seeks in the current window. */
  public void s(long positionMs) {
    F(windowIndex, positionMs);
  }

  /** Seeks to a position in a window; an ended player is ready again. */
  public void F(int windowIndex, long positionMs) {
    this.windowIndex = windowIndex;
    setPosition(Math.max(0, positionMs));
    if (state == 4) {
      setState(3);
    } else {
      scheduleEnd();
    }
  }

  /** The duration in ms: a local file's length at the nominal bitrate, else unknown. */
  public long B() {
    return durationMs;
  }

  /** The window index. */
  public int O() {
    return windowIndex;
  }

  /** Releases: idle, no listeners, and a pending open or end is dropped. */
  public void A0() {
    generation++;
    mainHandler.removeCallbacks(endCheck);
    listeners.clear();
    source = null;
    long position = R();
    state = 1;
    setPosition(position);
  }

  public void E0(i audioAttributes, boolean handleAudioFocus) {
    this.audioAttributes = audioAttributes;
    this.handleAudioFocus = handleAudioFocus;
  }

  public void J0(int wakeMode) {
    this.wakeMode = wakeMode;
  }

  public void F0(boolean handleAudioBecomingNoisy) {
    this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
  }

  /** Takes nothing and keeps nothing. */
  public void Z() {
  }

  /** Runs on the background thread; posts the outcome to the main thread. */
  private void open(w mediaSource, int run) {
    try {
      long length = mediaSource.open();
      post(run, () -> ready(mediaSource, length));
    } catch (IOException e) {
      post(run, () -> failed(e));
    } catch (RuntimeException e) {
      post(run, () -> failed(new IOException(e)));
    }
  }

  private void post(int run, Runnable outcome) {
    mainHandler.post(() -> {
      if (run == generation) {
        outcome.run();
      }
    });
  }

  private void ready(w mediaSource, long length) {
    String scheme = mediaSource.uri.getScheme();
    boolean network = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    if (!network && length >= 0) {
      durationMs = length * 8 / NOMINAL_KBITS_PER_SECOND;
    }
    setState(3);
  }

  private void failed(IOException cause) {
    setState(1);
    ExoPlaybackException error = ExoPlaybackException.ofSource(cause);
    for (n0.a_2 listener : listeners) {
      listener.onPlayerError(error);
    }
  }

  /** Changes the state, keeping the position, and tells listeners when it differs. */
  private void setState(int newState) {
    if (state == newState) {
      return;
    }
    long position = R();
    state = newState;
    setPosition(position);
    scheduleEnd();
    for (n0.a_2 listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, newState);
    }
  }

  /** Sets the position; the clock runs from now on while ready and playing. */
  private synchronized void setPosition(long position) {
    positionMs = position;
    clockStartMs = state == 3 && playWhenReady ? SystemClock.elapsedRealtime() : -1;
  }

  /** Times the end of a known duration while ready and playing. */
  private void scheduleEnd() {
    mainHandler.removeCallbacks(endCheck);
    long duration = durationMs;
    if (state == 3 && playWhenReady && duration != TIME_UNSET) {
      mainHandler.postDelayed(endCheck, Math.max(0, duration - R()));
    }
  }

  private void checkEnded() {
    if (R() >= durationMs) {
      setState(4);
    } else {
      scheduleEnd();
    }
  }

  /** Builds a player. */
  public static final class b_2 {

    private final z renderersFactory;
    private c_2 trackSelector;

    public b_2(Context context) {
      this(context, null);
    }

    public b_2(Context context, z renderersFactory) {
      this.renderersFactory = renderersFactory;
    }

    /** Sets the track selector. */
    public b_2 b(c_2 trackSelector) {
      this.trackSelector = trackSelector;
      return this;
    }

    public w0 a() {
      return new w0(renderersFactory, trackSelector);
    }
  }
}
