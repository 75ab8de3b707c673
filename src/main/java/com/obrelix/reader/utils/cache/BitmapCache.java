/*
 * Holds one lazily created LruCache shared by the whole process. Once the summed sizes pass the
 * limit, it evicts the least recently used bitmaps.
 */
package com.obrelix.reader.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process-wide memory cache of bitmaps, by key, sized to an eighth of the heap.
 */
public class BitmapCache {

    private static BitmapCache bitmapCache;
    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // Limit and sizes are both in kilobytes. With a 256 MB heap the limit is 32768 KB, and a
        // 1024x1024 ARGB_8888 bitmap of 4 MB counts as 4096.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Integer division makes a bitmap under 1 KB count as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }
        return bitmapCache;
    }

    public void removeBitmapFromCache(String key) {
        if (key != null) cache.remove(key);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
