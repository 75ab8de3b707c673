/*
 * One extra-award entry for sign-in: day count, award text, tips, icon type, receive status,
 * repair method and title. The days value is a string, while icon_type and receive_status are
 * ints.
 */
package com.obrelix.reader.model;

public class SignExtraAwardListBean {
    public String days;
    public String award;
    public String sign_tips;
    public int icon_type;
    public int receive_status;
    public String repair_way;
    public String title;

    /**
     * Getters and setters cover only days, award, sign_tips and receive_status; icon_type,
     * repair_way and title can only be reached through the public fields.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }
}
