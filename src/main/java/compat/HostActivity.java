/*
 * Alternate names for three AppCompatActivity calls. Each one just forwards, so the behaviour is
 * AppCompat's.
 */
package compat;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The AppCompatActivity the screens extend, with the names they call. */
public class HostActivity extends AppCompatActivity {
    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getSupportBar() {
        // Returns null when no support toolbar was set and the theme gives no action bar.
        return getSupportActionBar();
    }

    public OnBackPressedDispatcher backPressedDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
