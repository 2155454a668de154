/*
 * Shows the drugs that match a manufacturer or an active ingredient passed in the launching
 * intent. onCreate builds the binding, turns the search bar into a read-only title bar with a back
 * button, and calls searchDrugs. searchDrugs reads the "flag" and "name" extras, sets the title,
 * and for the two supported flags submits a POST request with a single id parameter, then launches
 * a fetch continuation on the IO dispatcher. The response goes to a ResponseCallback that wraps a
 * FoundDrugsAction and a FoundDrugsListCallback built around this activity. initContent and
 * showErrorState are the two final screen states: the list is visible in one, the error frame in
 * the other, and the progress bar is hidden in both.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import app.drug.adapter.DrugListAdapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import compat.HostActivity;

import c5.i_2;
import c5.o_2;


import com.google.android.gms.internal.measurement.A1_2;

import config.BuildConfig;

import app.data.DrugRepository;
import app.data.ReminderRepository;
import app.data.ResponseCallback;

import decoration.DividerDecoration;

import app.bridge.TaggedHolder;

import http.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import coroutines.Dispatchers;
import coroutines.CoroutineLauncher;

import app.reminder.ActivityLongClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.ClickDispatcher;
import app.reminder.DrugsRubricResultHandler;
import app.reminder.FoundDrugsAction;
import app.reminder.FoundDrugsListCallback;

import network.DrugsFetchContinuation;

import requests.PendingRequest;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

import kotlinx.coroutines.scheduling.DefaultScheduler;

import common.ErrorLayout;
import shared.RequestFactory;
import shared.SearchHistoryBinding;

import logging.AppLog;

import app.widgets.Alignment;
import app.widgets.VisibilityMode;

/**
 * binding is null until onCreate's lookups succeed; every method checks it and ends with throw
 * null when it is missing.
 */
