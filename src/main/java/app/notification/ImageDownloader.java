package app.notification;

import android.util.Base64;

import crashlytics.CrashReporter;

import app.data.ReminderRepository;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import remotelog.RemoteLog;

import runtime.Checks;

import app.support.CoroutineUtils;

public final class ImageDownloader {
    public final ArrayList urls;
    public boolean cancelled;

    /**
     * Copies the caller's list, so later changes to it do not reach this one. Every element must
     * be a String or the cast throws.
     */
    public ImageDownloader(List urls) {
        Checks.checkNotNullParameter("stringUrlList", urls);
        this.urls = new ArrayList();
        for (Object o : urls) {
            this.urls.add(((String) o));
        }
    }

    /**
     * Returns the whole body as Base64 with default flags, so lines are wrapped. On any failure it
     * logs remotely when RemoteLog.instance exists, logs locally, reports to crash reporting, and
     * returns null.
     */
    public static String downloadAsBase64(URL url) {
        try {
            InputStream is = url.openConnection().getInputStream();
            Checks.checkNotNullExpression("getInputStream(...)", is);
            byte[] bytes = CoroutineUtils.readAllBytes(is);
            return Base64.encodeToString(bytes, 0);
        } catch (Exception e2) {
            String tag = "DownloadingImages";
            String msg = String.valueOf(e2.getMessage());
            if (RemoteLog.instance != null) {
                ReminderRepository.logMessage(tag, msg);
            }
            Logger logger = Logger.getLogger(tag);
            Checks.checkNotNullExpression("getLogger(...)", logger);
            logger.severe(msg);
            CrashReporter.getInstance().recordException(e2);
            return null;
        }
    }
}
