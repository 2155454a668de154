/*
 * Shows one page's text: onCreate builds a PageViewModel indexed by the section_number argument,
 * onCreateView binds the section_label TextView and observes the model's text for the view's
 * lifetime, and onDestroyView drops the binding. The order of calls matters, because onCreateView
 * reads pageViewModel, which only onCreate assigns, and throws if it is still unset.
 */
package ru.weltedex.analogilekarstv.ui.fragments;

import app.dispatch.DispatchFunction;

import ui.holder.LayoutTextHolder;

import app.reminder.FunctionObserverAdapter;

import viewmodel.PageViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c5.Intrinsics;

import com.google.android.gms.internal.measurement.ViewFinder;

import androidx.fragment.app.Fragment;

import ru.weltedex.analogilekarstv.R;

public final class PlaceholderFragment extends Fragment {
    public PageViewModel pageViewModel;
    /**
     * Non-null only between onCreateView and onDestroyView; clearing it keeps the fragment from
     * holding the view tree after that view is destroyed.
     */
    public LayoutTextHolder binding;

    public PlaceholderFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle data) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View inflate = inflater.inflate(R.layout.fragment_main_dummy, group, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int i = R.id.section_label;
        TextView textView = (TextView) ViewFinder.findView(inflate, R.id.section_label);
        if (textView != null) {
            this.binding = new LayoutTextHolder(constraintLayout, textView);
            PageViewModel pageViewModel = this.pageViewModel;
            if (pageViewModel != null) {
                // Observing with the view's lifecycle owner rather than the fragment stops updates
                // once the view is destroyed and avoids stacking observers when the view is
                // recreated.
                pageViewModel.text.observe(getViewLifecycleOwner(), new FunctionObserverAdapter(new DispatchFunction(8, this), 1));
                LayoutTextHolder layoutTextHolder = this.binding;
                Intrinsics.checkNotNull(layoutTextHolder);
                return layoutTextHolder.layout;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pageViewModel");
            throw null;
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onCreate(Bundle data) {
        super.onCreate(data);
        PageViewModel pageViewModel = new PageViewModel();
        // The section number is 1 when no arguments were supplied; with arguments but no
        // section_number key, getInt yields 0 instead.
        int num = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            num = bundle.getInt("section_number");
        }
        pageViewModel.setIndex(num);
        this.pageViewModel = pageViewModel;
    }
}
