/*
 * Records uncaught exceptions. The constructor remembers whichever handler was installed before
 * it. uncaughtException writes the thread name and stack trace to a new timestamped file in the
 * log directory, then passes the exception on to that earlier handler.
 */
package com.dalrolix.common.libs.tools;

import com.dalrolix.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes each uncaught exception to a file under Constants.getLogFileURI(), then hands
 * it to the handler that was installed before this one.
 */
public class CrashHandlerTool implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandlerTool() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Milliseconds in the name keep two crashes within the same second from writing to the
        // same file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        File file = new File(Constants.getLogFileURI(), "crash_" + time + ".log");
        // If the log directory does not exist, FileWriter throws; the catch below logs that, and
        // the crash is still passed on.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + t.getName());
            e.printStackTrace(writer);
        } catch (IOException ioe) {
            SystemLog.E("CrashHandlerTool", ioe.toString());
        }
        // Null when no handler was installed before this one; then nothing more handles the
        // exception here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
