/*
 * Turns byte counts into short readable strings using 1024-based units from B up to TB.
 */
package com.obrelix.reader.ui.bwad;

import java.text.DecimalFormat;

public class StringUtils {
    private final static long K = 1024;
    private final static long M = K * K;
    private final static long G = M * K;

    private final static long T = G * K;


    /**
     * Dividers are scanned from largest to smallest, and the first one not above size picks the
     * unit; sizes below 1 give "0 B". For example, 1500 first matches K: 1500/1024 = 1.4648,
     * printed as "1.46 KB".
     */
    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (size < 1) {
            return "0 " + units[4];
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long size, long divider, String unit) {
        // A divider of 1 means plain bytes, so 500 is formatted as "500 B" without dividing.
        final double result =
                divider > 1 ? (double) size / (double) divider : (double) size;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }


}
