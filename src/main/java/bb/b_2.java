package bb;

import org.greenrobot.eventbus.EventBus;

/** EventBus under the short names the ad screen calls: b() the default bus, i register, k unregister, e post. */
public final class b_2 {
    private static final b_2 DEFAULT = new b_2();

    private b_2() {
    }

    public static b_2 b() {
        return DEFAULT;
    }

    public void i(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void k(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}
