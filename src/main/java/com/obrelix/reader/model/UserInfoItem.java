package com.obrelix.reader.model;

import java.util.List;

/**
 * The user's data: the profile rows in panels, and the balance.
 */
public class UserInfoItem {
    /**
     * The outer list holds the panels and each inner list the rows of one panel.
     */
    private List<List<MineModel>> panel_list;
    private String remain;

    public List<List<MineModel>> getPanel_list() {
        return panel_list;
    }

    public String getRemain() {
        return remain;
    }
}
