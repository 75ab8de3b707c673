/*
 * Interface with one method, getPinyin, that returns the object's pinyin as a String.
 */
package com.obrelix.reader.model;

/**
 * Title: String的实体类需要实现此接口，以及getPinyin()方法
 */
public interface PyEntity {
    public String getPinyin();
}
