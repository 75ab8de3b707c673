/*
 * Declares an empty package-private class with no members.
 */
package com.obrelix.reader.ui.utils;

class WelfareCenterFragment {}
