package com.obrelix.reader.eventbus;

/**
 * Asks the open web page to reload.
 */
public class WebPageRefresh {
}
