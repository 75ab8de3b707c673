/*
 * Extra sign-in award block: a description string and its award entries.
 */
package com.obrelix.reader.model;

import java.util.List;

public class SignExtraAwardBean {

    public String desc;
    public List<SignExtraAwardListBean> items;
}
