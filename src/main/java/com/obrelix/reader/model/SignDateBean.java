/*
 * Sign-in status record with an int status and two text fields, matching the sample JSON keys
 * above.
 */
package com.obrelix.reader.model;

public class SignDateBean {
    /**
     * sign_status : 0
     * sign_word : 天天签到，天天有奖
     * sign_tips : 签到10赏金币，首次签到得积分3分
     */

    public int sign_status;
    public String sign_word;
    public String sign_tips;

    /**
     * These accessors only read or write the public fields, so code using the fields and code
     * using the getters and setters sees the same values; there is no validation or conversion.
     */
    public int getSign_status() {
        return sign_status;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public String getSign_word() {
        return sign_word;
    }

    public void setSign_word(String sign_word) {
        this.sign_word = sign_word;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }
}
