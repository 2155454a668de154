package ru.weltedex.analogilekarstv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.DrugApiStub;

/**
 * "Starts the app" under Robolectric: starts the drug API stand-in (stubs/) on a free port and points the app
 * at it, launches the manifest's launcher activity, follows every activity the app starts while it waits,
 * clicks, prints each screen's view tree and texts and saves a screenshot of the last one. Not a test (its name
 * matches no surefire include); run it on purpose:
 *   mvn -q test -Dtest=AppRunner [-Dapp.click=ID,...] [-Dapp.screenshot=target/screenshots/app.png]
 *                                [-Dapp.waitMs=3000] [-Dapp.qualifiers=w411dp-h891dp-xxhdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("app.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        DrugApiStub stub = DrugApiStub.start(0);
        System.setProperty("drugapi.baseUrl", stub.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            Activity activity = launch(main.setClassName(app, found.get(0).activityInfo.name));
            for (String click : System.getProperty("app.click", "").split(",")) {
                if (click.isBlank()) continue;
                int id = click.matches("\\d+") ? Integer.parseInt(click) : app.getResources().getIdentifier(click, "id", app.getPackageName());
                View v = activity.findViewById(id);
                if (v == null) throw new AssertionError("no view with id " + click);
                System.out.println("click " + click + " (" + id + ")");
                v.performClick();
                activity = follow(activity);
            }
            Bitmap shot = Screens.capture(activity);
            File png = Screens.save(shot, System.getProperty("app.screenshot", "target/screenshots/app.png"));
            System.out.println("screenshot: " + png.getAbsolutePath() + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
        } finally {
            stub.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        System.out.println("== " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return follow(activity);
    }

    /** Waits as a user would; when the app starts another activity, opens it as the system would. */
    private static Activity follow(Activity activity) throws Exception {
        settle();
        System.out.print(Screens.dump(activity.getWindow().getDecorView()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? activity : launch(next);
    }

    /** Lets the main looper (its clock too) and background work (coroutines on Dispatchers.IO, Room) finish. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("app.waitMs", 3000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
