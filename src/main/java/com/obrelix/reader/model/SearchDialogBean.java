/*
 * Keeps the pop_list of PublicIntent entries in a private field, reachable only through its getter
 * and setter.
 */
package com.obrelix.reader.model;

import java.util.List;

public class SearchDialogBean {

    private List<PublicIntent> pop_list;

    public List<PublicIntent> getPop_list() {
        return pop_list;
    }

    public void setPop_list(List<PublicIntent> pop_list) {
        this.pop_list = pop_list;
    }
}
