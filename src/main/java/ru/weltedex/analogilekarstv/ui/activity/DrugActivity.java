/*
 * Shows the card for one drug. onCreate inflates the layout, checks its required views, builds the
 * binding and turns the search bar into a fixed header with a back button on the left and a hidden
 * favourite button on the right. It then observes repository settings for the life of the
 * activity. Each onResume calls loadProduct, which reads nameId, formId and maxCost from the
 * launching intent and starts a load coroutine, but only while nameId is still -1. showLoading and
 * showContent switch between the progress bar and the pager, and both throw if binding has not
 * been set by onCreate.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import compat.HostActivity;

import app.notification.Analytics;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.ViewPager;

import app.reminder.ActivityLongClickListener;
import app.reminder.ActivityUpdateObserver;
import app.reminder.DrugActivityAction;
import app.reminder.KeyboardHidingPageListener;

import c5.Intrinsics;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import common.ErrorLayout;
import layouts.LoadingLayout;

import coroutines.CoroutineLauncher;

import crash.CrashReporter;

import app.data.DrugRepository;
import app.data.KeyboardHeightListener;
import ru.weltedex.analogilekarstv.ResourceProvider;

import app.drug.binding.ActivityDrugBinding;

import java.util.ArrayList;

import config.BuildConfig;

import logging.AppLog;

import app.download.FirstAidDownloader;

import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment;
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

import app.widgets.Alignment;
import app.widgets.VisibilityMode;

import app.drug.ui.DrugLoadCoroutine;
import ru.weltedex.analogilekarstv.R;

public final class DrugActivity extends HostActivity {
   public static final int UNSET_VALUE;
   public ActivityDrugBinding binding;
   public CardView buttonBack;
   public CardView buttonFavorite;
   public InstructionsFragment instructionsFragment;
   public boolean loaded;
   /**
    * -1 means the intent has not been read yet; loadProduct checks for it and replaces it with the
    * intent value, or 0 when the key is absent.
    */
   public long nameId = -1L;
   public long formId;
   /**
    * Read through getProduct, which throws while this is still null.
    */
   public FirstAidDownloader product;
   public TotalInformationFragment totalInformationFragment;
   /**
    * Stays null until the first onPostResume registers a listener; once set, it stops later
    * resumes from registering another one.
    */
   private KeyboardHeightListener keyboardHeightListener;

   static {
      UNSET_VALUE = 0;
   }

   /**
    * Writes through ResourceProvider only when a logger is configured; AppLog is written on every
    * call.
    */
   public static void logMessage(String msg) {
      if (BuildConfig.logger != null) {
         ResourceProvider.logMessage("DrugActivity", msg);
      }

      AppLog.logInfo("DrugActivity", "getLogger(...)", msg);
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs on every creation, including re-creation of the activity with saved state.
      Analytics.logEvent("Просмотр карточки лекарства", null);
      // Inflated without a parent, because the root is attached later by setContentView.
      View root = this.getLayoutInflater().inflate(R.layout.activity_drug, null, false);
      // id of the view whose absence is reported below
      int missingId = R.id.drug_app_bar;
      // missingId is reassigned before each required check, so a null result leaves that view's id
      // in it. Success returns from deep inside this block. A null at the top level falls out of
      // the block, or breaks out of it, to the throw below, which names missingId. For example, if
      // search_bar is null, missingId is R.id.search_bar and the message names it.
      lookup: {
         if ((AppBarLayout)A1_2.q(root, R.id.drug_app_bar) != null) {
            missingId = R.id.search_bar;
            CustomSearchBar searchBar = (CustomSearchBar)A1_2.q(root, R.id.search_bar);
            if (searchBar != null) {
               missingId = R.id.layout_error;
               View errorView = A1_2.q(root, R.id.layout_error);
               if (errorView != null) {
                  ErrorLayout errorLayout = ErrorLayout.bind(errorView);
                  // The inflated root is itself the overlay layout, and it is passed to the
                  // binding twice: once as the root and once as the overlay.
                  LearnOverlayLayout overlayLayout = (LearnOverlayLayout)root;
                  missingId = R.id.loading_progress;
                  ProgressBar progressBar = (ProgressBar)A1_2.q(root, R.id.loading_progress);
                  if (progressBar != null) {
                     missingId = R.id.state_layout;
                     View loadingView = A1_2.q(root, R.id.state_layout);
                     if (loadingView != null) {
                        // The three hint children of state_layout are tracked in a separate id. A
                        // missing child throws from inside the block and names its id, resolved
                        // through loadingView; for example, a null hint_image gives a message
                        // naming hint_image.
                        int missingChildId = R.id.hint_title;
                        if ((TextView)A1_2.q(loadingView, R.id.hint_title) != null) {
                           missingChildId = R.id.hint_image;
                           if ((ImageView)A1_2.q(loadingView, R.id.hint_image) != null) {
                              missingChildId = R.id.hint_text;
                              if ((TextView)A1_2.q(loadingView, R.id.hint_text) != null) {
                                 // Built only after all three hint children have passed their
                                 // checks.
                                 LoadingLayout loadingLayout = new LoadingLayout(10, (FrameLayout)loadingView);
                                 missingId = R.id.tab_layout;
                                 TabLayout tabLayout = (TabLayout)A1_2.q(root, R.id.tab_layout);
                                 if (tabLayout != null) {
                                    missingId = R.id.viewPager;
                                    ViewPager pager = (ViewPager)A1_2.q(root, R.id.viewPager);
                                    if (pager != null) {
                                       // The app bar is checked but not kept in the binding.
                                       this.binding = new ActivityDrugBinding(overlayLayout, searchBar, errorLayout, overlayLayout, progressBar, loadingLayout, tabLayout, pager);
                                       this.setContentView(overlayLayout);
                                       ActivityDrugBinding viewBinding = this.binding;
                                       if (viewBinding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ViewPager bindingPager = (ViewPager)viewBinding.pager;
                                       // Registered on the pager held by the binding, so it
                                       // receives every page change of the tab pager.
                                       KeyboardHidingPageListener pageListener = new KeyboardHidingPageListener(this);
                                       bindingPager.addOnPageChangeListener(pageListener);
                                       viewBinding = this.binding;
                                       if (viewBinding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((CustomSearchBar)viewBinding.searchBar).setClickable(false);
                                       viewBinding = this.binding;
                                       if (viewBinding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       // The input cannot take focus or clicks and shows no
                                       // cursor, so the bar works only as a title row with buttons
                                       // on this screen.
                                       AutoCompleteTextView queryInput = ((CustomSearchBar)viewBinding.searchBar).queryInput;
                                       queryInput.setFocusable(false);
                                       queryInput.setClickable(false);
                                       queryInput.setCursorVisible(false);
                                       // The back button is added on the left with action variant
                                       // 0, and it also gets a long-click listener.
                                       this.buttonBack = ResourceProvider.createCardView(this, R.drawable.ic_round_arrow_back);
                                       viewBinding = this.binding;
                                       if (viewBinding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((CustomSearchBar)viewBinding.searchBar).addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, this.buttonBack, new DrugActivityAction(this, 0));
                                       CardView back = this.buttonBack;
                                       if (back == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("buttonBack");
                                          throw null;
                                       }

                                       back.setOnLongClickListener(new ActivityLongClickListener(this, 0));
                                       // The favourite button is added on the right with action
                                       // variant 1.
                                       this.buttonFavorite = ResourceProvider.createCardView(this, R.drawable.ic_favorite_border);
                                       viewBinding = this.binding;
                                       if (viewBinding == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((CustomSearchBar)viewBinding.searchBar).addAligned(Alignment.RIGHT, VisibilityMode.VISIBLE, this.buttonFavorite, new DrugActivityAction(this, 1));
                                       CardView favorite = this.buttonFavorite;
                                       if (favorite == null) {
                                          Intrinsics.throwUninitializedPropertyAccessException("buttonFavorite");
                                          throw null;
                                       }

                                       // 8 is View.GONE. The button stays hidden until showContent
                                       // sets it to VISIBLE.
                                       favorite.setVisibility(8);
                                       // The observer is tied to this activity's lifecycle, so it
                                       // stops when the activity is destroyed.
                                       DrugRepository.settings.observe(this, new ActivityUpdateObserver(this, 1));
                                       return;
                                    }
                                 }

                                 // Reached when tab_layout or viewPager is null; missingId already
                                 // holds that view's id for the throw after the block.
                                 break lookup;
                              }
                           }
                        }

                        String childName = loadingView.getResources().getResourceName(missingChildId);
                        throw new NullPointerException("Missing required view with ID: ".concat(childName));
                     }
                  }
               }
            }
         }
      }

      // Shared failure path for the top-level views. The exception text is the id's resource name.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public void onPostResume() {
      super.onPostResume();
      // A failure to attach the keyboard-height listener is reported and swallowed, so resuming
      // continues. The listener is added once and kept for later resumes.
      try {
         if (this.keyboardHeightListener == null) {
            Window window = this.getWindow();
            // The listener is built from the window but observes global layouts of the content
            // view.
            View content = window.getDecorView().findViewById(android.R.id.content);
            KeyboardHeightListener listener = new KeyboardHeightListener(window);
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            this.keyboardHeightListener = listener;
         }
      } catch (Exception exception) {
         CrashReporter.getInstance().report(exception);
      }
   }

   /**
    * Starts the load before super.onResume.
    */
   public void onResume() {
      logMessage("OnResume");
      this.loadProduct();
      super.onResume();
   }

   public final FirstAidDownloader getProduct() {
      FirstAidDownloader current = this.product;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("product");
         throw null;
      }
   }

   /**
    * Each value is read twice: first from the extras bundle to get a fallback, then through the
    * typed getter using that fallback. An absent key gives 0 for the ids and 0.0 for maxCost. For
    * example, an intent carrying only nameId 42 yields nameId 42 and formId 0. Because nameId is
    * replaced here, later calls skip the load unless the intent value itself is -1.
    */
   public final void loadProduct() {
      if (this.nameId == -1L) {
         long defaultNameId = 0L;
         Intent intent = this.getIntent();
         BaseBundle extras = this.getIntent().getExtras();
         if (extras != null) {
            defaultNameId = extras.getLong("nameId");
         }

         this.nameId = intent.getLongExtra("nameId", defaultNameId);
         intent = this.getIntent();
         extras = this.getIntent().getExtras();
         long defaultFormId = 0L;
         if (extras != null) {
            defaultFormId = extras.getLong("formId");
         }

         this.formId = intent.getLongExtra("formId", defaultFormId);
         intent = this.getIntent();
         Bundle costExtras = this.getIntent().getExtras();
         float defaultMaxCost = 0.0F;
         if (costExtras != null) {
            defaultMaxCost = costExtras.getFloat("maxCost");
         }

         // maxCost is not stored in a field; it is passed only to the load coroutine.
         float maxCost = intent.getFloatExtra("maxCost", defaultMaxCost);
         logMessage("getProduct");
         // The coroutine runs in this activity's lifecycleScope, so it is cancelled when the
         // activity is destroyed.
         CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new DrugLoadCoroutine(this, maxCost, null, 2), 3);
      }
   }

   /**
    * Hides the pager and the error container (8 is GONE), shows the progress bar (0 is VISIBLE),
    * then calls loadProduct. loadProduct starts a new load only while nameId is still -1. Throws
    * if binding is null.
    */
   public final void showLoading() {
      ActivityDrugBinding viewBinding = this.binding;
      if (viewBinding != null) {
         ((ViewPager)viewBinding.pager).setVisibility(8);
         viewBinding = this.binding;
         if (viewBinding != null) {
            ((FrameLayout)((ErrorLayout)viewBinding.errorLayout).container).setVisibility(8);
            viewBinding = this.binding;
            if (viewBinding != null) {
               ((ProgressBar)viewBinding.progressBar).setVisibility(0);
               this.loadProduct();
               return;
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

   /**
    * Reverses showLoading and also reveals the favourite button that onCreate hid. It requires
    * both buttonFavorite and binding from onCreate, and checks buttonFavorite first.
    */
   public final void showContent() {
      CardView favorite = this.buttonFavorite;
      if (favorite != null) {
         favorite.setVisibility(0);
         ActivityDrugBinding viewBinding = this.binding;
         if (viewBinding != null) {
            ((ViewPager)viewBinding.pager).setVisibility(0);
            viewBinding = this.binding;
            if (viewBinding != null) {
               ((FrameLayout)((ErrorLayout)viewBinding.errorLayout).container).setVisibility(8);
               viewBinding = this.binding;
               if (viewBinding != null) {
                  ((ProgressBar)viewBinding.progressBar).setVisibility(8);
                  return;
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
         Intrinsics.throwUninitializedPropertyAccessException("buttonFavorite");
         throw null;
      }
   }
}
