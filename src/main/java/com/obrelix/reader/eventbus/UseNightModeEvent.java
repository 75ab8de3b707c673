package com.obrelix.reader.eventbus;

/**
 * The app's night mode was switched on or off.
 */
public class UseNightModeEvent {
    /**
     * True when night mode was switched on, false when switched off.
     */
    public boolean isNight;

    public UseNightModeEvent(boolean isNight) {
        this.isNight = isNight;
    }
}
