package ru.weltedex.analogilekarstv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import app.data.ReminderRepository;
import common.HttpRequests;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import ru.weltedex.database.AppDatabase;
import stubs.DrugApiStub;

/** What the tests share: a fresh database per test, the API stand-in, and waiting as a user would. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Robolectric gives each test a new Application; the app's static database holders must follow it. */
    static Application freshApp() {
        Application application = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        ReminderRepository.INSTANCE.setDatabase(new app.crashlytics.work.DrugRepository(application));
        data.Repository.INSTANCE.setDatabase(null);
        app.data.DrugRepository.analogsCard = new androidx.lifecycle.MutableLiveData<>();
        try { // WorkManager keeps its instance in statics: the new Application gets a new one on first use
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return application;
    }

    static DrugApiStub startStub() throws Exception {
        DrugApiStub stub = DrugApiStub.start(0);
        HttpRequests.baseUrl = stub.baseUrl();
        return stub;
    }

    static void stopStub(DrugApiStub stub) {
        HttpRequests.baseUrl = null;
        stub.stop();
    }

    /** Runs the main looper (and its clock) for ms, letting background work (IO coroutines, HTTP) finish too. */
    static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The device's network, with or without internet access (Robolectric's has none by default). */
    static void online(boolean internet) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
