/*
 * Hooks that BaseFragment calls: the layout id, the setup steps and the response handlers.
 */
package com.obrelix.reader.base;

public interface BaseInterface {
    int initContentView();

    void initInfo(String result);

    void errorInfo(String result);

    void startHttp();

    void initData();

    void initView();
}
