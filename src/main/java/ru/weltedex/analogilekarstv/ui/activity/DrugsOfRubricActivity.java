/*
 * Shows the drugs of one rubric under a search bar that can start a new search. onCreate looks up
 * every required view, builds the binding, shows the loading view, and wires the search bar's
 * buttons and callbacks to handler objects that receive this activity. It then launches
 * RubricDrugsLoader in the lifecycle scope, attaches the recycler to the shared drugs list, and
 * observes DrugRepository.settings. binding must be assigned before any other method runs, since
 * every method reads it. startSearch hands the query off to DrugOptionsActivity.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import actions.SearchFocusAction;

import app.drug.adapter.DrugListAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.HostActivity;

import ui.holder.ComponentContainer;

import c5.i_2;

import com.google.android.gms.internal.measurement.A1_2;

import app.coroutines.AppCoroutine;

import app.data.DrugRepository;
import app.data.ReminderRepository;

import decoration.DividerDecoration;

import java.util.ArrayList;

import coroutines.CoroutineLauncher;

import app.reminder.ActivityLongClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.DrugsOfRubricResultHandler;
import app.reminder.DrugsRubricClickListener;
import app.reminder.DrugsRubricStateAction;
import app.reminder.RubricDrugsLoader;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;

import common.ErrorLayout;
import layouts.LoadingLayout;

import app.widgets.Alignment;
import app.widgets.VisibilityMode;

/**
 * binding is null until onCreate finishes its view lookups, so each method null-checks it before
 * use; the branch for a null binding ends in throw null, so a normal return is not possible.
 */
