package com.fenrirex.mergelife.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ISdk.ISdkPlayer;

/**
 * Stand-in for the native library libISdkPlayer (a Robolectric shadow of ISdk/ISdkPlayer), the
 * video decoder, and for the surface it draws on. The camera's stream is synthetic: after StartRTPLay
 * it makes frames (colour bars with a moving block) at the player's frame rate; on the relay path it
 * shows the frames that RecvTransVideo receives (ShadowJLTun's chunks). Each frame goes to
 * ISdkPlayer.drawImagebyte as RGB_565. Recorder(dir) writes the frames it shows into a new .avi
 * (RIFF, uncompressed 16-bit) in that folder until StopRecorder; PlayFile plays such a file back frame
 * by frame and returns at its end or on Stop. The surface: the view's holder draws into a bitmap that
 * the view shows as its background, and the surface counts as created once the view is attached.
 */
@Implements(ISdkPlayer.class)
public class ShadowISdkPlayer extends ShadowSurfaceView {

    private static final AtomicInteger handles = new AtomicInteger();

    @RealObject
    private ISdkPlayer player;

    private final BitmapHolder holder = new BitmapHolder();
    private final Set<Integer> stopped = ConcurrentHashMap.newKeySet();
    /** This view's native players that are not deleted. */
    public final Set<Integer> players = ConcurrentHashMap.newKeySet();
    private volatile int width = 320;
    private volatile int height = 240;
    private volatile int fps = 10;
    private volatile boolean live;
    private long nextFrameAt;
    private int frameSeq;
    private volatile byte[] received;
    private volatile AviWriter recorder;

    /** Frame size of a resolution code (ISdkPlayer.VIDEO_RESOLUTION_*). */
    static int[] frameSize(int code) {
        switch (code) {
            case 1: return new int[] {176, 144};
            case 3: return new int[] {352, 288};
            case 4: return new int[] {640, 480};
            case 5: return new int[] {720, 576};
            case 6: return new int[] {1280, 720};
            case 7: return new int[] {1920, 1080};
            default: return new int[] {320, 240};
        }
    }

    /** One synthetic camera picture, RGB_565 little-endian: eight colour bars and a white block. */
    static byte[] frame(int seq, int w, int h) {
        final short[] bars = {(short) 0xFFFF, (short) 0xFFE0, 0x07FF, 0x07E0, (short) 0xF81F,
            (short) 0xF800, 0x001F, 0x0000};
        ByteBuffer buf = ByteBuffer.allocate(w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        int block = h / 4;
        int bx = (seq * 8) % Math.max(1, w - block);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inBlock = x >= bx && x < bx + block && y >= h / 2 && y < h / 2 + block;
                buf.putShort(inBlock ? (short) 0xFFFF : bars[x * 8 / w]);
            }
        }
        return buf.array();
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        // Unlike Android's SurfaceView, which reports surfaceCreated later, once its window
        // surface exists, and sets no background of its own, this shadow installs a background
        // that draws the last posted frame and calls each callback's surfaceCreated at once on
        // attach.
        player.setBackground(new SurfaceDrawable());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Implementation
    protected int CreatePlayer(int type, int rate, int fps) {
        int[] size = frameSize(type);
        width = size[0];
        height = size[1];
        this.fps = fps > 0 ? fps : 10;
        int handle = handles.incrementAndGet();
        players.add(handle);
        return handle;
    }

    @Implementation
    protected int DeletePlayer(int handle) {
        players.remove(handle);
        return 0;
    }

    @Implementation
    protected int InitSDK() {
        return 0;
    }

    @Implementation
    protected int UnInitSDK() {
        StopRecorder(0);
        return 0;
    }

    @Implementation
    protected int StartRTPLay(int handle, String name, int port, int rtcpport, String localIP,
            int localport, int localrtcpport) {
        nextFrameAt = System.currentTimeMillis();
        live = true;
        return 0;
    }

    @Implementation
    protected int Stop(int handle) {
        stopped.add(handle);
        live = false;
        return 0;
    }

    @Implementation
    protected int StopTransVideo(int handle) {
        return Stop(handle);
    }

    @Implementation
    protected int RecvTransVideo(int handle, byte[] buffer, int size) {
        ByteBuffer buf = ByteBuffer.wrap(buffer, 0, size).order(ByteOrder.LITTLE_ENDIAN);
        int w = buf.getShort();
        int h = buf.getShort();
        if (w <= 0 || h <= 0 || size < 4 + w * h * 2) {
            return -1;
        }
        byte[] pixels = new byte[w * h * 2];
        buf.get(pixels);
        synchronized (this) {
            width = w;
            height = h;
            received = pixels;
        }
        return size;
    }

    @Implementation
    protected int VideoCheck(int handle, int statu) {
        if (stopped.contains(handle)) {
            return 0;
        }
        return received != null || (live && System.currentTimeMillis() >= nextFrameAt) ? 1 : 0;
    }

    @Implementation
    protected void UpdateVideo(int handle, Canvas c) {
        byte[] pixels;
        int w;
        int h;
        synchronized (this) {
            w = width;
            h = height;
            if (received != null) {
                pixels = received;
                received = null;
            } else if (live) {
                pixels = frame(frameSeq++, w, h);
                nextFrameAt += 1000 / fps;
            } else {
                return;
            }
        }
        show(pixels, w, h);
    }

