package ru.weltedex.analogilekarstv;

import android.app.Application;

public class AnalogiLekarstvApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ResourceProvider.attach(this);
    }
}
