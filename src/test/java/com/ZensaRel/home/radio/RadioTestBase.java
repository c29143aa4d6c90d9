/*
 * Each test gets a fresh loopback HTTP server on a free port and a JSON database file whose path
 * goes to the app through a system property. startApp then builds MainActivity and, if it asked
 * for one, MyService. The service's media session is wired into ShadowTransportControls. The
 * helpers find views and the notification, and waitFor polls the main looper until the app's
 * background work lands. The @After method undoes all of this so state doesn't leak into the next
 * test.
 */
package com.ZensaRel.home.radio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android joins it: MainActivity over a database file, MyService, and a stream
 * server on this machine whose links end in /missing for a stream that can't be opened, and in
 * /held for one that answers once {@code held} is counted down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTransportControls.class)
public abstract class RadioTestBase {
    /**
     * Resolved against the working directory, so the file exists only when tests run from the
     * module folder.
     */
    static final String LOGO = new File("src/main/res/drawable/soundwave.png").getAbsolutePath();
    /**
     * Body length of each answered request; the body is all zero bytes.
     */
    static final int STREAM_BYTES = 20000;

    HttpServer server;
    /**
     * A /held request blocks its server thread here until countDown, which a test may call and
     * teardown always calls.
     */
    final CountDownLatch held = new CountDownLatch(1);
    String base;
    ActivityController<MainActivity> main;
    ServiceController<MyService> service;

    @Before
    public void startServerAndDatabase() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path's ending is checked, so base + "/a/missing" also gets the 404.
            boolean missing = exchange.getRequestURI().getPath().endsWith("/missing");
            if (exchange.getRequestURI().getPath().endsWith("/held")) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // For /missing, 404 with length -1 sends no body; otherwise 200 with a fixed length of
            // 20000, which the write below fills.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : STREAM_BYTES);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                if (!missing) {
                    out.write(new byte[STREAM_BYTES]);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        database(base + "/two");
    }

    /** Ends what the test started; LocalBroadcastManager, EventBus and Glide outlive a test. */
    @After
    public void stopAppAndServer() {
        // A test may already have destroyed the activity; otherwise the lifecycle is run down in
        // order.
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // Resets Glide's singleton so the next test doesn't reuse one tied to this test's
        // application.
        Glide.tearDown();
        // Frees any handler thread still blocked on /held.
        held.countDown();
        server.stop(0);
        // So nothing later reads this test's temporary database file.
        System.clearProperty("firebase.database.file");
    }

    /** Three stations whose links are on the stream server (the second one's link given) and one TV channel. */
    void database(String secondLink) throws Exception {
        // Every station shares the logo and urls "Links"; the Links object below holds one link
        // per station title.
        String station = "{\"title\":\"%s\",\"imageRsId\":\"" + LOGO + "\",\"urls\":\"Links\"}";
        String json = "{\"ListData\":[" + String.format(station, "One") + "," + String.format(station, "Two") + ","
                + String.format(station, "Three") + "],\"Links\":{\"One\":\"" + base + "/one\",\"Two\":\""
                + secondLink + "\",\"Three\":\"" + base + "/three\"},\"TVData\":[{\"title\":\"Coast\","
                + "\"imageRsId\":\"" + LOGO + "\",\"urls\":\"" + base + "/coast/index.m3u8\"}]}";
        // The file is deleted when the JVM exits; only its path is handed on, through the
        // property.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** Launches MainActivity, waits for its list and starts the service it asks for. */
    MainActivity startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Three rows mean the three stations from database() have loaded; waitFor idles the looper
        // meanwhile.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        // Robolectric only records a started service, so MyService is built and its onStartCommand
        // run here.
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
            MediaSessionCompat session = ReflectionHelpers.getField(service.get(), "mediaSession");
            // Gives ShadowTransportControls the framework session whose callback stub it calls.
            ShadowTransportControls.session = (MediaSession) session.getMediaSession();
        }
        return main.get();
    }

    /** Opens the sliding menu and picks an entry. */
    void menu(int position) {
        main.get().findViewById(R.id.btnMenu).performClick();
        ListView menu = main.get().findViewById(R.id.menuList);
        // getView with a null convertView makes a fresh row to pass as the clicked view; the
        // position also serves as the id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title() {
        return notification().extras.getString("android.title");
    }

    RecyclerView list() {
        return main.get().findViewById(R.id.radioList);
    }

    View row(int position) {
        // RecyclerView creates holders only after layout, so this waits for the row to exist.
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    static android.app.Notification notification() {
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification was posted under id 210.
        return shadowOf(manager).getNotification(210);
    }

    /** Runs the main looper until the condition holds, letting background threads work. */
    static void waitFor(BooleanSupplier condition) {
        // A 10-second deadline with 10 ms sleeps, about 1000 rounds at most; each sleep gives
        // server and loader threads time to run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Adds the notification's title, when one is posted, to show what the app reported at the
        // time.
        fail("condition not reached" + (notification() == null ? "" : ", notification: " + title()));
    }
}
