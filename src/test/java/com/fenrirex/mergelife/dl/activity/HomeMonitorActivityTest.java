/*
 * These tests open the camera screen with Robolectric and native graphics, first choosing how
 * ShadowJLTun connects: P2P, RELAY or FAIL. Each test then polls activity.state and checks the
 * drawn pixels. coloursIn draws the window into a bitmap, saves it as a PNG under target/, and
 * counts distinct colours sampled on a 4-pixel grid inside the picture view. A count above 4 is
 * taken to mean video was drawn and not a flat background. Other tests cover capture and the image
 * viewer, recording and playback, pan-tilt codes reaching the home box after a login against a
 * StubServer, and how the viewer handles missing or late-written images. The controller field
 * holds whichever activity open built, so close can tear it down.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.jni.JLTun;
import com.fenrirex.mergelife.stubs.CameraControlHandler;
import com.fenrirex.mergelife.stubs.ShadowISdkPlayer;
import com.fenrirex.mergelife.stubs.ShadowJLTun;
import com.fenrirex.mergelife.stubs.StubHomeBox;
import com.fenrirex.mergelife.stubs.StubServer;
import com.fenrirex.mergelife.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ISdk.ISdkPlayer;

/** The camera screen as the device list opens it, with the tunnel and decoder stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMonitorActivityTest {

    /**
     * USER names the per-user directory under FileUtils.rootDir where captures and recordings are
     * written, and is the account in the pan-tilt test; CAMERA is passed as MonitorObject.
     */
    static final String USER = "10001";
    static final String CAMERA = "cam-01";

    private ActivityController<HomeMonitorActivity> controller;

    @Before
    public void freeSpace() {
        // Registers block counts for the external directory, so StatFs queries against it report
        // available space.
        ShadowStatFs.registerStats(FileUtils.externalDir, 100000, 100000, 100000);
    }

    @After
    public void close() {
        // Stays null in tests that never call open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    HomeMonitorActivity open(ShadowJLTun.Route route) {
        // route is static on the shadow and read when the activity connects, so it is set before
        // setup; tests that reconnect change it first.
        ShadowJLTun.route = route;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMonitorActivity.class)
                .putExtra("MonitorObject", CAMERA).putExtra("MonitorUser", USER);
        controller = Robolectric.buildActivity(HomeMonitorActivity.class, intent).setup();
        return controller.get();
    }

    /** Draws the screen and counts the colours inside the picture area. */
    static int coloursIn(Activity activity, View picture, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The PNG is only written out for inspection; the count is taken from the in-memory
        // bitmap.
        try (FileOutputStream out = new FileOutputStream("target/" + png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Rect area = new Rect();
        // The global visible rect is in window coordinates, which match the decor bitmap's pixels.
        picture.getGlobalVisibleRect(area);
        Set<Integer> colours = new HashSet<>();
        // Sampling every fourth pixel on both axes checks one pixel in 16; a 400x260 area gives
        // 100x65 = 6500 samples.
        for (int y = area.top; y < area.bottom; y += 4) {
            for (int x = area.left; x < area.right; x += 4) {
                colours.add(screen.getPixel(x, y));
            }
        }
        return colours.size();
    }

    @Test
    public void p2pConnectsAndShowsVideo() throws Exception {
        HomeMonitorActivity activity = open(ShadowJLTun.Route.P2P);
        await(() -> activity.state == ConnectState.Success);
        assertEquals(View.GONE, activity.waitLayer.getVisibility());
        // Success alone does not mean a frame has been drawn, so time is given for decoded frames
        // to reach the view.
        Thread.sleep(300);
        assertTrue(coloursIn(activity, activity.videoArea, "monitor-p2p.png") > 4);
    }

    @Test
    public void relayConnectsAndShowsVideo() throws Exception {
        HomeMonitorActivity activity = open(ShadowJLTun.Route.RELAY);
        await(() -> activity.state == ConnectState.Success);
        // Over relay, data comes through recvDataThread, which must still be running once
        // connected.
        assertTrue(activity.recvDataThread.isAlive());
        Thread.sleep(300);
        assertTrue(coloursIn(activity, activity.videoArea, "monitor-relay.png") > 4);
    }

    @Test
    @Config(qualifiers = "w400dp-h436dp")
    public void wideRelayPictureAfterP2pStartsAtTheAreasLeftEdge() throws Exception {
        // the 4:3 P2P picture is centred across the wider area (400x260)
        HomeMonitorActivity activity = open(ShadowJLTun.Route.P2P);
        await(() -> activity.state == ConnectState.Success);
        Thread.sleep(300);
        // The activity is stopped and restarted so the camera's new resolution and the relay route
        // take effect on the next connect, which the tap on waitLayer starts.
        controller.pause().stop();
        // the camera set to 1280x720, the reconnect goes by relay: the 16:9 picture fills the width
        JLTun.setMonitorParam(CAMERA, 10, 80, ISdkPlayer.VIDEO_RESOLUTION_720P);
        ShadowJLTun.route = ShadowJLTun.Route.RELAY;
        controller.restart().resume();
        activity.waitLayer.performClick();
        await(() -> activity.state == ConnectState.Success);
        // Polled, since the first relay frame lands some time after the state turns Success.
        await(() -> coloursIn(activity, activity.videoArea, "monitor-720p.png") > 4);
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        Rect area = new Rect();
        activity.videoArea.getGlobalVisibleRect(area);
        // Sampled 2 pixels inside the area's left edge at mid-height; white there shows the 16:9
        // picture starts at the area's edge rather than at the offset used by the earlier centred
        // 4:3 layout.
        assertEquals(Color.WHITE, screen.getPixel(area.left + 2, area.centerY())); // its first bar
    }

    @Test
    public void failureShowsRetryThatReconnects() throws Exception {
        HomeMonitorActivity activity = open(ShadowJLTun.Route.FAIL);
        await(() -> activity.state == ConnectState.Failed);
        // The status line shows exactly the activity's failedText.
        assertEquals(activity.failedText, activity.statusText.getText().toString());
        ShadowJLTun.route = ShadowJLTun.Route.P2P;
        // A tap on the wait layer retries, this time over P2P.
        activity.waitLayer.performClick();
        await(() -> activity.state == ConnectState.Success);
    }

    @Test
    public void captureWritesJpegThatTheViewerShows() throws Exception {
        HomeMonitorActivity activity = open(ShadowJLTun.Route.P2P);
        await(() -> activity.state == ConnectState.Success);
        Thread.sleep(200);
        activity.captureButton.performClick();
        File dir = new File(FileUtils.rootDir + USER + "/Monitor/Image/");
        // The capture is written asynchronously; the test polls until the user's image directory
        // lists a file.
        await(() -> dir.list() != null && dir.list().length > 0);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(new File(dir, dir.list()[0]))) {
            in.read(head);
        }
        // FF D8 is the JPEG start-of-image marker.
        assertTrue("JPEG", (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8);
        // soundPool is private to captureSound, so it is read by reflection to check that the
        // capture sound was played.
        Object pool = ReflectionHelpers.getField(activity.captureSound, "soundPool");
        assertTrue(shadowOf((SoundPool) pool).wasResourcePlayed(R.raw.capture));

        // A long press starts the viewer; the intent it sends is taken from the shadow and used to
        // build that activity.
        activity.captureButton.performLongClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        MonitorViewerActivity pictures =
                Robolectric.buildActivity(MonitorViewerActivity.class, viewer).setup().get();
        assertEquals(1, pictures.gallery.getCount());
        ImageView shown = (ImageView) pictures.switcher.getCurrentView();
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void recordingIsListedAndPlayedBack() throws Exception {
        HomeMonitorActivity activity = open(ShadowJLTun.Route.P2P);
        await(() -> activity.state == ConnectState.Success);
        activity.recordButton.performClick();
        assertEquals(View.VISIBLE, activity.recordLayer.getVisibility());
        // The timer text reaching 00:00:01 shows the recording has run for a second before it is
        // stopped.
        await(() -> "00:00:01".equals(activity.recordTimeText.getText().toString()));
        activity.recordButton.performClick();
        assertEquals(View.GONE, activity.recordLayer.getVisibility());

        Intent intent = new Intent(activity, MonitorVideoActivity.class).putExtra("MonitorUser", USER);
        ActivityController<MonitorVideoActivity> playback =
                Robolectric.buildActivity(MonitorVideoActivity.class, intent).setup();
        MonitorVideoActivity video = playback.get();
        // The one recording made above is listed, as an .avi file.
        assertEquals(1, video.fileList.getCount());
        assertTrue(video.files[0].endsWith(".avi"));
        View item = video.fileList.getChildAt(0);
        video.fileList.performItemClick(item, 0, 0);
        await(() -> video.player.isFilePlaying());
        Thread.sleep(300);
        assertTrue(coloursIn(video, video.videoContainer, "playback.png") > 4);
        // the list has slid away: a tap on the picture brings it back, a tap on the item stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        video.videoContainer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        video.fileList.performItemClick(item, 0, 0);
        await(() -> !video.player.isFilePlaying());
        // played again to its end: the second native player takes the place of the first
        video.fileList.performItemClick(item, 0, 0);
        await(() -> video.player.isFilePlaying());
        await(() -> !video.player.isFilePlaying());
        // After playing to the end a second time, the shadow tracks a single native player, so the
        // first was replaced rather than kept alongside.
        assertEquals(1, ((ShadowISdkPlayer) Shadow.extract(video.player)).players.size());
        playback.pause().stop().destroy();
    }

    @Test
    public void panTiltCodesReachTheHomeBox() throws Exception {
        StubServer server = new StubServer(0);
        try {
            server.addAccount(USER, "pw123", "张三");
            CameraControlHandler camera = StubHomeBox.install(server).camera;
            // Logs in before the screen opens: the handler given to connect sends the login, and a
            // non-null session id shows it succeeded, so the camera commands have a session to go
            // out on.
            IMClientApp.getInstance().initChatManager();
            ClientManager manager = IMClientApp.getInstance().getChatManager();
            manager.switchAccount(USER);
            Connector connector = manager.getConnector();
            connector.setServer("127.0.0.1", server.getPort());
            connector.connect(new Handler(Looper.getMainLooper(), msg ->
                    connector.sendLogin(new LoginRequest(USER, "pw123"))));
            await(() -> manager.getSessionId() != null);

            HomeMonitorActivity activity = open(ShadowJLTun.Route.P2P);
            activity.ctrlLeftButton.performClick();
            activity.ctrlRightButton.performClick();
            activity.ctrlUpButton.performClick();
            activity.ctrlDownButton.performClick();
            // Four taps send codes 1 to 4 in the order left, right, up, down; a long press on up
            // sends 8, and the finger lifting sends 0, six codes in all.
            activity.ctrlUpButton.performLongClick();
            activity.ctrlUpButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            await(() -> camera.codes(CAMERA).size() == 6);
            assertEquals(Arrays.asList(1, 2, 3, 4, 8, 0), camera.codes(CAMERA));
            connector.close();
        } finally {
            server.close();
        }
    }

    /**
     * Builds the image viewer for any user, with the same camera.
     */
    static MonitorViewerActivity viewer(String user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorViewerActivity.class)
                .putExtra("MonitorObject", CAMERA).putExtra("MonitorUser", user);
        return Robolectric.buildActivity(MonitorViewerActivity.class, intent).setup().get();
    }

    @Test
    public void viewerOpensEmptyForAUserWithoutImages() {
        // No image directory exists for this user, so the gallery opens with zero items.
        assertEquals(0, viewer("10002").gallery.getCount());
    }

    @Test
    public void imageThatFailedToDecodeIsReadAgain() throws Exception {
        File dir = new File(FileUtils.rootDir + "10003/Monitor/Image/");
        dir.mkdirs();
        File image = new File(dir, "image1.jpg");
        // The file exists but is empty when the viewer lists it, so its first decode fails; after
        // real JPEG data is written, loadBitmap has to decode it again and return a bitmap.
        new FileOutputStream(image).close(); // not written yet when the viewer opens
        MonitorViewerActivity pictures = viewer("10003");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertNotNull(pictures.loadBitmap("image1.jpg"));
    }
}
