package com.obrelix.reader.model;

/**
 * One day of the sign-in calendar.
 */
public class SignCalendarBean {
}
