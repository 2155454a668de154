/*
 * Downloads a list of image URLs one at a time on its own thread and passes each image to a
 * callback as Base64 text, ending with a success or failure flag. Before each URL it checks for
 * cancellation in two ways: a volatile flag that stop sets, and a check the caller supplies.
 */
package app.notification;

import android.util.Base64;

import crash.CrashReporter;

import app.data.ReminderRepository;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import config.BuildConfig;

import c5.Intrinsics;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageDownloader {
    public final ArrayList urls;
    public volatile boolean cancelled;

    public ImageDownloader(List<String> urls) {
        Intrinsics.checkNotNullParameter("stringUrlList", urls);
        // The URLs are copied into a new list, so later changes to the caller's list do not reach
        // a running download. Each element must be a String.
        this.urls = new ArrayList();
        for (Object o : urls) {
            this.urls.add(((String) o));
        }
    }

    /**
     * Downloads the urls in order on a background thread, handing each image as Base64 to
     * onImage, then calls onDone(true). A failed download, stop() or isStopped() returning true
     * ends the run with onDone(false).
     */
    public final void start(Function1 onImage, Function1 onDone, Function0 isStopped) {
        new Thread(() -> {
            for (Object url : urls) {
                // The check runs only before each URL. A stop during a download still delivers
                // that image, and a stop during the last download still ends with onDone(true). An
                // empty list calls onDone(true) at once.
                if (cancelled || (Boolean) isStopped.invoke()) {
                    onDone.invoke(false);
                    return;
                }
                String image;
                try {
                    image = downloadAsBase64(new URL((String) url));
                } catch (java.net.MalformedURLException e) {
                    // A malformed URL is treated like a failed download.
                    image = null;
                }
                if (image == null) {
                    onDone.invoke(false);
                    return;
                }
                onImage.invoke(image);
            }
            onDone.invoke(true);
        }, "DownloadImage").start();
    }

    public final void stop() {
        this.cancelled = true;
    }

    public static String downloadAsBase64(URL url) {
        // try-with-resources closes the stream on both paths. Any exception is logged and
        // reported, and the method returns null instead of throwing.
        try (InputStream is = url.openConnection().getInputStream()) {
            Intrinsics.checkNotNullExpression("getInputStream(...)", is);
            byte[] bytes = ByteStreamsKt.readBytes(is);
            return Base64.encodeToString(bytes, 0);
        } catch (Exception e2) {
            String tag = "DownloadingImages";
            String msg = String.valueOf(e2.getMessage());
            if (BuildConfig.instance != null) {
                ReminderRepository.logMessage(tag, msg);
            }
            Logger logger = Logger.getLogger(tag);
            Intrinsics.checkNotNullExpression("getLogger(...)", logger);
            logger.severe(msg);
            CrashReporter.getInstance().recordException(e2);
            return null;
        }
    }
}
