/*
 * Holder for one OptionItem kept in its list field.
 */
package com.obrelix.reader.model;

public class StoreMoreBean {

    public OptionItem list;

}
