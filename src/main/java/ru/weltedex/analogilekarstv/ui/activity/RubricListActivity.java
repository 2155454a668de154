/*
 * Screen that lists rubrics in a RecyclerView under a custom search bar and passes a typed query
 * on to DrugOptionsActivity. onCreate logs analytics events, choosing one by whether the stored
 * first-day deadline has passed. It then inflates the layout into a ComponentContainer kept in
 * binding, wires the search bar's buttons and callbacks, launches a lifecycle-scoped coroutine and
 * calls setupRecyclerView, which binds the rubrics list to a MixedListAdapter. binding must be
 * assigned before any other method runs, because each access re-reads it and stops with a throw
 * when it is null. startSearch clears search focus and starts DrugOptionsActivity with the query
 * and a search flag.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import logging.AppLog;

import actions.SearchFocusAction;

import decoration.DividerDecoration;

import app.data.DrugRepository;
import app.data.ReminderRepository;

import ui.holder.ComponentContainer;

import app.reminder.ActivityLongClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.QueryInputCoroutine;
import app.reminder.RubricCallback;
import app.reminder.RubricSearchAction;
import app.reminder.RubricSearchClickListener;

import app.notification.Analytics;

import app.coroutines.ContinuationTask;

import app.search.ActionRunnable;

import app.drug.adapter.MixedListAdapter;

import app.widgets.Alignment;
import app.widgets.VisibilityMode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c5.i_2;

import com.google.android.gms.internal.measurement.A1_2;

import compat.HostActivity;

import java.util.ArrayList;
import java.util.Calendar;

import coroutines.CoroutineLauncher;

import layouts.LoadingLayout;

import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

import config.BuildConfig;
import ru.weltedex.analogilekarstv.R;

public final class RubricListActivity extends HostActivity {
    public static final int INITIAL_POSITION;

    /**
     * Holds the views found in onCreate. The casts at each use show that tertiary is the
     * RecyclerView, secondary the CustomSearchBar, quaternary the fade overlay view and fallback
     * the FrameLoadingState.
     */
    public ComponentContainer binding;
    /**
     * Starts empty and is passed as this instance to MixedListAdapter in setupRecyclerView.
     */
    public ArrayList rubrics = new ArrayList<>();

    static {
        INITIAL_POSITION = 0;
    }

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager, a MixedListAdapter over rubrics, and
     * a divider decoration drawn with divider_rubric. It is called once, from onCreate after
     * binding is set. A second call would add a second decoration, since addItemDecoration
     * appends.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ComponentContainer componentContainer = this.binding;
        if (componentContainer != null) {
            ((RecyclerView) componentContainer.tertiary).setLayoutManager(linearLayoutManager);
            ComponentContainer componentContainer2 = this.binding;
            if (componentContainer2 != null) {
                ((RecyclerView) componentContainer2.tertiary).setAdapter(new MixedListAdapter(this.rubrics, new LoadingLayout(16, this)));
                DividerDecoration callback = new DividerDecoration(this);
                Drawable drawable = getDrawable(R.drawable.divider_rubric);
                i_2.b(drawable);
                // The drawable is assigned to the decoration after construction and before the
                // decoration is attached to the list.
                callback.divider = drawable;
                ComponentContainer componentContainer3 = this.binding;
                if (componentContainer3 != null) {
                    ((RecyclerView) componentContainer3.tertiary).addItemDecoration(callback);
                } else {
                    // Reached only when binding is null; the throw null that follows raises a
                    // NullPointerException, so execution never goes on with an unset binding.
                    i_2.l("binding");
                    throw null;
                }
            } else {
                i_2.l("binding");
                throw null;
            }
        } else {
            i_2.l("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The debug message is sent only when BuildConfig.instance is non-null; the AppLog call
        // below runs in every case.
        if (BuildConfig.instance != null) {
            ReminderRepository.logMessage("RubricListActivity", "onCreate");
        }
        AppLog.verbose("RubricListActivity", "getLogger(...)", "onCreate");
        super.onCreate(bundle);
        Analytics eventLogger = Analytics.INSTANCE;
        // Current time, compared below with the first_day_is_gone deadline that
        // SplashScreenActivity writes as its first launch time plus 24 hours.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        ReminderRepository reminderRepository = ResourceProvider.repository;
        // Mode 0 is Context.MODE_PRIVATE; the file name comes from PreferenceNameProvider, the
        // same source the other screens use.
        SharedPreferences sharedPreferences = ReminderRepository.getApplicationContext().getSharedPreferences(prefs.PreferenceNameProvider.preferencesName(this), 0);
        i_2.d("getSharedPreferences(...)", sharedPreferences);
        // A missing key reads as 0, so any real current time is later and the second event is
        // logged. Example: deadline 1000 with now 900 picks the first-day event; now 1100 picks
        // the other.
        if (timeInMillis <= sharedPreferences.getLong("first_day_is_gone", 0)) {
            Analytics.logEvent("Поиск не дал результатов (первый день)", null);
        } else {
            Analytics.logEvent("Поиск не дал результатов", null);
        }
        // Logged on every onCreate, including when the activity is recreated after a configuration
        // change.
        Analytics.logEvent("Показан рубрик", null);
        // Inflated with no parent, so the root LearnOverlayLayout itself becomes the content view.
        LearnOverlayLayout learnOverlayLayout = (LearnOverlayLayout) getLayoutInflater().inflate(R.layout.activity_drug_rubrics, (ViewGroup) null, false);
        // i follows the id being looked up. If any lookup returns null, the nested ifs fall
        // through to the end, where i names the missing view in the exception.
        int i = R.id.content_layout;
        LinearLayout linearLayout = (LinearLayout) A1_2.q(learnOverlayLayout, R.id.content_layout);
        if (linearLayout != null) {
            i = R.id.search_bar;
            CustomSearchBar customSearchBar = (CustomSearchBar) A1_2.q(learnOverlayLayout, R.id.search_bar);
            if (customSearchBar != null) {
                i = R.id.drugs_list;
                RecyclerView recyclerView = (RecyclerView) A1_2.q(learnOverlayLayout, R.id.drugs_list);
                if (recyclerView != null) {
                    i = R.id.fade_view;
                    View overlayView = A1_2.q(learnOverlayLayout, R.id.fade_view);
                    if (overlayView != null) {
                        i = R.id.loading_indicator;
                        FrameLoadingState frameLoadingState = (FrameLoadingState) A1_2.q(learnOverlayLayout, R.id.loading_indicator);
                        if (frameLoadingState != null) {
                            // The root layout is passed as both of the first two arguments; the
                            // views land in the fields read below.
                            this.binding = new ComponentContainer(learnOverlayLayout, learnOverlayLayout, customSearchBar, recyclerView, overlayView, frameLoadingState, 0);
                            setContentView((View) learnOverlayLayout);
                            ComponentContainer componentContainer = this.binding;
                            if (componentContainer != null) {
                                ((View) componentContainer.quaternary).setOnClickListener(new RubricSearchClickListener(this, 0));
                                ComponentContainer componentContainer2 = this.binding;
                                if (componentContainer2 != null) {
                                    // Show the loading view in place of the content view
                                    FrameLoadingState frameLoadingState2 = (FrameLoadingState) componentContainer2.fallback;
                                    frameLoadingState2.removeView(frameLoadingState2.hiddenView);
                                    View view = frameLoadingState2.shownView;
                                    frameLoadingState2.addView(view);
                                    // 0 is View.VISIBLE.
                                    view.setVisibility(0);
                                    // Search icon card, added on the right in SET_SEARCH_FOCUS
                                    // mode with a SearchFocusAction built from 15.
                                    CardView createCardView = ReminderRepository.createCardView(this, R.drawable.ic_round_search);
                                    ComponentContainer componentContainer3 = this.binding;
                                    if (componentContainer3 != null) {
                                        CustomSearchBar searchView = (CustomSearchBar) componentContainer3.secondary;
                                        SearchFocusAction dispatchTask = new SearchFocusAction(15);
                                        searchView.addAligned(Alignment.RIGHT, VisibilityMode.SET_SEARCH_FOCUS, createCardView, dispatchTask);
                                        // Back-arrow card on the left, always visible. A tap runs
                                        // RubricSearchAction 0 and a long press runs
                                        // ActivityLongClickListener 4. ActionRunnable 6 is posted
                                        // so it runs on a later main-thread pass, once the card is
                                        // attached.
                                        CardView createCardView2 = ReminderRepository.createCardView(this, R.drawable.ic_round_arrow_back);
                                        ComponentContainer componentContainer4 = this.binding;
                                        if (componentContainer4 != null) {
                                            ((CustomSearchBar) componentContainer4.secondary).addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, createCardView2, new RubricSearchAction(this, 0));
                                            createCardView2.setOnLongClickListener(new ActivityLongClickListener(this, 4));
                                            createCardView2.post(new ActionRunnable(6, this, createCardView2));
                                            ComponentContainer componentContainer5 = this.binding;
                                            if (componentContainer5 != null) {
                                                ((CustomSearchBar) componentContainer5.secondary).setOnQueryInputSuspend(new QueryInputCoroutine(2, null, 2));
                                                ComponentContainer componentContainer6 = this.binding;
                                                if (componentContainer6 != null) {
                                                    ((CustomSearchBar) componentContainer6.secondary).setOnClickSearchIcon(new RubricSearchAction(this, 1));
                                                    ComponentContainer componentContainer7 = this.binding;
                                                    if (componentContainer7 != null) {
                                                        ((CustomSearchBar) componentContainer7.secondary).setOnSearchFocusChangeListener((kotlin.jvm.functions.Function1) new RubricCallback(this, 0));
                                                        ComponentContainer componentContainer8 = this.binding;
                                                        if (componentContainer8 != null) {
                                                            ((CustomSearchBar) componentContainer8.secondary).setOnSuggestClickListener((kotlin.jvm.functions.Function1) new RubricCallback(this, 1));
                                                            ComponentContainer componentContainer9 = this.binding;
                                                            if (componentContainer9 != null) {
                                                                ((CustomSearchBar) componentContainer9.secondary).setTitle("Все препараты");
                                                                // Launched in the lifecycle scope, so the
                                                                // ContinuationTask is cancelled when the activity is
                                                                // destroyed.
                                                                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ContinuationTask(this, null, 8), 3);
                                                                // Must come after binding is assigned, because
                                                                // setupRecyclerView reads binding.tertiary.
                                                                setupRecyclerView();
                                                                // Observed with this activity as lifecycle owner, so
                                                                // ActivityUpdateObserver 5 is tied to the activity's
                                                                // lifecycle.
                                                                DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 5));
                                                                return;
                                                            }
                                                            i_2.l("binding");
                                                            throw null;
                                                        }
                                                        i_2.l("binding");
                                                        throw null;
                                                    }
                                                    i_2.l("binding");
                                                    throw null;
                                                }
                                                i_2.l("binding");
                                                throw null;
                                            }
                                            i_2.l("binding");
                                            throw null;
                                        }
                                        i_2.l("binding");
                                        throw null;
                                    }
                                    i_2.l("binding");
                                    throw null;
                                }
                                i_2.l("binding");
                                throw null;
                            }
                            i_2.l("binding");
                            throw null;
                        }
                    }
                }
            }
        }
        // Reached only when a required view was missing; the message names the resource kept in i.
        String resourceName = learnOverlayLayout.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        ComponentContainer componentContainer = this.binding;
        if (componentContainer == null) {
            i_2.l("binding");
            throw null;
        }
        ((View) componentContainer.quaternary).setOnClickListener(new RubricSearchClickListener(this, 1));
        super.onResume();
        ComponentContainer componentContainer2 = this.binding;
        if (componentContainer2 == null) {
            i_2.l("binding");
            throw null;
        } else if (((CustomSearchBar) componentContainer2.secondary).queryInput.isFocused()) {
            ComponentContainer componentContainer3 = this.binding;
            if (componentContainer3 != null) {
                ((CustomSearchBar) componentContainer3.secondary).requestQueryFocus();
            } else {
                i_2.l("binding");
                throw null;
            }
        }
    }

    /**
     * Takes the query text and hides the keyboard through clearFocusAndHideKeyboard. It then
     * starts DrugOptionsActivity with the query under search_query and is_search_request set to
     * true. This activity is not finished, so it stays on the back stack.
     */
    public final void startSearch(String str) {
        i_2.e("query", str);
        ComponentContainer componentContainer = this.binding;
        if (componentContainer != null) {
            ((CustomSearchBar) componentContainer.secondary).clearFocusAndHideKeyboard();
            Intent intent = new Intent(this, DrugOptionsActivity.class);
            intent.putExtra("search_query", str);
            intent.putExtra("is_search_request", true);
            startActivity(intent);
            return;
        }
        i_2.l("binding");
        throw null;
    }
}
