/*
 * Ranking data: a list of rank tabs plus one OptionItem, which is reachable through the public
 * field or its accessors.
 */
package com.obrelix.reader.model;

import java.util.List;

public class NewRankingBean {

    public List<Cank_tab> rank_tab;

    public OptionItem list;

    public OptionItem getList() {
        return list;
    }

    public void setList(OptionItem list) {
        this.list = list;
    }


    /**
     * Non-static inner class, so creating one outside a parser needs an enclosing NewRankingBean
     * instance.
     */
    public class Cank_tab {

        public String rank_type;
        public String tips;
        public String label;
        public String update_time;
    }
}
