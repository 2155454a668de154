/*
 * Builds the about screen from activity_about: a toolbar with an up arrow and the about title, and
 * a text view showing the contact address. Clicks are handed to the app's ClickDispatcher and
 * ActionClickListener; both get this activity and a code of 0. An ActivityUpdateObserver is
 * attached to the repository's settings, with this activity as owner.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.data.DrugRepository;
import app.reminder.ActionClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.ClickDispatcher;
import compat.HostActivity;
import ru.weltedex.analogilekarstv.R;

/**
 * "About" screen: the app's description and its contact address. Tapping the address opens a mail
 * app; without one it is copied to the clipboard (ActionClickListener 0). Back closes the screen.
 */
public final class AboutActivity extends HostActivity {
    public static final int defaultValue = 0;
    public final String email = "support@drug-catalog.example";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        setSupportToolbar(toolbar);
        ActionBar actionBar = getSupportBar();
        // getSupportBar may return null, and then the title and the up arrow are left unset.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.menu_about);
        }
        toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        TextView emailView = findViewById(R.id.about_email);
        emailView.setText(email);
        // The mailto address makes an ACTION_SENDTO intent, which mail apps handle.
        emailView.setOnClickListener(new ActionClickListener(0, this, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
        DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 0));
    }
}
