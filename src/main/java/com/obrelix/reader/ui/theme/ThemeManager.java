package com.obrelix.reader.ui.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that redraw themselves when the app's theme (light or dark) changes.
 */
public class ThemeManager {

    /**
     * Static, so each listener stays held until it is unregistered.
     */
    private static final List<OnThemeChangeListener> listeners = new ArrayList<>();

    public static void registerThemeChangeListener(OnThemeChangeListener listener) {
        // Null and repeated listeners are ignored, so one unregister removes a listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        listeners.remove(listener);
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }
}