public final class FoundDrugsActivity extends HostActivity {
    public static final int defaultValue = 0;
    /**
     * From the casts below: second is the CustomSearchBar, third the RecyclerView, fourth the
     * ErrorLayout and fifth the ProgressBar.
     */
    public SearchHistoryBinding binding;
    /**
     * Kept in a field so that the long-click listener can be attached after addAligned has placed
     * the button.
     */
    public CardView buttonBack;
    /**
     * initContent passes this list to a new adapter and logs its size.
     */
    public ArrayList foundDrugs = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated detached; setContentView attaches it once every required view has been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_found_drugs, null, false);
        // missingId holds the id of the lookup in progress, so the final exception names the first
        // view that was missing.
        int missingId = R.id.custom_search_bar;
        CustomSearchBar customSearchBar = (CustomSearchBar) A1_2.q(rootView, R.id.custom_search_bar);
        if (customSearchBar != null) {
            missingId = R.id.found_drugs;
            RecyclerView recyclerView = (RecyclerView) A1_2.q(rootView, R.id.found_drugs);
            if (recyclerView != null) {
                missingId = R.id.layout_error;
                View errorView = A1_2.q(rootView, R.id.layout_error);
                if (errorView != null) {
                    ErrorLayout errorLayout = ErrorLayout.bind(errorView);
                    missingId = R.id.progress_bar;
                    ProgressBar progressBar = (ProgressBar) A1_2.q(rootView, R.id.progress_bar);
                    if (progressBar != null) {
                        this.binding = new SearchHistoryBinding((ConstraintLayout) rootView, customSearchBar, recyclerView, errorLayout, progressBar, 2);
                        setContentView(rootView);
                        SearchHistoryBinding searchHistoryBinding = this.binding;
                        if (searchHistoryBinding == null) {
                            i_2.l("binding");
                            throw null;
                        }
                        ((CustomSearchBar) searchHistoryBinding.second).setClickable(false);
                        SearchHistoryBinding searchHistoryBinding2 = this.binding;
                        if (searchHistoryBinding2 == null) {
                            i_2.l("binding");
                            throw null;
                        }
                        AutoCompleteTextView autoCompleteTextView = ((CustomSearchBar) searchHistoryBinding2.second).queryInput;
                        autoCompleteTextView.setFocusable(false);
                        autoCompleteTextView.setClickable(false);
                        autoCompleteTextView.setCursorVisible(false);
                        ReminderRepository drugRepository2 = ResourceProvider.instance;
                        CardView backButton = ResourceProvider.createCardView(this, R.drawable.ic_arrow_back);
                        this.buttonBack = backButton;
                        SearchHistoryBinding searchHistoryBinding3 = this.binding;
                        if (searchHistoryBinding3 == null) {
                            i_2.l("binding");
                            throw null;
                        }
                        ((CustomSearchBar) searchHistoryBinding3.second).addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, backButton, new FoundDrugsAction(this, 2));
                        CardView cardView = this.buttonBack;
                        if (cardView == null) {
                            i_2.l("buttonBack");
                            throw null;
                        }
                        cardView.setOnLongClickListener(new ActivityLongClickListener(this, 3));
                        // Must come after binding is set, since searchDrugs writes the title
                        // through binding.second.
                        searchDrugs();
                        DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 3));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * A null flag still sets the title but sends no request, so neither success nor error handling
     * begins from here. A missing "name" extra gives an empty title.
     */
    public final void searchDrugs() {
        String flag = getIntent().getStringExtra("flag");
        String message = AppLog.buildMessage("flag: ", flag, "msg");
        // The message always goes to java.util.logging at FINE level; ResourceProvider.logMessage
        // also receives it when BuildConfig.debugLog is non-null.
        if (BuildConfig.debugLog != null) {
            ResourceProvider.logMessage("FoundDrugsActivity", message);
        }
        Logger logger = Logger.getLogger("FoundDrugsActivity");
        i_2.d("getLogger(...)", logger);
        logger.fine(message);
        String title = getIntent().getStringExtra("name");
        if (title == null) {
            title = "";
        }
        SearchHistoryBinding searchHistoryBinding = this.binding;
        if (searchHistoryBinding == null) {
            i_2.l("binding");
            throw null;
        }
        ((CustomSearchBar) searchHistoryBinding.second).setTitle(title);
        if (flag != null) {
            // The hash is compared first and equals then confirms it, so a different string that
            // shares the hash falls through to return. For example, "Disease" matches the second
            // branch and returns without a request, and any unknown flag returns as well.
            int flagHash = flag.hashCode();
            HttpMethod httpMethod = HttpMethod.POST;
            if (flagHash == -1805027343) {
                if (flag.equals("Manufacturer")) {
                    // A missing brandId extra defaults to 0, and 0 is still sent as brand_id.
                    long longExtra = getIntent().getLongExtra("brandId", 0L);
                    FoundDrugsAction foundDrugsAction = new FoundDrugsAction(this, 1);
                    FoundDrugsListCallback foundDrugsListCallback = new FoundDrugsListCallback(this, 1);
                    List params = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair("brand_id", Long.valueOf(longExtra)));
                    ResponseCallback responseCallback = new ResponseCallback(4, foundDrugsAction, foundDrugsListCallback);
                    // The same o_2 instance is given to both the submit handler and the
                    // continuation below, so the two share that object.
                    o_2 booleanRef = new o_2();
                    // The request is built as a POST carrying the brand_id pair and is submitted
                    // with a DrugsRubricResultHandler that wraps the shared o_2 and the response
                    // callback.
                    PendingRequest pendingRequest = RequestFactory.create(httpMethod, "https://api.drug-catalog.example/api32/drugs/getByBrand", params).request.prepare().build().submit(new DrugsRubricResultHandler(1, booleanRef, responseCallback));
                    DefaultScheduler defaultScheduler = Dispatchers.Default;
                    // The continuation receives the pending request, the callback and the same
                    // URL, and is launched in a scope built from Dispatchers.IO rather than the
                    // activity lifecycle.
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, null, new DrugsFetchContinuation(booleanRef, pendingRequest, responseCallback, "https://api.drug-catalog.example/api32/drugs/getByBrand", null, 1), 3);
                    return;
                }
                return;
            }
            if (flagHash == -958887588) {
                if (flag.equals("Disease")) {
                    return;
                }
                return;
            }
            // Any flag other than "Active" leaves the method here.
            if (flagHash != 1955883814 || !flag.equals("Active")) {
                return;
            }
            // Same flow as the Manufacturer branch, except that it reads activeId (default 0),
            // sends it as active_id, and builds the ResponseCallback with variant 3 and handler
            // variant 0.
            long longExtra2 = getIntent().getLongExtra("activeId", 0L);
            FoundDrugsAction foundDrugsAction2 = new FoundDrugsAction(this, 0);
            FoundDrugsListCallback foundDrugsListCallback2 = new FoundDrugsListCallback(this, 0);
            List params2 = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair("active_id", Long.valueOf(longExtra2)));
            ResponseCallback responseCallback2 = new ResponseCallback(3, foundDrugsAction2, foundDrugsListCallback2);
            o_2 booleanRef2 = new o_2();
            PendingRequest pendingRequest2 = RequestFactory.create(httpMethod, "https://api.drug-catalog.example/api32/drugs/getByActiveElement", params2).request.prepare().build().submit(new DrugsRubricResultHandler(1, booleanRef2, responseCallback2));
            DefaultScheduler defaultScheduler2 = Dispatchers.Default;
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, null, new DrugsFetchContinuation(booleanRef2, pendingRequest2, responseCallback2, "https://api.drug-catalog.example/api32/drugs/getByActiveElement", null, 1), 3);
        }
    }

    /**
     * Switches to the list state: progress bar and error frame GONE (8), recycler VISIBLE (0),
     * then sets a new layout manager, a new adapter over foundDrugs and a divider decoration.
     */
    public final void initContent() {
        String message = "initContent: foundDrugListSize: ".concat(String.valueOf(this.foundDrugs.size()));
        i_2.e("msg", message);
        if (BuildConfig.debugLog != null) {
            ResourceProvider.logMessage("FoundDrugsActivity", message);
        }
        AppLog.logFine("FoundDrugsActivity", "getLogger(...)", message);
        SearchHistoryBinding searchHistoryBinding = this.binding;
        if (searchHistoryBinding == null) {
            i_2.l("binding");
            throw null;
        }
        ((ProgressBar) searchHistoryBinding.fifth).setVisibility(8);
        SearchHistoryBinding searchHistoryBinding2 = this.binding;
        if (searchHistoryBinding2 == null) {
            i_2.l("binding");
            throw null;
        }
        ((FrameLayout) ((ErrorLayout) searchHistoryBinding2.fourth).frame).setVisibility(8);
        // The adapter receives foundDrugs together with a TaggedHolder bound to this activity.
        DrugListAdapter drugListAdapter = new DrugListAdapter(this.foundDrugs, new TaggedHolder(19, this), 1);
        SearchHistoryBinding searchHistoryBinding3 = this.binding;
        if (searchHistoryBinding3 == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) searchHistoryBinding3.third).setVisibility(0);
        SearchHistoryBinding searchHistoryBinding4 = this.binding;
        if (searchHistoryBinding4 == null) {
            i_2.l("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) searchHistoryBinding4.third;
        ReminderRepository drugRepository2 = ResourceProvider.instance;
        ResourceProvider.getApplicationContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SearchHistoryBinding searchHistoryBinding5 = this.binding;
        if (searchHistoryBinding5 == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) searchHistoryBinding5.third).setAdapter(drugListAdapter);
        SearchHistoryBinding searchHistoryBinding6 = this.binding;
        if (searchHistoryBinding6 == null) {
            i_2.l("binding");
            throw null;
        }
        RecyclerView recyclerView2 = (RecyclerView) searchHistoryBinding6.third;
        // Unlike the layout manager, which uses this activity, the divider is created and drawn
        // from the application context.
        DividerDecoration dividerDecoration = new DividerDecoration(ResourceProvider.getApplicationContext());
        Drawable drawable = ResourceProvider.getApplicationContext().getDrawable(R.drawable.divider_height);
        i_2.b(drawable);
        dividerDecoration.divider = drawable;
        recyclerView2.addItemDecoration(dividerDecoration);
    }

    /**
     * Switches to the error state. The retry button's listener (ClickDispatcher variant 2) is
     * attached first, then the recycler and progress bar are set to GONE and the error frame to
     * VISIBLE.
     */
    public final void showErrorState() {
        SearchHistoryBinding searchHistoryBinding = this.binding;
        if (searchHistoryBinding == null) {
            i_2.l("binding");
            throw null;
        }
        ((Button) ((ErrorLayout) searchHistoryBinding.fourth).retryButton).setOnClickListener(new ClickDispatcher(2, this));
        SearchHistoryBinding searchHistoryBinding2 = this.binding;
        if (searchHistoryBinding2 == null) {
            i_2.l("binding");
            throw null;
        }
        ((RecyclerView) searchHistoryBinding2.third).setVisibility(8);
        SearchHistoryBinding searchHistoryBinding3 = this.binding;
        if (searchHistoryBinding3 == null) {
            i_2.l("binding");
            throw null;
        }
        ((ProgressBar) searchHistoryBinding3.fifth).setVisibility(8);
        SearchHistoryBinding searchHistoryBinding4 = this.binding;
        // The null check is inverted here, but the result is the same: a missing binding ends in
        // throw null.
        if (searchHistoryBinding4 != null) {
            ((FrameLayout) ((ErrorLayout) searchHistoryBinding4.fourth).frame).setVisibility(0);
        } else {
            i_2.l("binding");
            throw null;
        }
    }
}
