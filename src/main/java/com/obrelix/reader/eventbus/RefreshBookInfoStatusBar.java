package com.obrelix.reader.eventbus;

/**
 * Posted when the reader closes, so the screen below restores its status bar.
 */
public class RefreshBookInfoStatusBar {
}
