/*
 * Builds the main screen shown while the internet is unavailable: it inflates the layout, checks
 * that each required child view exists, wires four navigation buttons to one listener class told
 * apart by an index, and posts hint runnables to run on the UI thread's queue. The views it finds
 * are gathered into two ViewGroupHolder objects, the navigation-bar holder nested inside the
 * screen holder, and the posted runnables receive them. A SharedPreferences flag means the
 * navigation-buttons hint is scheduled only on the first creation of the view. The listeners and
 * runnables also receive this fragment, so they can reach its public fields.
 */
package ru.weltedex.analogilekarstv.ui.fragments;

import app.drug.ui.NavigationClickListener;
import app.drug.ui.InternetFailRunnable;
import app.drug.ui.MultiTaskRunnable;

import prefs.PreferenceNameProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import c5.Intrinsics;

import com.google.android.gms.internal.measurement.ViewFinder;

import androidx.fragment.app.Fragment;

import binding.ViewGroupHolder;

import ru.weltedex.analogilekarstv.R;

public final class MainInternetFailFragment extends Fragment {
    /**
     * Both coordinates start at -1 in the constructor, and nothing in this class reads or writes
     * them after that.
     */
    public float startY;
    public float bottomMenuY;
    /**
     * Assigned in onCreateView before any read in this class; a read while it is still null goes
     * through the lateinit check and throws.
     */
    public SharedPreferences preferences;

