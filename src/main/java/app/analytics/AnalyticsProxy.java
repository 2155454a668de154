/*
 * Forwards analytics calls to the wrapped l0_2 delegate by building one task object per call and
 * passing it to the delegate's a method. Event, user-id and conditional-property writes return
 * right after that call. Each read also creates a fresh G_2 receiver and hands it to the task. It
 * then passes a per-method number to the receiver's b, casts the G_2.f result to the expected
 * type, and supplies its own fallback when that result is null. The delegate's counter d is the
 * one field the proxy writes.
 */
package app.analytics;

import measurement.AnalyticsSink;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.a0;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.l0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsProxy implements AnalyticsSink {

    public final l0_2 delegate;

    public AnalyticsProxy(l0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        l0_2 sdk = this.delegate;
        // The trailing 1 is the only difference from logEventInternal, which passes 0 with the
        // same other arguments.
        sdk.a(new Y(sdk, origin, name, params, 1));
    }

    @Override
    public final long generateAppInstanceId() {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new d0_2(sdk, receiver, 2));
        // The receiver gets 500 here, as in getAppInstanceId, getAppId and getGmpAppId;
        // getCurrentScreenName passes 50, the two property reads 5000 and getMaxUserProperties
        // 10000.
        Long result = (Long) G_2.f(receiver.b(500L), Long.class);
        if (result == null) {
            // With no delegate result, the id is made locally: Random is seeded from nanoTime XOR
            // wall-clock millis, and the delegate's counter d is pre-incremented and added. Two
            // fallbacks therefore differ by the counter even with equal draws; for example, d at 4
            // becomes 5 and 5 is added. The long sum wraps on overflow.
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            return new Random(seed).nextLong() + ++sdk.d;
        }
        return result.longValue();
    }

    @Override
    public final void logEventInternal(String origin, String name, Bundle params) {
        l0_2 sdk = this.delegate;
        sdk.a(new Y(sdk, origin, name, params, 0));
    }

    @Override
    public final String getAppInstanceId() {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new d0_2(sdk, receiver, 3));
        return (String) G_2.f(receiver.b(500L), String.class);
    }

    @Override
    public final String getAppId() {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new d0_2(sdk, receiver, 4));
        return (String) G_2.f(receiver.b(500L), String.class);
    }

    @Override
    public final List getConditionalUserProperties(String name, String prefix) {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new Z_2(sdk, name, prefix, receiver));
        List list = (List) G_2.f(receiver.b(5000L), List.class);
        // A null result becomes the shared immutable empty list, so callers never get null but
        // must not add to what is returned.
        return list == null ? Collections.EMPTY_LIST : list;
    }

    @Override
    public final void setConditionalUserProperty(Bundle properties) {
        l0_2 sdk = this.delegate;
        sdk.a(new X_2(sdk, properties, 0));
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new a0(sdk, origin, receiver, 1));
        Integer num = (Integer) G_2.f(receiver.b(10000L), Integer.class);
        // When G_2.f yields null, the method reports 25 rather than failing or returning a
        // sentinel.
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    @Override
    public final String getCurrentScreenName() {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new d0_2(sdk, receiver, 1));
        return (String) G_2.f(receiver.b(50L), String.class);
    }

    @Override
    public final void setUserId(String id) {
        l0_2 sdk = this.delegate;
        sdk.a(new b0_2(sdk, id, 1));
    }

    @Override
    public final String getGmpAppId() {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new d0_2(sdk, receiver, 0));
        return (String) G_2.f(receiver.b(500L), String.class);
    }

    @Override
    public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        G_2 receiver = new G_2();
        l0_2 sdk = this.delegate;
        sdk.a(new f0_2(sdk, origin, prefix, includeInternal, receiver));
        Bundle bundle = receiver.b(5000L);
        // A null or empty bundle yields the shared immutable EMPTY_MAP. Otherwise only Double,
        // Long and String values are copied, so a key holding, say, a Boolean or a nested Bundle
        // is dropped from the result.
        if (bundle != null && bundle.size() != 0) {
            HashMap map = new HashMap(bundle.size());
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                    map.put(key, value);
                }
            }
            return map;
        }
        return Collections.EMPTY_MAP;
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        l0_2 sdk = this.delegate;
        sdk.a(new b0_2(sdk, name, 0));
    }
}
