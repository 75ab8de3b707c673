package com.obrelix.reader.eventbus;

/**
 * Posted after a purchase changed the auto-buy setting; the reader rebuilds its pages when
 * StartAutoBuy is on and re-initialises its ads otherwise.
 */
public class AdStatusRefresh {
    public boolean StartAutoBuy;

    /**
     * This is the only constructor, so every event states whether auto-buy is on.
     */
    public AdStatusRefresh(boolean StartAutoBuy) {
        this.StartAutoBuy = StartAutoBuy;
    }
}
