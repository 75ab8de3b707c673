/*
 * Sign-in summary: gold remainder as a string, title and texts, and an int status.
 */
package com.obrelix.reader.model;

public class WelfareUserSign  {
    public String goldRemain;
    public String title;
    public String sign_word;
    public String  sign_tips;
    public int  sign_status;
}
