/*
 * Full-screen host for an ad, linked to the containers only through the default EventBus and
 * matched by the id intent extra. onCreate registers and announces the activity with CreatedEvent.
 * A SetViewEvent with the same id supplies its content, a FinishEvent with the same id closes it,
 * and onDestroy unregisters and posts ClosedEvent. Back presses are ignored, leaving the close
 * button and FinishEvent as the in-app ways to dismiss it.
 */
package me.garrera.ads.sdk;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InterstitialAdActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final String EXTRA_ID = "id";
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before CreatedEvent is posted so that a SetViewEvent sent in response
        // is not missed.
        EventBus.getDefault().register(this);

        id = getIntent().getStringExtra(EXTRA_ID);
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        EventBus.getDefault().post(new CreatedEvent(id));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new ClosedEvent(id));
        super.onDestroy();
    }

    @Subscribe
    public void onFinishEvent(FinishEvent e) {
        // Matching on id lets several ad activities share one bus. Each event's id must be
        // non-null, since equals is called on it.
        if (e.id.equals(id)) {
            finish();
        }
    }

    @Subscribe
    public void onSetViewEvent(SetViewEvent e) {
        if (e.id.equals(id)) {
            setContentView(e.view);
            // The supplied view must contain an ImageButton with id close. Otherwise findViewById
            // returns null and setting the listener throws.
            ImageButton closeButton = (ImageButton) findViewById(R.id.close);
            closeButton.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onBackPressed() {
    }

    public static class FinishEvent {
        public final String id;

        public FinishEvent(String id) {
            this.id = id;
        }
    }

    public static class ClosedEvent {
        public final String id;

        public ClosedEvent(String id) {
            this.id = id;
        }
    }

    public static class SetViewEvent {
        public final String id;
        public final View view;

        public SetViewEvent(String id, View view) {
            this.id = id;
            this.view = view;
        }
    }

    public static class CreatedEvent {
        public final String id;

        public CreatedEvent(String id) {
            this.id = id;
        }
    }
}
