package com.obrelix.reader.eventbus;

/**
 * Closes every screen that subscribes to it.
 */
public class FinaShActivity {
}
