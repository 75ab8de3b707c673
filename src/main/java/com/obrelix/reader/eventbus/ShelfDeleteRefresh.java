package com.obrelix.reader.eventbus;

/**
 * Leaves the shelf's delete mode.
 */
public class ShelfDeleteRefresh {
}
