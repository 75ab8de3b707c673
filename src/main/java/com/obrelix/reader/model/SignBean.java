/*
 * Sign-in page data that combines the status, the popup, extra award and repair info (both
 * SignExtraAwardBean), the rules and the calendar.
 */
package com.obrelix.reader.model;

import java.util.List;

public class SignBean {

    public SignDateBean sign;
    public SignPopBean sign_pop;
    public SignExtraAwardBean sign_extra_award;
    public SignExtraAwardBean repair_info;
    public List<String> sign_rule;
    public List<SignCalendarBean> sign_calendar;

}
