// Stand-in for OpenInstall's AppData (see OpenInstall): the attribution data as JSON text.
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
