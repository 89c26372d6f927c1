/*
 * Captures uncaught exceptions for the whole process. install records the previous default handler
 * and puts this one in its place. Each crash then appends a timestamped record to CrashLog.txt in
 * the app directory, cancels the alarm notification and passes the exception on to the saved
 * handler.
 */
package com.fenrirex.mergelife.dl.task;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.FileUtils;
import com.fenrirex.mergelife.util.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() { }

	/**
	 * Created on the first call and reused after that.
	 */
	public static CrashHandler getInstance() {
		if(instance == null) {
			instance = new CrashHandler();
		}

		return instance;
	}

	/**
	 * Each frame becomes four labelled lines; only ex's own frames are written, not those of its
	 * causes.
	 */
	private static String buildStackTrace(Throwable ex) {
		
		StackTraceElement[] trace = ex.getStackTrace();
		StringBuilder sb = new StringBuilder();
		
		if(trace != null) {			
			for(int i = 0; i < trace.length; i++) {
				sb.append("Class:" + trace[i].getClassName() + "\n");
				sb.append("File:" + trace[i].getFileName() + "\n");
				sb.append("Line:" + trace[i].getLineNumber() + "\n");
				sb.append("Method:" + trace[i].getMethodName() + "\n");
			}
		}
		
		return sb.toString();
	}
	
	public final void install() {
		// Must run before any crash, so that defaultHandler holds the handler the exception is
		// forwarded to.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread t, Throwable ex) {
		Logger.log("UncaughtExceptionHandler", "uncaughtException:" + ex.getMessage());
		
		StringBuilder sb = new StringBuilder("--------------------------------------\n");
		sb.append(DateUtils.formatDateTime(System.currentTimeMillis())+"\n");
		sb.append("Error:"+ ex.getMessage() +"\n\n");
		sb.append(buildStackTrace(ex)+"\n\n");
		
		// start a fresh log once it grows beyond 1 MB
		if(FileUtils.getFileLength("CrashLog.txt", FileUtils.appDir) > 1048576L)
			FileUtils.deleteFile("CrashLog.txt", FileUtils.appDir);
		FileUtils.appendFile("CrashLog.txt", FileUtils.appDir, sb.toString());

		IMClientApp.getInstance().cancelAlarmNotification();
		
		// Forwarding comes last, so the log write and the notification cancel finish before the
		// previous handler runs.
		defaultHandler.uncaughtException(t, ex);
	}

}
