/*
 * Static helpers for the ad containers. They read HTML templates from assets, resolve the host
 * app's display name, and build deferred sources for the advertising id, a location fix and an
 * inflated layout. The public deliver and subscribe methods only forward to private ones. Each
 * private delivery helper casts the subscriber to i9.c.a_2, passes exactly one value to e, then
 * calls b. Missing permissions and reported errors are delivered as a null value, not as a
 * failure.
 */
package me.garrera.ads.sdk;

import a2.t_2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import g5.a_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicReference;

import o4.g_2;

import z8.b_2;
import z8.c;
import z8.d_2;

public abstract class GarreraUtils {

    /**
     * Containers load their pages with this as the base URL, and their WebViewClients compare page
     * URLs to it with equals, so both sides must use the identical string.
     */
    public static final String GARRERA_SDK_BASE_URL = "https://garrera.sdk/";

    public static final String GARRERA_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.86 Safari/537.36";

    public static void subscribeLocation(Activity activity, a_2 fusedLocationProviderClient, i9.c.a_2 subscriber) {
        requestLastLocation(activity, fusedLocationProviderClient, subscriber);
    }

    public static void deliverLocation(c subscriber, Location location) {
        finishLocation(subscriber, location);
    }

    /**
     * The exception is discarded; the subscriber sees a null value followed by b, the same as when
     * location permission is missing.
     */
    public static void deliverError(c subscriber, Exception e) {
        finishWithNull(subscriber, e);
    }

    public static void deliverAdvertisingId(Activity activity, String ifa, i9.c.a_2 subscriber) {
        fetchAdvertisingId(activity, ifa, subscriber);
    }

    public static class ZippedIfaAndView {
        public final String ifa;
        public final View view;

        public ZippedIfaAndView(String ifa, View view) {
            this.ifa = ifa;
            this.view = view;
        }
    }


    /**
     * A nonzero labelRes is resolved through getString so the name is localized. A labelRes of 0
     * means the label is a literal, read from nonLocalizedLabel; if that is also null, toString
     * throws NullPointerException.
     */
    public static String getApplicationName(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : activity.getString(stringId);
    }


    /**
     * Both sources are created before the null checks, so the checks only catch a helper that
     * returned null. The messages name them source1 and source2 in the same order as the sources
     * array.
     */
    public static b_2<ZippedIfaAndView> getZippedIfaAndVIew(Activity activity, String ifa, int layoutResID) {
        b_2<String> ifaObservable = getAdvertisingIdAsObservable(activity, ifa);
        b_2<View> viewObservable = inflateLayoutAsObservable(activity, layoutResID);
        t_2 zipper = new t_2();
        if (ifaObservable == null) {
            throw new NullPointerException("source1 is null");
        }
        if (viewObservable == null) {
            throw new NullPointerException("source2 is null");
        }
        // Zips the advertising id with the inflated layout.
        f9.a_2.a_3 zipFunction = new f9.a_2.a_3<>(zipper);
        int bufferSize = z8.a_2.a;
        z8.e_2[] sources = {ifaObservable, viewObservable};
        d7.a_2.W(bufferSize);
        i9.g_2 zipped = new i9.g_2<>(sources, zipFunction, bufferSize);
        d7.a_2.W(1);
        i9.e_2.f_2 bufferFactory = new i9.e_2.f_2<>();
        AtomicReference reference = new AtomicReference<>();
        i9.e_2.h_2 publishSource = new i9.e_2.h_2<>(reference, bufferFactory);
        i9.e_2 published = new i9.e_2<>(publishSource, zipped, reference, bufferFactory);
        return new i9.b_2<>(published);
    }

    /**
     * The three conditions are ANDed. The a0.g_2.l call runs only when force is true, neither fine
     * nor coarse location is granted, and SDK_INT is at least 23. With force false nothing is
     * checked here, but requestLastLocation repeats the grant check and emits null if neither
     * permission is held.
     */
    public static b_2<Location> getLocationAsObservable(Activity activity, boolean force) {
        if (force) {
            if (z.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && z.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT >= 23) {
                a0.g_2.l(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
        }
        int locationApi = g5.c.a;
        d5.c fusedLocationProviderClient = new d5.c(activity);
        return new i9.c<>(new h_2(activity, fusedLocationProviderClient));
    }


    private static b_2<String> getAdvertisingIdAsObservable(Activity activity, String ifa) {
        return new i9.c<>(new e_2(activity, ifa));
    }

    /**
     * Inflation is posted to the UI thread. With a null parent, the layout root's own layout
     * parameters are not applied. The view is then passed to e once, followed by b.
     */
    private static b_2<View> inflateLayoutAsObservable(Activity activity, int resId) {
        d_2 source = subscriber -> activity.runOnUiThread(() -> {
            View view = activity.getLayoutInflater().inflate(resId, null);
            i9.c.a_2 emitter = (i9.c.a_2) subscriber;
            emitter.e(view);
            emitter.b();
        });
        return new i9.c<>(source);
    }

    /**
     * getAdvertisingIdInfo may not be called on the main thread, so the lookup runs in
     * doInBackground. onPostExecute then hands the result to the subscriber on the main thread.
     */
    private static void fetchAdvertisingId(Activity activity, String ifa, c subscriber) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return getAdvertisingId(activity, ifa);
            }

            @Override
            protected void onPostExecute(String adId) {
                ((i9.c.a_2) subscriber).e(adId);
                ((i9.c.a_2) subscriber).b();
            }
        }.execute();
    }

    /**
     * Without fine or coarse permission this emits null and calls b at once, so the subscriber is
     * not left waiting. Otherwise the getLastLocation result goes to m0.b_2 and f_2 with the same
     * subscriber.
     */
    private static void requestLastLocation(Activity activity, a_2 client, c subscriber) {
        if (z.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && z.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            i9.c.a_2 emitter = (i9.c.a_2) subscriber;
            emitter.e(null);
            emitter.b();
        } else {
            client.getLastLocation().e(new m0.b_2(2, subscriber)).o(new f_2(subscriber));
        }
    }

    private static void finishLocation(c subscriber, Location location) {
        i9.c.a_2 emitter = (i9.c.a_2) subscriber;
        emitter.e(location);
        emitter.b();
    }

    private static void finishWithNull(c subscriber, Exception e) {
        i9.c.a_2 emitter = (i9.c.a_2) subscriber;
        emitter.e(null);
        emitter.b();
    }

    /**
     * If the lookup throws g_2 or IOException, the caller-supplied ifa is returned instead. Any
     * other exception propagates to the caller.
     */
    private static String getAdvertisingId(Activity activity, String ifa) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (g_2 | IOException e) {
        }
        return advertisingIdInfo != null ? advertisingIdInfo.getId() : ifa;
    }


    /**
     * readLine strips line terminators and nothing is added between lines, so a file with lines
     * "a" and "b" yields "ab". Templates must not rely on line breaks. Returns null when the asset
     * cannot be opened or read, which VideoAdContainer.load reports as a failure.
     */
    public static String readTemplate(Activity activity, String fileName) {
        String result = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            input = activity.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            result = text.toString();
        } catch (IOException e) {
        } finally {
            // If closing input throws, the reader close is skipped and that exception is swallowed
            // too.
            try {
                if (input != null) {
                    input.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

}
