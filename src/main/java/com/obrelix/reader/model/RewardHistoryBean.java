/*
 * Paged reward history whose entries are PayGoldDetail records, with paging fields from
 * PublicPage.
 */
package com.obrelix.reader.model;

import java.util.List;

public class RewardHistoryBean extends PublicPage {


    public List<PayGoldDetail> list;
}
