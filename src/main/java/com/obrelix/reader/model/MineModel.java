package com.obrelix.reader.model;

/**
 * A row of the profile list; skip_type says what a tap opens (30 is the avatar row).
 */
public class MineModel {
    public int skip_type;
    private String title;
    private String icon;
    private String desc;
    private boolean bottomLine;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }
}
