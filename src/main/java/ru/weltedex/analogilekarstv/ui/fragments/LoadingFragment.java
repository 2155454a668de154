/*
 * Displays the loading screen, whose inflated root is returned directly as a FrameLayout, and logs
 * each resume under the tag "LoadingFragment".
 */
package ru.weltedex.analogilekarstv.ui.fragments;

import logging.AppLog;

import app.data.ReminderRepository;

import config.BuildConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c5.Intrinsics;

import androidx.fragment.app.Fragment;

import ru.weltedex.analogilekarstv.R;

public final class LoadingFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle data) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View view = inflater.inflate(R.layout.loading_fragment, group, false);
        // Guards the cast below: a null root throws here instead of being handed to the fragment
        // manager as the fragment's view.
        if (view == null) throw new NullPointerException("rootView");
        return (FrameLayout) view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The repository log runs only when BuildConfig.logger is set, while the AppLog call below
        // runs on every resume.
        if (BuildConfig.logger != null) {
            ReminderRepository.logMessage("LoadingFragment", "onResume");
        }
        AppLog.logFine("LoadingFragment", "getLogger(...)", "onResume");
    }
}
