/*
 * Callback whose handleOver receives an int return code and a String.
 */
package com.obrelix.reader.model;

public interface UserInfoSkipInterface {
    public void handleOver(int retCode, String src);
}
