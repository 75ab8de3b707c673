package com.obrelix.reader.eventbus;

/**
 * A limited-time free section's countdown ended.
 */
public class DiscoverExpierTimeEnd {
}
