package com.obrelix.reader.ui.dialog;

/**
 * Process-wide toast holder. clear() drops it, so nothing of it outlives the main screen.
 */
public class ZToast {

    private static ZToast instance;

    public static synchronized ZToast getInstance() {
        if (instance == null) {
            instance = new ZToast();
        }
        return instance;
    }

    public void clear() {
        synchronized (ZToast.class) {
            // This locks the same monitor as getInstance. An older instance never clears a newer
            // one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
