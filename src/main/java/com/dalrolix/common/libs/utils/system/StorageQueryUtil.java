package com.dalrolix.common.libs.utils.system;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.format.Formatter;

import java.io.IOException;

public class StorageQueryUtil {

    /**
     * {total, available} of the internal storage as readable sizes (e.g. "64 GB"), read through
     * StorageStatsManager. Null below Android 8.0 or when the query fails.
     */
    public static String[] queryWithStorageManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        try {
            long total = manager.getTotalBytes(StorageManager.UUID_DEFAULT);
            long free = manager.getFreeBytes(StorageManager.UUID_DEFAULT);
            return new String[]{Formatter.formatFileSize(context, total), Formatter.formatFileSize(context, free)};
        } catch (IOException e) {
            return null;
        }
    }
}