    private void show(byte[] pixels, int w, int h) {
        AviWriter rec = recorder;
        if (rec != null) {
            rec.write(pixels, w, h);
        }
        player.drawImagebyte(pixels, w, h);
    }

    /** fname is the folder to record into; the file is named by the time. */
    @Implementation
    protected int Recorder(int handle, String fname) {
        File dir = new File(fname);
        dir.mkdirs();
        String name = "video" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".avi";
        try {
            recorder = new AviWriter(new File(dir, name), width, height, fps);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int StopRecorder(int handle) {
        AviWriter rec = recorder;
        recorder = null;
        if (rec != null) {
            rec.close();
        }
        return 0;
    }

    @Implementation
    protected int PlayFile(int handle, String fname) {
        try (RandomAccessFile in = new RandomAccessFile(fname, "r")) {
            int w = 0;
            int h = 0;
            long frameMs = 100;
            while (!stopped.contains(handle)) {
                String id = fourcc(in);
                int size = Integer.reverseBytes(in.readInt());
                if (id.equals("RIFF") || id.equals("LIST")) {
                    fourcc(in);
                } else if (id.equals("avih")) {
                    frameMs = Math.max(1, Integer.reverseBytes(in.readInt()) / 1000);
                    in.skipBytes(size - 4);
                } else if (id.equals("strf")) {
                    in.skipBytes(4);
                    w = Integer.reverseBytes(in.readInt());
                    h = Math.abs(Integer.reverseBytes(in.readInt()));
                    in.skipBytes(size - 12);
                } else if (id.equals("00db") && size == w * h * 2) {
                    byte[] pixels = new byte[size];
                    in.readFully(pixels);
                    show(pixels, w, h);
                    Thread.sleep(frameMs);
                } else {
                    in.skipBytes(size + (size & 1));
                }
            }
            return 0;
        } catch (EOFException e) {
            return 0;
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    private static String fourcc(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** AVI file of uncompressed RGB_565 frames; the sizes and counts are filled in on close. */
    static final class AviWriter {
        private final RandomAccessFile out;
        private final int width;
        private final int height;
        private int frames;

        AviWriter(File file, int width, int height, int fps) throws IOException {
            this.width = width;
            this.height = height;
            int frameBytes = width * height * 2;
            ByteBuffer b = ByteBuffer.allocate(236).order(ByteOrder.LITTLE_ENDIAN);
            b.put(ascii("RIFF")).putInt(0).put(ascii("AVI "));
            b.put(ascii("LIST")).putInt(204).put(ascii("hdrl"));
            b.put(ascii("avih")).putInt(56).putInt(1000000 / fps).putInt(frameBytes * fps).putInt(0)
                .putInt(0).putInt(0).putInt(0).putInt(1).putInt(frameBytes).putInt(width).putInt(height)
                .putInt(0).putInt(0).putInt(0).putInt(0);
            b.put(ascii("LIST")).putInt(128).put(ascii("strl"));
            b.put(ascii("strh")).putInt(56).put(ascii("vids")).put(ascii("DIB ")).putInt(0).putShort((short) 0)
                .putShort((short) 0).putInt(0).putInt(1).putInt(fps).putInt(0).putInt(0).putInt(frameBytes)
                .putInt(-1).putInt(frameBytes).putShort((short) 0).putShort((short) 0)
                .putShort((short) width).putShort((short) height);
            b.put(ascii("strf")).putInt(52).putInt(40).putInt(width).putInt(-height).putShort((short) 1)
                .putShort((short) 16).putInt(3).putInt(frameBytes).putInt(0).putInt(0).putInt(0).putInt(0)
                .putInt(0xF800).putInt(0x07E0).putInt(0x001F);
            b.put(ascii("LIST")).putInt(4).put(ascii("movi"));
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(b.array());
        }

        synchronized void write(byte[] pixels, int w, int h) {
            if (w != width || h != height) {
                return;
            }
            try {
                out.write(ascii("00db"));
                out.writeInt(Integer.reverseBytes(pixels.length));
                out.write(pixels);
                frames++;
            } catch (IOException e) {
                close();
            }
        }

        synchronized void close() {
            try {
                long length = out.length();
                patch(4, (int) (length - 8));
                patch(48, frames);
                patch(140, frames);
                patch(228, (int) (length - 232));
                out.close();
            } catch (IOException ignored) {
                // the file stays as far as it was written
            }
        }

        private void patch(long at, int value) throws IOException {
            out.seek(at);
            out.writeInt(Integer.reverseBytes(value));
        }

        private static byte[] ascii(String s) {
            return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        }
    }

    /** The surface: frames are drawn into a bitmap of the view's size. */
    private final class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        private Bitmap back;
        private volatile Bitmap front;

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            int w = player.getWidth();
            int h = player.getHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            if (back == null || back.getWidth() != w || back.getHeight() != h) {
                back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(back);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            front = back.copy(Bitmap.Config.ARGB_8888, false);
            player.postInvalidate();
        }
    }

    /** Shows the surface's last posted frame in the view. */
    private final class SurfaceDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            Bitmap frame = holder.front;
            if (frame != null) {
                canvas.drawBitmap(frame, null, getBounds(), null);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
