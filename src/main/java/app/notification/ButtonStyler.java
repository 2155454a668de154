/*
 * Styles a button with one of the numbered rectangle drawables and a matching text color. For
 * random picks it also saves the chosen id and the current time in the buttonBuy preferences.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.Button;

import kotlin.random.Random;

import c5.Intrinsics;


public final class ButtonStyler {
    public final Context context;
    public final SharedPreferences prefs;

    public ButtonStyler(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("buttonBuy", 0);
        this.prefs = prefs;
    }

    public final void applyStyle(Button button, int drawableId) {
        Context ctx = this.context;
        // The id picks a drawable resource by name, so 7 looks up rectangle_7. getIdentifier
        // returns 0 when no resource has that name.
        String v = "rectangle_" + drawableId;
        Resources res = ctx.getResources();
        String pkg = ctx.getPackageName();
        button.setBackgroundResource(res.getIdentifier(v, "drawable", pkg));
        // Text color by id: 4 parses #00B0C8, 5, 6 and 9 give -16777216, 10 parses #484848, and
        // every other id gives -1.
        int color = drawableId != 4 ? drawableId != 5 && drawableId != 6 && drawableId != 9 ? drawableId != 10 ? -1 : Color.parseColor("#484848") : -16777216 : Color.parseColor("#00B0C8");
        button.setTextColor(color);
    }

    public final void applyRandomStyle(Button button) {
        // nextInt excludes its upper bound, so ids run from 1 to 13.
        int id = Random.Default.nextInt(1, 14);
        applyStyle(button, id);
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpression("buttonByPrefs", prefs);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timestampKey", System.currentTimeMillis());
        editor.putInt("lastDrawableIdKey", id);
        editor.apply();
    }
}
