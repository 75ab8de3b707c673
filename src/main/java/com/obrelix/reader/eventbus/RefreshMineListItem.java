package com.obrelix.reader.eventbus;

/**
 * The avatar was cropped; mCutUri is the new image.
 */
public class RefreshMineListItem {
    /**
     * There is no constructor, so mCutUri stays null unless set.
     */
    public String mCutUri;
}
