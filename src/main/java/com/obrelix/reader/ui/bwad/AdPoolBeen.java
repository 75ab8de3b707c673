/*
 * Holds one cached ad entry: when it was added, its view and bitmap, and the position, book,
 * chapter and ad it belongs to. Two entries count as equal when their addTime values match.
 */
package com.obrelix.reader.ui.bwad;

import android.graphics.Bitmap;
import android.view.View;

public class AdPoolBeen {
    public long addTime;
    public View view;
    public Bitmap bitmap;
    public int position;
    public long book_id;
    public long chapter_id;
    public BaseAd baseAd;


    public AdPoolBeen(long addTime, View view, Bitmap bitmap) {
        this.addTime = addTime;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdPoolBeen)) {
            return false;
        }
        AdPoolBeen adPoolBeen = (AdPoolBeen) obj;
        // Only addTime takes part in equality, so hashCode keeps just its low 32 bits to stay
        // consistent with equals.
        if (addTime != adPoolBeen.addTime){
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        return (int) addTime;
    }
}
