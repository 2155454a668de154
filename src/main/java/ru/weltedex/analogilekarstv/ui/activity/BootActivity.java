/*
 * Shows the activity_boot layout and immediately hands off to MainActivity through navigateNext.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import ru.weltedex.analogilekarstv.R;

public class BootActivity extends AppCompatActivity {

    private SharedPreferences preferences;

    private void navigateNext() {
        launchStartActivity(false);
    }

    public void launchStartActivity(boolean showAdsScreen) {
        Intent launchIntent = new Intent(BootActivity.this, MainActivity.class);

        startActivity(launchIntent);
        // Finishing removes this screen from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);

        navigateNext();
    }

}
