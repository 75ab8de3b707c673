package com.obrelix.reader.utils;

import com.obrelix.reader.base.BWNApplication;

import java.io.File;

/**
 * Where the app keeps files it downloads.
 */
public class FileManager {

    /**
     * The local file for a downloaded address: in the app's files folder "download", named by the
     * MD5 of the address and keeping its extension. The file may not exist yet.
     */
    public static File getLocalPathFile(String url) {
        String name = UserUtils.MD5(url);
        // Query and fragment are dropped, so "a.jpg?v=2" keeps ".jpg" and not ".jpg?v=2".
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash counts, and at most five characters may follow it. So
        // "a.b/file" gets no extension and ".jpeg" is kept.
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 6) {
            name += path.substring(dot);
        }
        return new File(new File(BWNApplication.applicationContext.getFilesDir(), "download"), name);
    }
}
