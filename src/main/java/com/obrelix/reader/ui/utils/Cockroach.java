package com.obrelix.reader.ui.utils;

import android.os.Looper;

/**
 * Keeps the app running after an uncaught exception: the exception goes to the handler instead
 * of ending the process. A background thread simply ends; on the main thread the message loop
 * is entered again, so the screens keep answering.
 */
public class Cockroach {

    private static boolean installed;

    public static synchronized void install(ExceptionHandler handler) {
        // Only the first install counts; a later call's handler is ignored.
        if (installed) return;
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            report(handler, thread, throwable);
            // On any other thread the handler returns, and that thread ends.
            if (thread == Looper.getMainLooper().getThread()) {
                // The exception ended Looper.loop(); run the main loop again on this thread.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        // Every further exception is reported and the loop is entered again; this
                        // handler never returns on the main thread.
                        report(handler, Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
    }

    private static void report(ExceptionHandler handler, Thread thread, Throwable throwable) {
        if (handler != null) {
            try {
                // A throwing handler is silenced so it can't end the re-entered loop.
                handler.handlerException(thread, throwable);
            } catch (Throwable ignored) {
            }
        }
    }

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }
}
