/*
 * Purchase prompt with a title, an array of description lines and a list of MineModel items.
 */
package com.obrelix.reader.model;

import java.util.List;

public class PurchaseOption {
    public String title;
    public String[] desc;
    public List<MineModel> items;
}
