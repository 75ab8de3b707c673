package com.obrelix.reader.model;

/**
 * The pop-up shown after signing in.
 */
public class SignPopBean {
}
