package ru.weltedex.analogilekarstv;

import android.app.Application;
import androidx.work.Configuration;

/** WorkManager starts on first use from here (the manifest has no startup initializer for it). */
public class AnalogiLekarstvApp extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        ResourceProvider.attach(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
