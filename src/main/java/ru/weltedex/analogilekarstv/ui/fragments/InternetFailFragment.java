/*
 * Shows the internet-failure screen: the layout is inflated without attaching it to the container,
 * and the root FrameLayout exposed by ErrorLayout.bind becomes the fragment's view, which the
 * fragment framework attaches itself.
 */
package ru.weltedex.analogilekarstv.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c5.Intrinsics;

import androidx.fragment.app.Fragment;

import common.ErrorLayout;

import ru.weltedex.analogilekarstv.R;

public final class InternetFailFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle data) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View view = inflater.inflate(R.layout.internet_fail_fragment, group, false);
        return (FrameLayout) ErrorLayout.bind(view).root;
    }
}
