package com.fenrirex.mergelife.stubs;

import android.os.Handler;
import android.os.Looper;

import com.fenrirex.mergelife.jni.JLTun;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native library libJLTun (a Robolectric shadow of jni/JLTun), the tunnel to the
 * camera. It makes no network call: startMonitor reports "connecting" and a second later, from its
 * own thread as the library does, a P2P connection, the start of the relay or a failure, as
 * {@link #route} says. While a relay runs, getTransMonitorData hands out one camera frame per chunk
 * at 10 a second (a 4-byte header, width and height as little-endian shorts, then RGB_565 pixels),
 * which ShadowISdkPlayer decodes. setMonitorParam answers through tunNotify with type 11.
 */
@Implements(JLTun.class)
public class ShadowJLTun {

    /** How startMonitor connects. */
    public enum Route { P2P, RELAY, FAIL }

    /** The way the next startMonitor goes; a test or a run sets it. */
    public static volatile Route route = Route.P2P;

    private static final AtomicLong sids = new AtomicLong();
    private static final Set<Long> stopped = ConcurrentHashMap.newKeySet();
    private static volatile long relaySid;
    /** Sessions up to this one belong to an earlier test and stay silent. */
    private static volatile long lastResetSid;
    private static volatile int resolution = 2;
    private static int frameSeq;
    private static long nextChunkAt;

    @Implementation
    protected static int initEnv(String devSvrAddr, int devSvrPort, String beSvrAddr, int beSvrPort,
            String myID, String devUsrPwd) {
        return 0;
    }

    @Implementation
    protected static long startMonitor(String hisID) {
        final long sid = sids.incrementAndGet();
        final Route way = route;
        Thread t = new Thread(() -> connect(sid, way), "JLTun-" + sid);
        t.setDaemon(true);
        t.start();
        return sid;
    }

    private static void connect(long sid, Route way) {
        JLTun.monitorNotify(sid, JLTun.TUN_MSG_START_CONN, null, 0, null, 0);
        // JLTun hands every notice in the one mTunInfo: the next waits until the screen has taken
        // this one; then opening the way to the camera takes a while, as it does on a network
        CountDownLatch taken = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(taken::countDown);
        try {
            taken.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        }
        pause(1000);
        if (stopped.contains(sid) || sid <= lastResetSid) {
            return;
        }
        switch (way) {
            case P2P:
                JLTun.monitorNotify(sid, JLTun.TUN_MSG_CONN_SUCCESS, "127.0.0.1", 6000, "127.0.0.1", 5000);
                break;
            case RELAY:
                relaySid = sid;
                JLTun.monitorNotify(sid, JLTun.TUN_MSG_MONITOR_VIDEO_TRANS_REQ, null, 0, null, 0);
                break;
            default:
                JLTun.monitorNotify(sid, JLTun.TUN_MSG_REQ_FAILED, null, 0, null, 0);
                break;
        }
    }

    @Implementation
    protected static void stopMonitor(long sid, String hisID) {
        stopped.add(sid);
        if (relaySid == sid) {
            relaySid = 0;
        }
    }

    /** Arguments as ConfirmSettingListener passes them: frame rate, bitrate, resolution code. */
    @Implementation
    protected static int setMonitorParam(String hisID, int tmParam, int tmVideo, int drop) {
        boolean ok = tmParam > 0 && tmVideo > 0 && drop >= 1 && drop <= 7;
        if (ok) {
            resolution = drop;
        }
        JLTun.mTunInfo.msgType = JLTun.TUN_MSG_MONITOR_PARAM_RESULT;
        JLTun.mTunInfo.userId = hisID;
        JLTun.mTunInfo.result = ok ? 0 : 1;
        JLTun.tunNotify();
        return 0;
    }

    @Implementation
    protected static byte[] getTransMonitorData() {
        if (relaySid == 0) {
            pause(50);
            return null;
        }
        long wait;
        synchronized (ShadowJLTun.class) {
            long now = System.currentTimeMillis();
            wait = Math.max(0, nextChunkAt - now);
            nextChunkAt = Math.max(now, nextChunkAt) + 100;
        }
        pause(wait);
        int[] size = ShadowISdkPlayer.frameSize(resolution);
        byte[] pixels = ShadowISdkPlayer.frame(frameSeq++, size[0], size[1]);
        return ByteBuffer.allocate(4 + pixels.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) size[0]).putShort((short) size[1]).put(pixels).array();
    }

    @Implementation
    protected static void uninit() {
        relaySid = 0;
    }

    @Resetter
    public static void reset() {
        route = Route.P2P;
        relaySid = 0;
        resolution = 2;
        lastResetSid = sids.get();
        stopped.clear();
        JLTun.setMonitorCallback(null);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
