package app.cleanup;

import app.media.FileUtils;

import com.orhanobut.logger.Logger;

import com.drametor.tishi.activity.SettingActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.LinkedHashSet;

/**
 * Sums all cache directory sizes off the main thread and posts the formatted size to the text
 * view.
 */
public class CacheSizeThread extends Thread {
    public final SettingActivity activity;

    public CacheSizeThread(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getApplicationContext();
        String size = "";
        long totalBytes = 0L;
        // A folder listed twice (the storage dir is the external cache dir from Android Q on) is
        // counted once.
        for (File cacheDir : new LinkedHashSet<>(FileUtils.cacheDirs)) {
            totalBytes += FileUtils.getFolderSize(cacheDir);
        }
        double bytes = totalBytes;
        DecimalFormat format = new DecimalFormat("0.00");
        // Each step divides by 1024 and keeps the largest unit that is at least 1; 1,572,864 bytes
        // gives 1536 K, then 1.5 M, so "1.50 M". Under 1 K the size shows in bytes ("B").
        double kiloBytes = bytes / 1024.0D;
        String formattedBytes = format.format(bytes);
        if (kiloBytes < 1.0D) {
            size = formattedBytes + " B";
        } else {
            double megaBytes = kiloBytes / 1024.0D;

            if (megaBytes < 1.0D) {
                size = (new BigDecimal(Double.toString(kiloBytes))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " K";
            } else {
                double gigaBytes = megaBytes / 1024.0D;

                if (gigaBytes < 1.0D) {
                    size = (new BigDecimal(Double.toString(megaBytes))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " M";
                } else {
                    double teraBytes = gigaBytes / 1024.0D;

                    if (teraBytes < 1.0D) {
                        size = (new BigDecimal(Double.toString(gigaBytes))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " G";
                    } else {
                        size = (new BigDecimal(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " T";
                    }
                }
            }
        }
        Logger.d("size = " + size);

        String finalSize = size;
        // setText must run on the UI thread, so the result is handed to runOnUiThread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.cacheSizeText.setText(finalSize);
            }
        });
    }
}
