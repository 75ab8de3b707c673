package com.obrelix.reader.net;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads of files the app keeps for later.
 */
public class DownLoadUtils {

    public static class AppDownloadService {

        /**
         * Saves the splash image named by the settings' start_page to the file that
         * FileManager.getLocalPathFile gives for its address, so the next launch shows it from
         * disk. An image already saved is not fetched again; the download runs off the main
         * thread and a partial file never takes the final name.
         */
        public static void downLordSplashImage(AppUpdate appUpdate, FragmentActivity activity) {
            // Settings without a start page have no splash image to save.
            if (appUpdate == null || appUpdate.start_page == null) return;
            final String image = appUpdate.start_page.image;
            // An address with no dot is skipped along with an empty one.
            if (TextUtils.isEmpty(image) || !image.contains(".")) return;
            final File file = FileManager.getLocalPathFile(image);
            // The final file appears only after a full download, so its presence means the image
            // is done.
            if (file.exists()) return;
            new Thread(() -> {
                // Writing to a .part file and renaming at the end keeps a cut-off download from
                // being taken as complete.
                File part = new File(file.getPath() + ".part");
                Request request = new Request.Builder().url(image).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A failed status or an empty body leaves nothing on disk.
                    if (!response.isSuccessful() || response.body() == null) return;
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    // Both streams close before the rename, so the part file is complete when it
                    // is renamed.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // A failed rename deletes the part, so the next launch tries again.
                    if (!part.renameTo(file)) part.delete();
                } catch (IOException | IllegalArgumentException e) {
                    part.delete();
                }
            }).start();
        }
    }
}
