package ru.weltedex.analogilekarstv.helpers;

import ru.weltedex.analogilekarstv.util.EventLogger;

/** The old search screen's name for the older screens' event logger (util.EventLogger, to the app's Analytics). */
public class Analytics extends EventLogger {
}
