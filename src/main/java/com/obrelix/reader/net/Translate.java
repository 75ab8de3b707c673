/*
 * Declares an empty public class with no fields or methods.
 */
package com.obrelix.reader.net;

public class Translate {
}
