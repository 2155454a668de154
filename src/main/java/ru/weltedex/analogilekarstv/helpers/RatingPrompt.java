package ru.weltedex.analogilekarstv.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** The app-rating panel of the old search screen is offered once, and not after the user rated (app_like). */
public class RatingPrompt {
    private SharedPreferences preferences;

    public boolean shouldShowRating(Context context) {
        preferences = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return !preferences.getBoolean("app_like", false) && !preferences.getBoolean("rating_shown", false);
    }

    public void markShown() {
        preferences.edit().putBoolean("rating_shown", true).apply();
    }
}