public final class DrugsOfRubricActivity extends HostActivity {
    public static final int defaultValue = 0;
    /**
     * From the casts below: secondary is the CustomSearchBar, tertiary the RecyclerView,
     * quaternary the function bar view and fallback the FrameLoadingState.
     */
    public ComponentContainer binding;
    public long savedId;
    /**
     * This field is handed to the list adapter in setupRecycler, and the handler objects
     * constructed with this activity can reach it.
     */
    public final ArrayList drugs = new ArrayList();
    public int counter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with a null parent and no attach, so the view stays detached until
        // setContentView below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_drugs_of_rubric, null, false);
        // missingId is updated before each lookup, so when a lookup comes back null the exception
        // at the end names that view's resource.
        int missingId = R.id.content_frame;
        LinearLayout linearLayout = (LinearLayout) A1_2.q(rootView, R.id.content_frame);
        if (linearLayout != null) {
            missingId = R.id.custom_search_bar;
            CustomSearchBar customSearchBar = (CustomSearchBar) A1_2.q(rootView, R.id.custom_search_bar);
            if (customSearchBar != null) {
                missingId = R.id.drugs_list;
                RecyclerView recyclerView = (RecyclerView) A1_2.q(rootView, R.id.drugs_list);
                if (recyclerView != null) {
                    missingId = R.id.function_bar;
                    View functionBar = A1_2.q(rootView, R.id.function_bar);
                    if (functionBar != null) {
                        missingId = R.id.layout_error;
                        View errorView = A1_2.q(rootView, R.id.layout_error);
                        if (errorView != null) {
                            // The error view is wrapped through ErrorLayout.bind before it is
                            // stored in the binding.
                            ErrorLayout errorLayout = ErrorLayout.bind(errorView);
                            missingId = R.id.loading_indicator;
                            FrameLoadingState frameLoadingState = (FrameLoadingState) A1_2.q(rootView, R.id.loading_indicator);
                            if (frameLoadingState != null) {
                                // Reached only after all six lookups returned non-null views.
                                this.binding = new ComponentContainer((ConstraintLayout) rootView, customSearchBar, recyclerView, functionBar, errorLayout, frameLoadingState);
                                setContentView(rootView);
                                ComponentContainer componentContainer = this.binding;
                                if (componentContainer == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((View) componentContainer.quaternary).setOnClickListener(new DrugsRubricClickListener(this, 0));
                                ComponentContainer componentContainer2 = this.binding;
                                if (componentContainer2 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                FrameLoadingState frameLoadingState2 = (FrameLoadingState) componentContainer2.fallback;
                                // Replaces the content child with loadingView and makes it visible
                                // (0 is View.VISIBLE), so the loading state is on screen before
                                // the loader coroutine is started.
                                frameLoadingState2.removeView(frameLoadingState2.content);
                                View view = frameLoadingState2.loadingView;
                                frameLoadingState2.addView(view);
                                view.setVisibility(0);
                                ReminderRepository drugRepository2 = ResourceProvider.instance;
                                // The search button goes on the right with SET_SEARCH_FOCUS mode;
                                // the back button below goes on the left and is always VISIBLE.
                                CardView searchButton = ResourceProvider.createCardView(this, R.drawable.ic_find_in_page);
                                ComponentContainer componentContainer3 = this.binding;
                                if (componentContainer3 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer3.secondary).addAligned(Alignment.RIGHT, VisibilityMode.SET_SEARCH_FOCUS, searchButton, new SearchFocusAction(13));
                                CardView backButton = ResourceProvider.createCardView(this, R.drawable.ic_arrow_back);
                                ComponentContainer componentContainer4 = this.binding;
                                if (componentContainer4 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer4.secondary).addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, backButton, new DrugsRubricStateAction(this, 0));
                                // A long press on back gets a separate listener, variant 2, in
                                // addition to the tap action registered just above.
                                backButton.setOnLongClickListener(new ActivityLongClickListener(this, 2));
                                ComponentContainer componentContainer5 = this.binding;
                                if (componentContainer5 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer5.secondary).setOnQueryInputSuspend(new AppCoroutine(2, null));
                                ComponentContainer componentContainer6 = this.binding;
                                if (componentContainer6 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer6.secondary).setOnClickSearchIcon(new DrugsRubricStateAction(this, 1));
                                ComponentContainer componentContainer7 = this.binding;
                                if (componentContainer7 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer7.secondary).setOnSearchFocusChangeListener(new DrugsOfRubricResultHandler(this, 0));
                                ComponentContainer componentContainer8 = this.binding;
                                if (componentContainer8 == null) {
                                    i_2.l("binding");
                                    throw null;
                                }
                                ((CustomSearchBar) componentContainer8.secondary).setOnSuggestClickListener(new DrugsOfRubricResultHandler(this, 1));
                                // Started in the lifecycle scope, so the loader is cancelled when
                                // the activity is destroyed; it receives this activity.
                                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new RubricDrugsLoader(this, null, 0), 3);
                                // Must run after binding is assigned, because setupRecycler reads
                                // binding.tertiary.
                                setupRecycler();
                                // This activity is passed as the owner, together with an
                                // ActivityUpdateObserver using variant 2.
                                DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns
        // missingId into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * If the query input still has focus on resume, focus is requested again through the search
     * bar; otherwise nothing changes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ComponentContainer componentContainer = this.binding;
        if (componentContainer == null) {
            i_2.l("binding");
            throw null;
        }
        if (((CustomSearchBar) componentContainer.secondary).queryInput.isFocused()) {
            ComponentContainer componentContainer2 = this.binding;
            if (componentContainer2 == null) {
                i_2.l("binding");
                throw null;
            }
            ((CustomSearchBar) componentContainer2.secondary).requestQueryFocus();
        }
    }

    /**
     * Clears focus and hides the keyboard first, so it is not left open over the next screen, then
     * opens DrugOptionsActivity with the query and is_search_request set to true; this activity
     * stays on the back stack.
     */
    public final void startSearch(String query) {
        i_2.e("query", query);
        ComponentContainer componentContainer = this.binding;
        if (componentContainer == null) {
            i_2.l("binding");
            throw null;
        }
        ((CustomSearchBar) componentContainer.secondary).clearFocusAndHideKeyboard();
        Intent intent = new Intent(this, (Class<?>) DrugOptionsActivity.class);
        intent.putExtra("search_query", query);
        intent.putExtra("is_search_request", true);
        startActivity(intent);
    }

    /**
     * Gives the recycler a vertical LinearLayoutManager, an adapter over the drugs field, and a
     * divider decoration taken from the divider_height drawable. It is called once, from onCreate,
     * after binding has been set.
     */
    public final void setupRecycler() {
        ArrayList arrayList = this.drugs;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ComponentContainer componentContainer = this.binding;
        if (componentContainer == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) componentContainer.tertiary).setLayoutManager(linearLayoutManager);
        ComponentContainer componentContainer2 = this.binding;
        if (componentContainer2 == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) componentContainer2.tertiary).setAdapter(new DrugListAdapter(arrayList, new LoadingLayout(13, this), 1));
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        Drawable drawable = getDrawable(R.drawable.divider_height);
        i_2.b(drawable);
        // The decoration draws this drawable; it is set before addItemDecoration so that the first
        // layout already uses it.
        dividerDecoration.divider = drawable;
        ComponentContainer componentContainer3 = this.binding;
        if (componentContainer3 == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) componentContainer3.tertiary).addItemDecoration(dividerDecoration);
    }
}
