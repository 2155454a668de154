/*
 * Screen that shows past search queries in reverse order, with a menu action that deletes them
 * after confirmation. onCreate inflates the layout into SearchHistoryBinding and sets up the
 * toolbar with an up button. It then reverses the history list in place and wraps it in a
 * MixedListAdapter kept in adapter. After that it posts SearchHistoryRunnable, launches a
 * lifecycle-scoped coroutine and observes the settings. updateEmptyState reads the adapter's data
 * to switch between the empty message and the list layout, and to show or hide the clear item that
 * onCreateOptionsMenu stores in menuClearItem. binding and adapter must both be set before
 * updateEmptyState runs.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;

import app.data.DrugRepository;

import app.reminder.ActionClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.ClickDispatcher;
import app.reminder.DialogButtonListener;
import app.reminder.SearchHistoryRunnable;

import app.coroutines.AppCoroutine;

import app.bridge.TaggedHolder;

import app.drug.adapter.MixedListAdapter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c5.i_2;

import com.google.android.gms.internal.measurement.A1_2;


import compat.HostActivity;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layouts.SearchHistoryBinding;

import coroutines.CoroutineLauncher;
import ru.weltedex.analogilekarstv.R;

public final class SearchHistoryActivity extends HostActivity {
    public static final int INITIAL_POSITION;

    /**
     * Null until onCreateOptionsMenu stores the clearHistory item; updateEmptyState skips it while
     * null and changes only the views.
     */
    public MenuItem menuClearItem;
    public long lastSearchTime;
    public SearchHistoryBinding binding;
    public MixedListAdapter adapter;
    /**
     * Reversed in place during onCreate, then handed to MixedListAdapter.
     */
    public final ArrayList history = new ArrayList<>();

    static {
        INITIAL_POSITION = 0;
    }

    /**
     * Decides from the adapter's data list. An empty list shows emptyText, hides historyLayout and
     * hides the clear item; a non-empty list does the reverse. It stops with a throw if adapter or
     * binding is unset, so it must run after onCreate has assigned both.
     */
    public final void updateEmptyState() {
        MixedListAdapter mixedListAdapter = this.adapter;
        if (mixedListAdapter != null) {
            if (((List) mixedListAdapter.data).isEmpty()) {
                SearchHistoryBinding searchHistoryBinding = this.binding;
                if (searchHistoryBinding != null) {
                    ((TextView) searchHistoryBinding.emptyText).setVisibility(0);
                    SearchHistoryBinding searchHistoryBinding2 = this.binding;
                    if (searchHistoryBinding2 != null) {
                        ((LinearLayout) searchHistoryBinding2.historyLayout).setVisibility(8);
                        MenuItem menuItem2 = this.menuClearItem;
                        if (menuItem2 != null) {
                            menuItem2.setVisible(false);
                            return;
                        }
                        return;
                    }
                    i_2.l("binding");
                    throw null;
                }
                i_2.l("binding");
                throw null;
            }
            SearchHistoryBinding searchHistoryBinding3 = this.binding;
            if (searchHistoryBinding3 != null) {
                ((TextView) searchHistoryBinding3.emptyText).setVisibility(8);
                SearchHistoryBinding searchHistoryBinding4 = this.binding;
                if (searchHistoryBinding4 != null) {
                    ((LinearLayout) searchHistoryBinding4.historyLayout).setVisibility(0);
                    MenuItem menuItem3 = this.menuClearItem;
                    if (menuItem3 != null) {
                        menuItem3.setVisible(true);
                    }
                    return;
                }
                i_2.l("binding");
                throw null;
            }
            i_2.l("binding");
            throw null;
        }
        i_2.l("adapter");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Unlike RubricListActivity, nothing runs before super.onCreate here.
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_search_history, (ViewGroup) null, false);
        // viewId follows each lookup, so the exception at the end names the first required view
        // that was missing.
        int viewId = R.id.custom_toolbar;
        Toolbar toolbar = (Toolbar) A1_2.q(inflate, R.id.custom_toolbar);
        if (toolbar != null) {
            viewId = R.id.history_layout;
            LinearLayout historyLayout = (LinearLayout) A1_2.q(inflate, R.id.history_layout);
            if (historyLayout != null) {
                viewId = R.id.history_empty;
                TextView emptyText = (TextView) A1_2.q(inflate, R.id.history_empty);
                if (emptyText != null) {
                    viewId = R.id.history_list;
                    RecyclerView recyclerView = (RecyclerView) A1_2.q(inflate, R.id.history_list);
                    if (recyclerView != null) {
                        LinearLayout rootLayout = (LinearLayout) inflate;
                        this.binding = new SearchHistoryBinding(rootLayout, toolbar, historyLayout, emptyText, recyclerView, 3);
                        setContentView(rootLayout);
                        SearchHistoryBinding searchHistoryBinding = this.binding;
                        if (searchHistoryBinding != null) {
                            // The toolbar must become the support action bar before getSupportBar
                            // is read. That bar can be null, so the up arrow and title are set
                            // only when it exists.
                            setSupportToolbar((Toolbar) searchHistoryBinding.toolbar);
                            ActionBar actionBar = getSupportBar();
                            if (actionBar != null) {
                                actionBar.setDisplayHomeAsUpEnabled(true);
                                actionBar.setTitle("История поиска");
                            }
                            SearchHistoryBinding searchHistoryBinding2 = this.binding;
                            if (searchHistoryBinding2 != null) {
                                ((Toolbar) searchHistoryBinding2.toolbar).setNavigationOnClickListener(new ClickDispatcher(5, this));
                                SearchHistoryBinding searchHistoryBinding3 = this.binding;
                                if (searchHistoryBinding3 != null) {
                                    RecyclerView historyList = (RecyclerView) searchHistoryBinding3.recyclerView;
                                    getApplicationContext();
                                    historyList.setLayoutManager(new LinearLayoutManager(this));
                                    ArrayList arrayList = this.history;
                                    i_2.e("<this>", arrayList);
                                    // Newest entries first
                                    Collections.reverse(arrayList);
                                    // Passed in the adapter's second argument slot, where
                                    // RubricListActivity passes a LoadingLayout.
                                    TaggedHolder taggedHolder = new TaggedHolder(21, this);
                                    MixedListAdapter mixedListAdapter = new MixedListAdapter(arrayList, taggedHolder);
                                    this.adapter = mixedListAdapter;
                                    SearchHistoryBinding searchHistoryBinding4 = this.binding;
                                    if (searchHistoryBinding4 != null) {
                                        ((RecyclerView) searchHistoryBinding4.recyclerView).setAdapter(mixedListAdapter);
                                        SearchHistoryBinding searchHistoryBinding5 = this.binding;
                                        if (searchHistoryBinding5 != null) {
                                            ((RecyclerView) searchHistoryBinding5.recyclerView).post(new SearchHistoryRunnable(this, 0));
                                            // Runs in the lifecycle scope and is cancelled when
                                            // the activity is destroyed.
                                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new AppCoroutine(this, null, 8), 3);
                                            // Tied to this activity's lifecycle, with observer
                                            // variant 6; RubricListActivity uses 5.
                                            DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 6));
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
                }
            }
        }
        String resourceName = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId));
        throw new NullPointerException(resourceName);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the clearHistory item so updateEmptyState can show or hide it. A null menu leaves
        // menuClearItem null.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        this.menuClearItem = menu != null ? menu.findItem(R.id.clearHistory) : null;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        i_2.e("item", menuItem);
        // Only clearHistory is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() == R.id.clearHistory) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_confirm, (ViewGroup) null);
            ((TextView) inflate.findViewById(R.id.popup_title)).setText("Удалить историю поиска?");
            ((TextView) inflate.findViewById(R.id.popup_description)).setText("Вы действительно хотите удалить всю историю поиска?");
            alertDialogBuilder.setView(inflate);
            AlertDialog create = alertDialogBuilder.create();
            // The dialog is shown before its buttons are looked up, because
            // AlertDialog.findViewById finds the custom views only once show has installed the
            // content.
            create.show();
            Button button = (Button) create.findViewById(R.id.popup_yes);
            if (button != null) {
                // A missing button is skipped, so that choice gets no listener. Yes gets
                // ActionClickListener 4 with this activity and the dialog, and no gets
                // DialogButtonListener 4 with the dialog.
                button.setOnClickListener(new ActionClickListener(4, this, create));
            }
            Button button2 = (Button) create.findViewById(R.id.popup_no);
            if (button2 != null) {
                button2.setOnClickListener(new DialogButtonListener(create, 4));
            }
            // true marks the item as consumed, so the superclass does not also handle it.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
