/*
 * Serializable holder for invite text, a QR code string and the user's code.
 */
package com.obrelix.reader.model;

import java.io.Serializable;

public class Invite_info implements Serializable {

    public String desc;
    public String qr_code;
    public String my_code;
}
