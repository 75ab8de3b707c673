package com.obrelix.reader.model;

/**
 * The user's reading history.
 */
public class ReadHistory {
}
