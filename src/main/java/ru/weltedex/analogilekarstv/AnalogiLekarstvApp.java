package ru.weltedex.analogilekarstv;

import e.b.e.b;

public class AnalogiLekarstvApp extends b {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
