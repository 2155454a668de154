/*
 * Supplies a two-page ViewPager with fragments: a total-information page and an instructions page.
 * Each page is tagged and detached when it leaves, rather than destroyed. instantiateItem,
 * destroyItem and setPrimaryItem all queue work on one lazily opened FragmentTransaction, and
 * finishUpdate commits it at the end of each pager update, so those calls belong between
 * startUpdate and finishUpdate. Only the primary page may reach RESUMED; the others are capped at
 * STARTED with their menus hidden.
 */
package app.drug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment;
import ru.weltedex.analogilekarstv.ui.fragments.PlaceholderFragment;
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment;
import ru.weltedex.analogilekarstv.R;

public final class MainPagerAdapter extends PagerAdapter {


    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * Fixed to 1 in the constructor, which selects lifecycle capping with setMaxLifecycle instead
     * of user-visible hints.
     */
    public final int behavior;
    /**
     * Opened on first need during an update and set back to null by finishUpdate after committing.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * The fragment currently shown as the primary page; null before the first setPrimaryItem and
     * after that fragment is destroyed.
     */
    public Fragment currentPrimary = null;

    public MainPagerAdapter(final Context context, final FragmentManager fm) {
        this.fragmentManager = fm;
        this.behavior = 1;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // A fragment can only be detached by the manager that holds it, so one added to a
        // different manager is rejected with an exception.
        FragmentManager attachedManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (attachedManager != null && attachedManager != fragmentManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        currentTransaction.detach(fragment);
        // The primary is forgotten when its page goes away, so setPrimaryItem does not later try
        // to demote a detached fragment.
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Stops a second commit from starting while this adapter's commit is still running;
            // the finally block clears the flag even if the commit throws.
            if (!transactionPending) {
                try {
                    transactionPending = true;
                    // Commits the pending transaction right away.
                    currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    transactionPending = false;
                }
            }
            // Dropped in every case, so the next update opens a fresh transaction.
            currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // position must be 0 or 1, the only indexes of titleResIds; any other value throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titleResIds[position]);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        final long itemId = position;
        final int viewId = container.getId();
        // The tag is built from the container id and the position: container id 42 and position 1
        // give android:switcher:42:1. The add below rebuilds the same text, and the two must match
        // for a later lookup to find the page.
        final String name = "android:switcher:" + viewId + ":" + itemId;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A fragment detached earlier by destroyItem is reattached, keeping its state instead
            // of being rebuilt.
            currentTransaction.attach(fragment);
        } else {
            switch (position) {
                case 0: {
                    fragment = new TotalInformationFragment();
                    break;
                }
                case 1: {
                    fragment = new InstructionsFragment();
                    break;
                }
                // Any other position gets a placeholder whose section_number is one-based, so
                // position 2 carries 3.
                default: {
                    fragment = new PlaceholderFragment();
                    Bundle args = new Bundle();
                    args.putInt("section_number", position + 1);
                    fragment.setArguments(args);
                }
            }
            currentTransaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId);
        }
        // A new or reattached page starts out as non-primary, with its menu hidden and its
        // lifecycle capped at STARTED, until setPrimaryItem promotes it.
        if (fragment != currentPrimary) {
            if (fragment.isMenuVisible()) {
                fragment.setMenuVisibility(false);
            }
            if (behavior == 1) {
                currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    /**
     * True only while finishUpdate is committing.
     */
    public boolean transactionPending;

    public static final Integer[] titleResIds = new Integer[] {R.string.tab_total_information, R.string.tab_instructions};

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are fragments, and a page matches a view when that view is the fragment's root
        // view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        // The old primary is demoted and the new one raised in the same pending transaction, which
        // finishUpdate then commits.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                if (currentPrimary.isMenuVisible()) {
                    currentPrimary.setMenuVisibility(false);
                }

                if (behavior == 1) {
                    if (currentTransaction == null) {
                        currentTransaction = fragmentManager.beginTransaction();
                    }
                    currentTransaction.setMaxLifecycle(currentPrimary, Lifecycle.State.STARTED);
                } else {
                    currentPrimary.setUserVisibleHint(false);
                }
            }
            if (!fragment.isMenuVisible()) {
                fragment.setMenuVisibility(true);
            }
            if (behavior == 1) {
                if (currentTransaction == null) {
                    currentTransaction = fragmentManager.beginTransaction();
                }
                currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }

            currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // Pages are added to the container and tagged with its id, so a container without an id
        // (-1) cannot host them.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
