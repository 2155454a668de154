/*
 * Lists drug forms found for a search query and leads on to a chosen drug. onCreate builds the
 * binding and stores the search bar and shared preferences. It then calls setupSearchBar to add
 * buttons and listeners, and loadForms to title the bar with the query and fetch results.
 * loadForms and loadDrug share a cache in DrugRepository: a request is sent only when its key
 * differs from the last one or no value has arrived yet, and results reach this activity through
 * the live data it observes. Navigation goes through a NavController that is created lazily on
 * first use.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import compat.HostActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import api.DrugApi;

import kotlin.Lazy;

import app.reminder.ActivityLongClickListener;
import app.reminder.DrugOptionsLazyInit;
import app.reminder.DrugOptionsClickListener;
import app.reminder.DrugOptionsObserver;
import app.reminder.DrugOptionsResultHandler;
import app.reminder.QueryInputCoroutine;
import app.network.ResponseListener;

import c5.Intrinsics;


import com.google.android.gms.internal.measurement.A1_2;

import common.ErrorLayout;
import common.HttpRequests;

import coroutines.CoroutineLauncher;

import app.data.ContinuationCallback;
import app.data.DrugRepository;
import app.data.DatabaseQueryFunction;
import ru.weltedex.analogilekarstv.ResourceProvider;

import dispatch.DispatchAction;

import coroutines.Dispatchers;

import http.HttpMethod;

import java.util.ArrayList;
import ru.weltedex.network.model.Drugs;
import java.util.List;

import config.BuildConfig;

import logging.AppLog;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import netcalls.RequestTask;

import optionsbinding.ActivityDrugOptionsBinding;

import prefs.PreferenceNameProvider;

import requests.RequestCoroutine;

import app.network.ApiResponseParser;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

import app.widgets.Alignment;
import app.widgets.VisibilityMode;
import ru.weltedex.analogilekarstv.R;


public final class DrugOptionsActivity extends HostActivity {
   public static final int UNSET_VALUE;
   public ActivityDrugOptionsBinding binding;
   /**
    * -1 until loadDrug stores the chosen form.
    */
   public long formId;
   public SharedPreferences preferences;
   public CustomSearchBar searchBar;
   public CardView buttonBack;
   /**
    * Empty until loadDrug stores the chosen name.
    */
   public String drugName;
   /**
    * Computed by initializer variant 0 the first time getNavController is called, not in the
    * constructor.
    */
   public final Lazy navControllerLazy;
   public final ArrayList<Drugs> items;

   static {
      UNSET_VALUE = 0;
   }

   /**
    * Writes through ResourceProvider only when a logger is configured; AppLog is written on every
    * call.
    */
   public static void logMessage(String msg) {
      Intrinsics.checkNotNullParameter("msg", msg);
      if (BuildConfig.logger != null) {
         ResourceProvider.logMessage("DrugOptionsActivity", msg);
      }

      AppLog.logInfo("DrugOptionsActivity", "getLogger(...)", msg);
   }

   public DrugOptionsActivity() {
      DrugOptionsLazyInit initializer = new DrugOptionsLazyInit(this, 0);
      this.navControllerLazy = kotlin.LazyKt.lazy(initializer);
      this.drugName = "";
      this.formId = -1L;
      this.items = new ArrayList<>();
   }

   /**
    * Static helper that takes the activity explicitly. It clears focus and hides the keyboard
    * first, then opens a new instance of this activity carrying search_query and
    * is_search_request, which loadForms reads. Throws if binding is null.
    */
   public static final void startSearch(DrugOptionsActivity activity, String query) {
      ActivityDrugOptionsBinding viewBinding = activity.binding;
      if (viewBinding != null) {
         ((CustomSearchBar)viewBinding.searchBar).clearFocusAndHideKeyboard();
         Intent intent = new Intent(activity, DrugOptionsActivity.class);
         intent.putExtra("search_query", query);
         intent.putExtra("is_search_request", true);
         activity.startActivity(intent);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   /**
    * Swaps the fragment container for the error container. The retry click listener is set again
    * on each call, replacing the previous one.
    */
   public final void showRetry() {
      ActivityDrugOptionsBinding viewBinding = this.binding;
      if (viewBinding != null) {
         ((FragmentContainerView)viewBinding.fragmentContainer).setVisibility(8);
         viewBinding = this.binding;
         if (viewBinding != null) {
            ((Button)((ErrorLayout)viewBinding.errorLayout).retryButton).setOnClickListener(new DrugOptionsClickListener(this, 1));
            viewBinding = this.binding;
            if (viewBinding != null) {
               ((FrameLayout)((ErrorLayout)viewBinding.errorLayout).container).setVisibility(0);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   public final void selectDrug(long formId, String drugName) {
      loadDrug(formId, drugName);
   }

   /**
    * Stores the name and form, then logs them under the "Repository" tag.
    */
   public final void loadDrug(long formId, String drugName) {
      this.drugName = drugName;
      this.formId = formId;
      String message = "name: " + drugName + ", formId " + formId;
      if (BuildConfig.logger != null) {
         ResourceProvider.logMessage("Repository", message);
      }

      AppLog.logInfo("Repository", "getLogger(...)", message);
      // request again only when the drug or form changed or nothing was loaded yet
      if (!drugName.equals(DrugRepository.lastRequest) || formId != DrugRepository.timestamp || DrugRepository.formsLive.getValue() == null) {
         DrugRepository.lastRequest = drugName;
         DrugRepository.timestamp = formId;
         // A fresh live data object replaces the old one, so observers attached to the old object
         // stop receiving results. The observe call below attaches to whichever object is current.
         // Calling twice with the same name and form after a value has arrived skips the fetch and
         // only observes again.
         DrugRepository.formsLive = new MutableLiveData();
         DrugApi.fetchDrug(drugName, formId, new DispatchAction(11), new ContinuationCallback(0, drugName));
      }

      DrugRepository.formsLive.observe(this, new DrugOptionsObserver(this, 2));
   }

   /**
    * Upper-cases only the first character, and only when it is lowercase. For example, "aspirin"
    * becomes "Aspirin", while "Aspirin" and "" are unchanged. The result becomes the search bar
    * title. Throws if binding is null.
    */
   public final void setCapitalizedTitle(String inputTitle) {
      ActivityDrugOptionsBinding viewBinding = this.binding;
      if (viewBinding != null) {
         CustomSearchBar bar = (CustomSearchBar)viewBinding.searchBar;
         // Guards charAt(0) and substring(1) against an empty title.
         if (inputTitle.length() > 0) {
            StringBuilder builder = new StringBuilder();
            char first = inputTitle.charAt(0);
            String firstText;
            if (Character.isLowerCase(first)) {
               firstText = kotlin.text.CharsKt.titlecase(first);
            } else {
               firstText = String.valueOf(first);
            }

            inputTitle = builder.append(firstText).append(inputTitle.substring(1)).toString();
         }

         bar.setTitle(inputTitle);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View root = this.getLayoutInflater().inflate(R.layout.activity_drug_options, null, false);
      LearnOverlayLayout overlayLayout = (LearnOverlayLayout)root;
      // Required views are checked in this order: search_bar, fade_view, fragment_container,
      // layout_error. missingId names the first one that comes back null in the exception thrown
      // at the end.
      int missingId = R.id.search_bar;
      CustomSearchBar bar = (CustomSearchBar)A1_2.q(root, R.id.search_bar);
      if (bar != null) {
         missingId = R.id.fade_view;
         View overlay = A1_2.q(root, R.id.fade_view);
         if (overlay != null) {
            missingId = R.id.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView)A1_2.q(root, R.id.fragment_container);
            if (fragmentContainer != null) {
               missingId = R.id.layout_error;
               View errorView = A1_2.q(root, R.id.layout_error);
               if (errorView != null) {
                  this.binding = new ActivityDrugOptionsBinding(overlayLayout, overlayLayout, bar, overlay, fragmentContainer, ErrorLayout.bind(errorView));
                  this.setContentView((View)overlayLayout);
                  logMessage("onCreate");
                  ActivityDrugOptionsBinding viewBinding = this.binding;
                  if (viewBinding != null) {
                     ((View)viewBinding.overlay).setOnClickListener(new DrugOptionsClickListener(this, 0));
                     viewBinding = this.binding;
                     if (viewBinding != null) {
                        // Kept in a field so onResume can use it without going through the
                        // binding.
                        this.searchBar = (CustomSearchBar)viewBinding.searchBar;
                        // Mode 0 is MODE_PRIVATE. The file name comes from PreferenceNameProvider.
                        SharedPreferences sharedPreferences = this.getSharedPreferences(PreferenceNameProvider.getPreferenceName(this), 0);
                        Intrinsics.checkNotNullExpressionValue("getDefaultSharedPreferences(...)", sharedPreferences);
                        this.preferences = sharedPreferences;
                        // Buttons and listeners are installed before loadForms sets the title and
                        // starts or reuses the query request.
                        this.setupSearchBar();
                        this.loadForms();
                        DrugRepository.settings.observe(this, new DrugOptionsObserver(this, 1));
                        return;
                     }

                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }

                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public void onResume() {
      logMessage("onResume");
      // setupSearchBar does not assign searchBar, so a null field stays null and the check below
      // throws.
      if (this.searchBar == null) {
         this.setupSearchBar();
      }

      CustomSearchBar bar = this.searchBar;
      if (bar != null) {
         // When the query input already has focus, requestQueryFocus is called again before
         // super.onResume.
         if (bar.queryInput.isFocused()) {
            bar = this.searchBar;
            if (bar != null) {
               bar.requestQueryFocus();
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("searchBar");
               throw null;
            }
         }

         super.onResume();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("searchBar");
         throw null;
      }
   }

   /**
    * The query comes from the intent extra, then from the extras bundle, and otherwise is the
    * literal "error". That literal is then used both as the request query and as the title; for
    * example, an intent without search_query shows "Error" in the bar.
    */
   public final void loadForms() {
      logMessage("getForms");
      String query = this.getIntent().getStringExtra("search_query");
      if (query == null) {
         BaseBundle extras = this.getIntent().getExtras();
         if (extras != null) {
            query = extras.getString("search_query");
            if (query == null) {
               query = "error";
            }
         } else {
            query = "error";
         }
      }

      if (!this.getIntent().getBooleanExtra("is_search_request", false)) {
         BaseBundle extras = this.getIntent().getExtras();
         Intrinsics.areEqual(extras != null ? Boolean.valueOf(extras.getBoolean("is_search_request")) : null, Boolean.TRUE);
      }

      logMessage("Title: ".concat(query));
      this.setCapitalizedTitle(query);
      if (BuildConfig.logger != null) {
         ResourceProvider.logMessage("Repository", "getFormsByQuery");
      }

      AppLog.logInfo("Repository", "getLogger(...)", "getFormsByQuery");
      // request again only when the query changed or nothing was loaded yet
      if (!query.equals(DrugRepository.lastQuery) || DrugRepository.searchSuggests.getValue() == null) {
         DrugRepository.lastQuery = query;
         // A new live data object is created for the new query, so observers of the previous
         // object stop receiving results.
         DrugRepository.searchSuggests = new MutableLiveData();
         DispatchAction resultAction = new DispatchAction(10);
         DatabaseQueryFunction queryCallback = new DatabaseQueryFunction(query, 0);
         // The request carries a single POST parameter, "query", whose value is the query.
         List params = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair("query", query));
         ApiResponseParser parser = new ApiResponseParser(resultAction, queryCallback, resultAction);
         c5.o_2 responseRef = new c5.o_2();
         // The task and the later coroutine share responseRef and parser, so the response handled
         // by the listener and the work done on the IO dispatcher use the same objects.
         RequestTask task = HttpRequests.request(HttpMethod.POST, "https://api2.drug-catalog.example/api32/drugs/search", params).call.configure().toTask()
                 .execute(new ResponseListener(1, responseRef, parser));
         CoroutineLauncher.launch(CoroutineLauncher.createScope(Dispatchers.IO), null, null,
                 new RequestCoroutine(responseRef, task, parser, "https://api2.drug-catalog.example/api32/drugs/search", null, 1), 3);
      }

      // Runs whether or not a request was sent, so a cached result for the same query is delivered
      // from the existing live data.
      DrugRepository.searchSuggests.observe(this, new DrugOptionsObserver(this, 0));
   }

   public final NavController getNavController() {
      return (NavController)this.navControllerLazy.getValue();
   }

   /**
    * The bundle keys nameId, formId and maxCost are the ones DrugActivity.loadProduct reads. Any
    * exception, including one from creating the NavController, is printed and swallowed. A null
    * controller means nothing happens.
    */
   public final void navigateToDrug(long nameId, long formId, float maxCost) {
      try {
         logMessage("goToDrugActivity");
         Bundle arguments = new Bundle();
         arguments.putLong("nameId", nameId);
         arguments.putLong("formId", formId);
         arguments.putFloat("maxCost", maxCost);
         NavController navController = this.getNavController();
         if (navController != null) {
            navController.navigate(R.id.nav_drug_activity, (Bundle)arguments, (NavOptions)(new NavOptions(false, false, -1, false, false, -1, -1, -1, -1)));
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Hides the keyboard before navigating. Exceptions are printed and the method returns normally.
    */
   public final void navigateToLoading() {
      try {
         logMessage("goToLoadingActivity");
         ActivityDrugOptionsBinding viewBinding = this.binding;
         if (viewBinding != null) {
            ((CustomSearchBar)viewBinding.searchBar).clearFocusAndHideKeyboard();
            NavController navController = this.getNavController();
            if (navController != null) {
               navController.navigate(R.id.navigation_loading, (Bundle)null, (NavOptions)null);
            }

            return;
         }

         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }

      throw null;
   }

   /**
    * Each call creates new button views and adds them to the bar. Every step reads binding afresh
    * and throws if it is null, so this must run after onCreate has built the binding.
    */
   public final void setupSearchBar() {
      CardView clearButton = ResourceProvider.createCardView(this, R.drawable.ic_round_clear);
      ActivityDrugOptionsBinding viewBinding = this.binding;
      if (viewBinding != null) {
         ((CustomSearchBar)viewBinding.searchBar).addAligned(Alignment.RIGHT, VisibilityMode.CLEAR_TEXT, clearButton, new DrugOptionsLazyInit(this, 1));
         CardView searchButton = ResourceProvider.createCardView(this, R.drawable.ic_round_search);
         viewBinding = this.binding;
         if (viewBinding != null) {
            ((CustomSearchBar)viewBinding.searchBar).addAligned(Alignment.RIGHT, VisibilityMode.SET_SEARCH_FOCUS, searchButton, new DispatchAction(12));
            viewBinding = this.binding;
            if (viewBinding != null) {
               ((CustomSearchBar)viewBinding.searchBar).setOnClickSearchIcon(new DrugOptionsLazyInit(this, 2));
               // The back button is stored in a field so a long-click listener can be attached to
               // it after it is added on the left.
               this.buttonBack = ResourceProvider.createCardView(this, R.drawable.ic_round_arrow_back);
               viewBinding = this.binding;
               if (viewBinding != null) {
                  ((CustomSearchBar)viewBinding.searchBar).addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, this.buttonBack, new DrugOptionsLazyInit(this, 3));
                  CardView back = this.buttonBack;
                  if (back == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("buttonBack");
                     throw null;
                  }

                  back.setOnLongClickListener(new ActivityLongClickListener(this, 1));
                  viewBinding = this.binding;
                  if (viewBinding != null) {
                     ((CustomSearchBar)viewBinding.searchBar).setOnQueryInputSuspend(new QueryInputCoroutine(2, null, 0));
                     viewBinding = this.binding;
                     if (viewBinding != null) {
                        ((CustomSearchBar)viewBinding.searchBar).setOnSearchFocusChangeListener(new DrugOptionsResultHandler(this, 0));
                        viewBinding = this.binding;
                        if (viewBinding != null) {
                           ((CustomSearchBar)viewBinding.searchBar).setOnSuggestClickListener(new DrugOptionsResultHandler(this, 1));
                           return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}
