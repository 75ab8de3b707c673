package com.obrelix.reader.eventbus;

/**
 * Tells the search screens whether a search of productType found nothing.
 */
public class SearchNoData {
    public boolean noSearchData;
    public int productType;

    public SearchNoData(boolean noSearchData, int productType) {
        // When noSearchData is false, the search of productType found results.
        this.noSearchData = noSearchData;
        this.productType = productType;
    }
}
