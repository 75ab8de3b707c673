package com.obrelix.reader.eventbus;

/**
 * A chapter download finished.
 */
public class DownOver {
}
