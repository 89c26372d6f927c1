/*
 * Shows video from a native player library on an Android surface, with the native player addressed
 * by the integer handle kept in mPlayerHandle. startPlay and createTransPlayer replace that handle
 * and start a VideoPlay thread. That thread waits for the surface, opens an RTP stream unless
 * frames are pushed in through recvTransVideo, and polls VideoCheck until mbPlaystate turns
 * negative. playFile does the same for a local file on a FilePlay thread. Frames given to
 * drawImagebyte are fitted into the rectangle from setRect through a cached Matrix. A pending
 * Capture request hands one frame to msgHandler, which writes it as a JPEG.
 */
package ISdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.FileUtils;
import com.fenrirex.mergelife.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ISdkPlayer extends SurfaceView implements 
SurfaceHolder.Callback{
	private final int PLAYS_L_THRDRUN = 0;
	private final int PLAYS_L_ = 1;
	public static final int DEFAULT_FPS = 10;
	public static final int DEFAULT_BAUDRATE = 80;
    public static final int VIDEO_RESOLUTION_DEFAULT = 0;
    public static final int VIDEO_RESOLUTION_176_144 = 1;
    public static final int VIDEO_RESOLUTION_320_240 = 2;
    public static final int VIDEO_RESOLUTION_352_288 = 3;
    public static final int VIDEO_RESOLUTION_640_480 = 4;
    public static final int VIDEO_RESOLUTION_D1 = 5;
    public static final int VIDEO_RESOLUTION_720P = 6; 
    public static final int VIDEO_RESOLUTION_1080P  = 7;

	private static final String TAG = "ISdkPlayer";
    private static final int T_MEDIA_NOP = 0;
    int m_localPort;
    /**
     * Stores the local address for the RTP session. VideoPlay passes localPort+1 as the local RTCP
     * port, so 5000 gives 5001. Set this before the VideoPlay thread reaches StartRTPLay.
     */
    public void setLocalAddr(String localIP,int localPort)
    {
    	m_localIP = localIP;
    	m_localPort = localPort;
    }
    /**
     * All of these except CreatePlayer, InitSDK and UnInitSDK take the handle that CreatePlayer
     * returned as their first argument.
     */
    public native int CreatePlayer(int type,  int rate,int fps);
    private native int DeletePlayer(int handle);
    public native int InitSDK();
    public native int UnInitSDK();
    final native int StartRTPLay(int handle, String name,int port,int rtcpport, String localIP,int localport,int localrtcpport);
    final native int PlayFile(int handle, String fname);
    final native int Stop(int handle);
    final native int Recorder(int handle,String fname);
    private native int StopRecorder(int handle);
    private native int Capture(int handle,String fname);
    private native int RecvTransVideo(int handle,byte[] buffer,int size);
    private native int StopTransVideo(int handle);
    private native int StartPlay(int handle,String fname,int type);
    
    final native int VideoCheck(int handle, int statu);
    final native void UpdateVideo(int handle,Canvas c);
    
    /**
     * startPlay, createTransPlayer and FilePlay each delete the handle held here before they store
     * a new one.
     */
    int mPlayerHandle;
    SurfaceHolder surfaceHolder;
    Canvas canvas; 
    String m_fPath;
    String m_liveIP;
    int m_nPort;
    String m_strRecDir;
    VideoPlay videoTh;
    String m_localIP="0.0.0.0";
    /**
     * True from surfaceCreated until surfaceDestroyed. The playback threads wait for it, and every
     * drawing method except clearVideo skips its work while it is false.
     */
    boolean bview = false;
    boolean mbCapture = false;
    String mCapturePath = "";
    /**
     * Cached frame-to-surface transform. While it is null, the next drawImagebyte call computes
     * the fit again.
     */
    Matrix  mMatrix;
    /**
     * mbPlaystate is passed to VideoCheck on each poll, and any negative value ends the VideoPlay
     * loop.
     */
    private final int PLAYSTATE_READY = 0;
    private final int PLAYSTATE_PLAYING = 1;
    private final int PLAYSTATE_STOPDECODE = 2;
    private final int PLAYSTATE_FINISHED = 3;
    private final int PLAYSTATE_DECODEOVER = 4;
    private final int PLAYMSG_AUDIO_DONE = 0;
    private final int PLAYMSG_VIDEO_DONE = 1;
    private final int PLAYMSG_CAPTURE    = 2;
	/**
	 * mOrgX and mOrgY mark the top-left corner of the display rectangle. mPosX and mPosY mark
	 * where the fitted frame lands inside it.
	 */
	int mPosX = 0;
	int mPosY = 0;
	int mOrgX = 0;
	int mOrgY = 0;
	int mDisplayWidth=0;
	int mDisplayHeight=0;
	Paint mPaint = new Paint();
    /**
     * Volatile because playFile spins on this flag while a FilePlay thread changes it.
     */
    volatile boolean mFilePlaying = false;
    boolean mVideoTrans = false; /**视频转发标记**/
    
	private float mScale = 1;

    static {
		// Runs when the class loads, so the native methods below resolve against this library.
		System.loadLibrary("ISdkPlayer");
    }

    /**
     * Runs on the looper of the thread that built the view. The two done messages only set flags,
     * while a capture message carries the frame Bitmap in obj.
     */
    final Handler msgHandler=new Handler(){
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case PLAYMSG_AUDIO_DONE:
					mbaudiodone = true;
					System.out.println("audio done");
					break;
				case PLAYMSG_VIDEO_DONE:
					mbvideodone = true;
					System.out.println("video done");
					break;
				case PLAYMSG_CAPTURE:
				{
					Bitmap bm = (Bitmap)msg.obj;
					doCapture(bm);
				}
				break;
				default:
					break;
			}
		}
     };
   
		public ISdkPlayer(Context context,AttributeSet attrs){
			super(context,attrs);
			// Registers the surface callbacks before any playback starts, so bview follows the
			// surface from the beginning.
			openSurfaceView();
			mbPlaystate = PLAYSTATE_READY;
			mbaudiodone = false;
			mbvideodone = false;
		}
	
	/**
	 * open surface
	 */
	public void openSurfaceView()
	{
		   surfaceHolder = getHolder();
		   surfaceHolder.addCallback(this);
		   surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
	}


	   public boolean isFilePlaying()
	   {
		     return mFilePlaying;
	   }


	    public void surfaceChanged(SurfaceHolder holder, int format, int width,    int height) {

	    }


	    public void surfaceCreated(SurfaceHolder surfaceholder) {
	    	System.out.println("Max-surfaceCreated");
	    	surfaceholder.setKeepScreenOn(true);
	        // Releases the surface waits at the top of VideoPlay and FilePlay.
	        bview = true;
	    }


	    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	        bview = false;
	    }
	    
	    int mbPlaystate;
	    boolean mbaudiodone;
	    boolean mbvideodone;
	    public void StopPlayer()
	    {
	    	// The VideoPlay loop polls every 10 ms, and the 100 ms pause gives it time to see the
	    	// negative state and leave before the native player is stopped.
	    	mbPlaystate = -1;
	    	try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
	 		if(mVideoTrans)
	 		{
	 			StopTransVideo(mPlayerHandle);
	 		} else {
	 			Stop(mPlayerHandle);
	 		}
	 		// A value of zero makes scale() recompute the fit the next time it runs.
	 		mScale = 0;
	    }
	    public void IpcStopRecoder()
	    {
	    	// Clearing the stored directory keeps a VideoPlay thread started later from starting
	    	// the recorder again.
	    	m_strRecDir = "";
	    	StopRecorder(mPlayerHandle);
	    }
	    public void IpcRecoder(String fpath)
	    {
	    	m_strRecDir = fpath;
	    	// Before the stream plays, the stored path is picked up by VideoPlay after it opens
	    	// the stream.
	    	if(mbPlaystate == PLAYSTATE_PLAYING)
	    	Recorder(mPlayerHandle, fpath);
	    }
	    public void Recorder(String fpath)
	    {
	    	Recorder(mPlayerHandle, fpath);
	    }
	    public void StopRecorder()
	    {
	    	StopRecorder(mPlayerHandle);
	    	try { Thread.sleep(200); } catch (InterruptedException e) { e.printStackTrace(); }

	    } 
	    //mbPlaystate -1: stop
	    
	    public class VideoPlay extends Thread
	    {

			public VideoPlay() {
			}


			public void run() {

				// Polls every 30 ms until the surface exists. An interrupt ends the wait early,
				// and playback goes on without a surface.
				while(!bview) 
					try { 
						Thread.sleep(30); 
					} catch (Exception e) { 
						break;
					}
				// In transfer mode no stream is opened here, because frames arrive through
				// recvTransVideo. Each RTCP port is its RTP port plus one, for example 6000 and
				// 6001.
				if(!mVideoTrans)
				StartRTPLay(mPlayerHandle,m_liveIP,m_nPort,m_nPort+1,m_localIP,m_localPort,m_localPort+1);
					
				if (m_strRecDir != null && m_strRecDir.length() > 0) {
					Recorder(mPlayerHandle, m_strRecDir);
				}
				// From here the stream plays, so IpcRecoder starts the recorder at once. A stop
				// that came first keeps its negative state.
				if (mbPlaystate == PLAYSTATE_READY)
					mbPlaystate = PLAYSTATE_PLAYING;
				Log.d(TAG, String.format("received player event %d", T_MEDIA_NOP));

				// A result of 1 means a frame is ready for UpdateVideo, and -1 ends playback. Any
				// other value just waits 10 ms before the next check.
				while (mbPlaystate>=0) {
					int ret = VideoCheck(mPlayerHandle, mbPlaystate);
				    if(1 == ret)
			    	UpdateVideo(mPlayerHandle, null);
				    else if(-1 == ret)
				    {
				    	Logger.log(TAG, "VideoCheck error");
				    	break;
				    }

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				
				// Sent whether the loop ended by a stop or by an error. msgHandler then sets
				// mbvideodone.
				msgHandler.sendMessage(msgHandler.obtainMessage(PLAYMSG_VIDEO_DONE));

			}
	    };
	    /**
	     * Only arms a request, and the frame is saved when drawImagebyte next runs. A false result
	     * means there is no surface, so nothing was armed.
	     */
	    public boolean Capture() {
	    	
	    	if(bview){
	    		mbCapture = true;
	    		Logger.log(TAG, "set capture true");
	    		
	    	}
	    	return bview;
	    }
	   
	    public void startPlay(String name,int port,int type,  int rate, int fps) {
		  	// Resetting the state first keeps a -1 left by StopPlayer from ending the new thread's
		  	// loop at once.
		  	mbPlaystate = PLAYSTATE_READY;
	   		DeletePlayer(mPlayerHandle);
	   		mPlayerHandle = CreatePlayer(type,  fps, rate);
	   		this.mVideoTrans = false;
			m_liveIP = name;
			m_nPort = port;
		videoTh = new VideoPlay();
	   		videoTh.start();
	   		mbPlaystate = PLAYSTATE_READY;
	   }
	   
	   public void createTransPlayer(int type,  int rate, int fps){
		   DeletePlayer(mPlayerHandle);
		   mPlayerHandle = CreatePlayer(type,  fps, rate);
		    this.mVideoTrans = true;
		   	mbPlaystate = PLAYSTATE_READY;
		    videoTh = new VideoPlay();
		    videoTh.start();
	   }
	    /**
	     * Pushes size bytes from bresult into the transfer player and returns the native result
	     * unchanged.
	     */
	    public int recvTransVideo(byte[] bresult,int size){
	    	return RecvTransVideo(mPlayerHandle, bresult, size);
	    }
	    
	    public void playFile(String fname) {
	    	Stop(mPlayerHandle);
	    	while (mFilePlaying);
			 mbPlaystate = PLAYSTATE_READY;
			m_fPath = fname;
			// A null matrix makes the first frame of the new file set the fit for that file's
			// size.
			mMatrix = null;
			//清除上一个视频画面
			clearVideo();
			new Thread(new FilePlay()).start();
	    }	

	    public void release() {

	    	// Frees the native player, but mPlayerHandle keeps its old value.
	    	DeletePlayer(mPlayerHandle);
	    }

	    // 每4个字节按大端序合成一个int
	    private void ByteA2IntA(byte[] b,int[] i)
	     {
	       // b.length must be a multiple of 4, and i needs b.length/4 entries. Adding 256 turns a
	       // signed byte into the range 0 to 255, so the bytes 01 02 03 FF give 0x010203FF.
	       for(int j = 0,k = 0;j< b.length;j += 4,k++)
	       {
	         int a = 0;
	         for(int l = 0;l < 3;l++)
	         {

	           int s = b[j + l];
	           if(s < 0)
	              s +=256;
	           s =(s << (3 - l) * 8);
	           a += s;
	         }

	         int s = b[j+3];
	         if(s < 0)
	          s += 256;
	         a+=s;
	         i[k] = a;
	       }
	     }

	    private void IntA2ByteA(int[] i, byte[] b)
	     {
	       // b must hold 4*i.length bytes.
	       for(int j = 0;j < i.length;j++)
	       {
	         int v = i[j];
	         b[j * 4] = (byte)(v >> 24);
	         b[j * 4 + 1] = (byte)(v >> 16 & 0xf);
	         b[j * 4 + 2] = (byte)(v >> 8 & 0xf);
	         b[j * 4 + 3] = (byte)(v & 0xf);
	       }
	     }

	    /**
	     * Stays 0 until drawImage has read and drawn the raw file once.
	     */
	    private int nWriteRGB=0;
	    /**** 画图 ******/
	    public void drawImage(int[] solidArray,int width,int height){
	    	
	    	
		    	if(bview)
		        {
		            SurfaceHolder holder = surfaceHolder;
		             
		            // Only on the first successful pass, a raw file from external storage is read,
		            // grouped into big-endian ints and drawn 20 pixels down.
		            if(nWriteRGB == 0 ){
	            		File raw = new File(Environment.getExternalStorageDirectory(), "rgb-2j.rgb");
		            	System.out.println( "file lenth = "+raw.length());
		            	 try 
	                     {
	            			byte []bb = new byte[(int) raw.length()];	            			
	                        FileInputStream in = new FileInputStream(raw);
	                        in.read(bb);
	                        in.close(); 
	                        int[] inta = new int[bb.length / 4];
	     			        ByteA2IntA(bb, inta);
	     			       Bitmap img;
				    	// If this bitmap cannot be built, the method returns before drawing
				    	// solidArray, and nWriteRGB stays 0, so the next call reads the file
				    	// again.
				    	try {
				    		img = Bitmap.createBitmap(inta, 0, width, width, height, Bitmap.Config.RGB_565); 
				    	} catch (Exception e) { 
				    		e.getMessage();
				    		return;
				    	}   
	     			       Canvas canvas = holder.lockCanvas();
	     			    	canvas.drawBitmap(img, 0, 20, mPaint);
	     			    	holder.unlockCanvasAndPost(canvas);
	                     } 
	                     catch (Exception e) 
	                     {   
	                         e.printStackTrace();   
	                     }
	            		nWriteRGB = 1;
		            }

		        
		            Bitmap img;
			    	try { 
			    		// solidArray holds one color per pixel with a row stride of width, so it
			    		// needs at least width*height entries. If it falls short, nothing is
			    		// drawn.
			    		img = Bitmap.createBitmap(solidArray, 0, width, width, height, Bitmap.Config.RGB_565);
			    	} catch (Exception e) { 
			    		e.getMessage();
			    		return;
			    	}
			    	Canvas canvas = holder.lockCanvas();
			    	// lockCanvas returns null when the surface cannot be drawn on.
			    	if(canvas==null)
			    		return;
			    	canvas.drawBitmap(img, 0, 0, mPaint);
			    	holder.unlockCanvasAndPost(canvas);
		        }
	    }
	    
	    private static int[] convertByteToColor(byte[] data){
	    	int size = data.length ;
	    	if (size == 0){
	    		return null;
	    	}

	    	// change byte to color
	    	boolean reserve = false;
	    	// Bytes come in RGB triples, and a partial triple at the end adds one extra pixel.
	    	if(size%3!=0){
	    		reserve = true ;
	    	}
	    	// For example, 7 bytes give 3 colors: two built from bytes 0 to 5, and an opaque black
	    	// third. The seventh byte is never read.
	    	int arraySize = size/3 + (reserve?1:0) ;
	    	int[] color = new int[arraySize] ;
	    	int red, green, blue;
	    	if(!reserve){
	    		for(int i = 0 ; i < color.length ; i++){
	    			// Masking after the shift drops the sign bits a negative byte carries, so the
	    			// byte 0x80 gives a red value of 0x80.
	    			red = (data[i * 3] << 16) & 0x00FF0000;
	    			green = (data[i * 3 + 1] << 8) & 0x0000FF00;
	    			blue = data[i * 3 + 2] & 0x000000FF;
	    			color[i] = 0xFF000000 | red | green | blue;
	    		}
	    	}else{
	    		for(int i = 0 ; i < color.length - 1 ; i++){
	    			red = (data[i * 3] << 16) & 0x00FF0000;
	    			green = (data[i * 3 + 1] << 8) & 0x0000FF00;
	    			blue = data[i * 3 + 2] & 0x000000FF;
	    			color[i] = 0xFF000000 | red | green | blue;
	    		}
	    		color[color.length - 1] = 0xFF000000;
	    	}
	    	return color ;
	    }

	    /**
	     * Returns null for empty data, or when createBitmap throws, for example because there are
	     * fewer than width*height colors.
	     */
	    public static Bitmap createMyBitmap(byte[] data , int width, int height){
	    	// convert bytes to colors
	    	int[] color = convertByteToColor(data);
	    	if(color == null){
	    		return null ;
	    	}
	    	Bitmap bmp = null ;


	    	try { 
	    		bmp = Bitmap.createBitmap(color, 0, width, width, height, Bitmap.Config.RGB_565); 
	    	} catch (Exception e) {
	    		bmp = null ;
	    	}
	    	return bmp ;
	    }
	    
	    public void drawImagebyte(byte[] bytes,int width, int height){
    	if(!bview ||width <=0 || height <=0){
    			return;
    		}
    
    		SurfaceHolder holder = surfaceHolder;
    		// The bytes are copied as raw RGB_565 pixels, 2 per pixel, so a 320x240 frame needs
    		// 153600 bytes. copyPixelsFromBuffer throws if fewer are given.
    		ByteBuffer buf = ByteBuffer.wrap(bytes);
    		Bitmap bd = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    		bd.copyPixelsFromBuffer(buf);
    		// The same bitmap is both drawn and handed to doCapture on the handler's thread.
    		// Clearing the flag limits each request to a single frame.
    		if(mbCapture)
    		{
    			Message msg = Message.obtain();
    			msg.what = PLAYMSG_CAPTURE;
    			msg.obj = bd;
    			msgHandler.sendMessage(msg); 
    			mbCapture = false;
    		}
	    	Canvas canvas = holder.lockCanvas();
	    	if(canvas==null)
	    		return;
	    	
	    	
	    	
	    	
	    	Paint p = new Paint();
	    	if(mMatrix == null)
	    	{
				// Until setRect or setDisplay gives a size, both ratios are 0, and the frame is
				// drawn at zero size.
				float s1 =  mDisplayWidth/(float)width;
				float s2 =  mDisplayHeight/(float)height;
	
				float scale = Math.min(s1, s2);
				mScale = scale; 
				
				Logger.log(TAG, "dw:"+mDisplayWidth+
						"  dh:"+mDisplayHeight+
						"  mw:"+width+
						"  mh:"+height+
						"  scale:"+scale);
				// When width is the limiting side, the spare height is split evenly above and
				// below. The offset on the limiting axis is the origin's.
				if(scale==s1)
				{
					mPosX = mOrgX;
					mPosY = mOrgY + (int)((float)(mDisplayHeight-scale*height)/2);
				}
				else
				{
					// For example, an 800x480 display and a 320x240 frame give s1 = 2.5 and s2 =
					// 2. The scale is 2, so the frame is drawn 640 wide and shifted right by 80.
					mPosX = mOrgX + (int)((float)(mDisplayWidth-scale*width)/2);
					mPosY = mOrgY;
				}
				mMatrix = new Matrix();
				mMatrix.setTranslate(mPosX, mPosY);
				// preScale after setTranslate scales the frame's coordinates first and then moves
				// them, so the offset is in display pixels.
				mMatrix.preScale(scale, scale);
	    		
	    	}
	    	canvas.drawBitmap(bd, mMatrix, p);
	    	holder.unlockCanvasAndPost(canvas);



	    }
	    /**
	     * Only scale() acts on mScale: 0 makes it recompute the fit, and 1 makes it return the
	     * bitmap unchanged.
	     */
	    public void setScale(float scale)
	    {
	    	mScale = scale;
	    }
	    /**
	     * Unlike drawImagebyte, this sets only the offset on the axis with spare room and leaves
	     * the other mPos value as it was. For any scale other than 1 it returns a new filtered
	     * bitmap.
	     */
	    private Bitmap scale(	Bitmap bm, int width, int height)
	    {
	    	if(mScale == 0)
	    	{
				float s1 =  mDisplayWidth/(float)width;
				float s2 =  mDisplayHeight/(float)height;
	
				float scale = Math.min(s1, s2);
				mScale = scale; 
				
				Logger.log(TAG, "dw:"+mDisplayWidth+
						"  dh:"+mDisplayHeight+
						"  mw:"+width+
						"  mh:"+height+
						"  scale:"+scale);
				if(scale==s1)
				{
					mPosY = mOrgY + (int)((float)(mDisplayHeight-scale*height)/2);
				}
				else
				{
					mPosX = mOrgX + (int)((float)(mDisplayWidth-scale*width)/2);
				}
                if(mScale == 1)
                	return bm;
	    	}
	    	else if(mScale == 1)
	    		return bm;
	    	Matrix matrix = new Matrix(); 
	    	matrix.postScale(mScale,mScale); //长和宽放大缩小的比例
	    	return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true); 
	    	
	    }
	    public void updateScreen(){
	    
	    	if (bview) {
		    	System.out.println("Max-updateScreen ");
			    canvas  = surfaceHolder.lockCanvas();
			    // UpdateVideo gets whatever lockCanvas returned, including null. Only a canvas
			    // that was actually locked is posted.
			    UpdateVideo(mPlayerHandle,canvas);
			    if(canvas!=null)
			    	surfaceHolder.unlockCanvasAndPost(canvas);	    	

	    	}
	    }
	    /**
	     * Changes only the size. A cached matrix keeps the old fit until setRect or playFile
	     * clears it.
	     */
	    public void setDisplay(int width,int height)
	    {
	    	mDisplayWidth = width;
	    	mDisplayHeight = height;
	    }
	    public void setRect(int x,int y,int width,int height)
	    {
	    	// Negative values become 0. Resetting the scale and the matrix makes the next frame
	    	// fit the new rectangle.
	    	mOrgX   = x<0?0:x;
	    	mOrgY   = y<0?0:y;
	    	mDisplayWidth  = width<0?0:width;
	    	mDisplayHeight  = height<0?0:height;
	    	mScale = 0;
	    	mMatrix = null;
	    }
	    public void clearVideo()
	    {
	    	Canvas canvas = surfaceHolder.lockCanvas();
	    	if(canvas!=null){
	    		Paint p = new Paint(); 
	    		// CLEAR mode sets every pixel to transparent. If lockCanvas returns null, nothing
	    		// is cleared.
	    		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	    		canvas.drawPaint(p);    		
	    		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	    		surfaceHolder.unlockCanvasAndPost(canvas);
	    	}
	    }
	    public void setPosition(int x,int y)
	    {
	    	// Negative values become 0. A cached matrix keeps the old offset until something
	    	// clears it.
	    	mOrgX   =x<0?0:x;
	    	mOrgY   =y>=0?y:0;
	    }
	    public void setCapStoredPath(String path)
	    {
	    	// doCapture joins this path directly to the file name, so the path needs a trailing
	    	// separator. For example, "cap/" gives cap/image<timestamp>.jpg.
	    	mCapturePath = path;
	    }
	    
	    final void doCapture(Bitmap bm)
	    {
	    	 

				// The file name is built from the capture time, so two captures in the same second
				// share a name.
				String date = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddkkmmss");
				String photoPath = mCapturePath+"image"+date+".jpg";
										
				 Logger.log(TAG, "doCapture path:"+mCapturePath);

                  if (!FileUtils.fileExists(mCapturePath)) {
                      (new File(mCapturePath)).mkdirs();
                  }
				Logger.log(TAG, "picture stored to "+photoPath);
					
			  	File imagefile = new File(photoPath);
			  	  try {
			  		  imagefile.createNewFile();
						FileOutputStream fos = new FileOutputStream(imagefile);
						
							// Saves at JPEG quality 100. Errors are only printed, and the Bitmap
							// itself is left as it is.
							bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							fos.close();
						
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			  	  
	    }
	    
       private void onPlayerEvent(IPlayerEvent event) {
            // Only event type 0 is recognized, and its intValue is read as a percentage.
            switch (event.eventType) {
            case 0:
                int percent = event.intValue;
               
                break;
            default:
                break;
            }

        }
        class FilePlay implements Runnable {

			public void run() {
				
				while(!bview) 
					try { 
						Thread.sleep(30); 
					} catch (Exception e) { 
						break;
					}
				// Set before the handle is swapped, so playFile's spin covers the whole native
				// call.
				mFilePlaying = true;
	    	   // Each file gets its own player handle, which replaces mPlayerHandle once the old
	    	   // player is deleted. Stop is called as soon as PlayFile returns.
	    	   DeletePlayer(mPlayerHandle);
	    	   mPlayerHandle = CreatePlayer(1,  160, 10);
	    	  PlayFile(mPlayerHandle, m_fPath);
				  Stop(mPlayerHandle);
				  // Releases the spin in playFile.
				  mFilePlaying = false;
			}

        }
        class IPlayerEvent {
            public int eventType;

            public int intValue;

        }
       
}
