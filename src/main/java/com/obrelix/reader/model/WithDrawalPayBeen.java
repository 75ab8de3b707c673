/*
 * Withdrawal payee details: an account string and a name.
 */
package com.obrelix.reader.model;

public class WithDrawalPayBeen {
    public String account;
    public String name;
}
