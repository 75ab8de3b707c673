package com.obrelix.reader.model;

/**
 * A buy option of the purchase sheet. The entry with a typed chapter count is made on the
 * client and has no actual_cost; etNum is its count.
 */
public class PurchaseItem {
    /**
     * Null on the client-made typed-count entry, which tells it apart from server options.
     */
    public String actual_cost;
    public int etNum;
    private int buy_num;
    private int total_price;
    private String label;
    private String discount;
    private String price_label;

    public int getEtNum() {
        return etNum;
    }

    public int getBuy_num() {
        return buy_num;
    }

    /**
     * buy_num and total_price have setters, so the typed entry can be filled once a count is
     * entered.
     */
    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public String getLabel() {
        return label;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice_label() {
        return price_label;
    }
}