    public MainInternetFailFragment() {
        this.startY = -1.0f;
        this.bottomMenuY = -1.0f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle data) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View inflate = inflater.inflate(R.layout.main_internet_fail_fragment, group, false);
        // i holds the ID being checked at the top level, and each successful lookup moves it to
        // the next ID, so a failure reports that exact view; if hint_image is missing, for
        // example, i is hint_image when the error is built.
        int i = R.id.cautionContainer;
        LinearLayout hintLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.cautionContainer);
        if (hintLayout != null) {
            i = R.id.hint_title;
            // hint_title, hint_image and hint_text are only checked for presence; no reference to
            // them is kept.
            if (((TextView) ViewFinder.findView(inflate, R.id.hint_title)) != null) {
                i = R.id.hint_image;
                if (((ImageView) ViewFinder.findView(inflate, R.id.hint_image)) != null) {
                    i = R.id.hint_text;
                    if (((TextView) ViewFinder.findView(inflate, R.id.hint_text)) != null) {
                        i = R.id.navigation_bar;
                        View navigationView = ViewFinder.findView(inflate, R.id.navigation_bar);
                        if (navigationView != null) {
                            // i2 does the same job as i for children of the navigation bar, whose
                            // lookups search only inside navigationView rather than the whole
                            // layout.
                            int i2 = R.id.about_button;
                            LinearLayout navigationButton1 = (LinearLayout) ViewFinder.findView(navigationView, R.id.about_button);
                            if (navigationButton1 != null) {
                                i2 = R.id.description;
                                if (((TextView) ViewFinder.findView(navigationView, R.id.description)) != null) {
                                    i2 = R.id.exit_button;
                                    LinearLayout navigationButton2 = (LinearLayout) ViewFinder.findView(navigationView, R.id.exit_button);
                                    if (navigationButton2 != null) {
                                        i2 = R.id.first_aid_button;
                                        LinearLayout navigationButton3 = (LinearLayout) ViewFinder.findView(navigationView, R.id.first_aid_button);
                                        if (navigationButton3 != null) {
                                            i2 = R.id.history_button;
                                            LinearLayout navigationButton4 = (LinearLayout) ViewFinder.findView(navigationView, R.id.history_button);
                                            if (navigationButton4 != null) {
                                                i2 = R.id.icon_about;
                                                if (((ImageView) ViewFinder.findView(navigationView, R.id.icon_about)) != null) {
                                                    i2 = R.id.icon_exit;
                                                    if (((ImageView) ViewFinder.findView(navigationView, R.id.icon_exit)) != null) {
                                                        i2 = R.id.icon_first_aid;
                                                        if (((ImageView) ViewFinder.findView(navigationView, R.id.icon_first_aid)) != null) {
                                                            i2 = R.id.icon_history;
                                                            if (((ImageView) ViewFinder.findView(navigationView, R.id.icon_history)) != null) {
                                                                // The navigation bar's own view must be a
                                                                // LinearLayout, because it becomes the root of the
                                                                // inner holder.
                                                                LinearLayout navigationRoot = (LinearLayout) navigationView;
                                                                i2 = R.id.text_about;
                                                                if (((TextView) ViewFinder.findView(navigationView, R.id.text_about)) != null) {
                                                                    i2 = R.id.text_exit;
                                                                    if (((TextView) ViewFinder.findView(navigationView, R.id.text_exit)) != null) {
                                                                        i2 = R.id.text_first_aid;
                                                                        if (((TextView) ViewFinder.findView(navigationView, R.id.text_first_aid)) != null) {
                                                                            i2 = R.id.text_history;
                                                                            if (((TextView) ViewFinder.findView(navigationView, R.id.text_history)) != null) {
                                                                                // Inner holder: the bar root, then the buttons in
                                                                                // the order about, exit, first aid, history,
                                                                                // matching the order of the lookups above.
                                                                                ViewGroupHolder viewGroupHolder = new ViewGroupHolder(navigationRoot, navigationButton1, navigationButton2,
                                                                                        navigationButton3, navigationButton4);
                                                                                // Outer holder: the whole screen, which must be a
                                                                                // NestedScrollView, the caution container and the
                                                                                // inner holder.
                                                                                ViewGroupHolder viewGroupHolder2 = new ViewGroupHolder((NestedScrollView) inflate,
                                                                                        hintLayout, viewGroupHolder, 8);
                                                                                // Every button gets its own NavigationClickListener
                                                                                // with a distinct index (0 first aid, 1 history, 2
                                                                                // about, 3 exit), so a single listener class can
                                                                                // tell the buttons apart by that number.
                                                                                navigationButton3.setOnClickListener(new NavigationClickListener(this, 0));
                                                                                navigationButton4.setOnClickListener(new NavigationClickListener(this, 1));
                                                                                navigationButton1.setOnClickListener(new NavigationClickListener(this, 2));
                                                                                navigationButton2.setOnClickListener(new NavigationClickListener(this, 3));
                                                                                // requireContext throws if the fragment is not
                                                                                // attached; during onCreateView it is attached. The
                                                                                // preference file name comes from
                                                                                // PreferenceNameProvider and is opened with mode 0
                                                                                // (private).
                                                                                Context requireContext = requireContext();
                                                                                SharedPreferences sharedPreferences = requireContext.getSharedPreferences(PreferenceNameProvider.getPreferenceName(requireContext), 0);
                                                                                Intrinsics.checkNotNullExpressionValue("getDefaultSharedPreferences(...)", sharedPreferences);
                                                                                this.preferences = sharedPreferences;
                                                                                // The navigation buttons hint is shown only once
                                                                                if (!sharedPreferences.getBoolean("mainNavigationButtonsLearningWasShown", false)) {
                                                                                    // View.post defers the hint until the button is
                                                                                    // attached and the UI thread's queue reaches it, so
                                                                                    // the runnable never works on the freshly inflated,
                                                                                    // not yet attached view.
                                                                                    navigationButton3.post(new InternetFailRunnable(this, viewGroupHolder2, 0));
                                                                                    // The flag is written right after posting, not when
                                                                                    // the hint finishes, so the hint is never scheduled
                                                                                    // again even if the view is destroyed before the
                                                                                    // runnable runs.
                                                                                    SharedPreferences sharedPreferences2 = this.preferences;
                                                                                    if (sharedPreferences2 == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                                                                                        throw null;
                                                                                    }
                                                                                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                                                                                    edit.putBoolean("mainNavigationButtonsLearningWasShown", true);
                                                                                    // apply saves the flag in the background without
                                                                                    // blocking the UI thread.
                                                                                    edit.apply();
                                                                                }
                                                                                // These two posts run on every creation, whatever
                                                                                // the flag says: one gets both holders and is queued
                                                                                // through the navigation bar, the other gets the
                                                                                // outer holder with index 1 and is queued through
                                                                                // the caution container.
                                                                                navigationRoot.post(new MultiTaskRunnable(this, viewGroupHolder, viewGroupHolder2, 0));
                                                                                hintLayout.post(new InternetFailRunnable(this, viewGroupHolder2, 1));
                                                                                return inflate;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when a child of the navigation bar is missing;
                            // getResourceName turns i2 into a full name for the message, so a
                            // missing exit button yields a name ending in ":id/exit_button".
                            String resourceName = navigationView.getResources().getResourceName(i2);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Reached when a top-level view is missing, the navigation bar itself included; i then
        // holds that view's ID.
        String resourceName2 = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }
}
