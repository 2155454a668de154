package app.drug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import fragmentkit.BaseFragment;
import fragmentkit.BaseFragmentManager;
import fragmentkit.FragmentTransactionRecord;
import fragmentkit.RootFragmentManager;
import fragmentkit.TransactionOp;

import pager.BasePagerAdapter;

import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment;
import ru.weltedex.analogilekarstv.ui.fragments.PlaceholderFragment;
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment;

/**
 * Two-page pager adapter. Fragment ops are collected lazily in currentTransaction and committed
 * together by finishUpdate.
 */
public final class MainPagerAdapter extends BasePagerAdapter {


    public final Context context;
    public final RootFragmentManager fragmentManager;
    public final int behavior;
    public FragmentTransactionRecord currentTransaction = null;
    public BaseFragment currentPrimary = null;

    public MainPagerAdapter(final Context context, final RootFragmentManager fm) {
        this.fragmentManager = fm;
        // With 1, pages other than the primary are capped at STARTED through setMaxLifecycle; any
        // other value uses setUserVisibleHint instead.
        this.behavior = 1;
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewPager container, int position, Object object) {
        BaseFragment fragment = (BaseFragment) object;
        if (currentTransaction == null) {
            currentTransaction = new FragmentTransactionRecord(fragmentManager);
        }
        BaseFragmentManager attachedManager = fragment.fragmentManager;
        // A fragment owned by another manager cannot be detached through this one.
        if (attachedManager != null && attachedManager != currentTransaction.manager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        currentTransaction.addOp(new TransactionOp(6, fragment));
        // Clearing it makes setPrimaryItem treat the next page as a new primary.
        if (fragment.equals(currentPrimary)) {
            currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate() {
        if (currentTransaction != null) {
            // A nested call made while a commit is running skips the commit but still drops
            // currentTransaction below.
            if (!transactionPending) {
                try {
                    transactionPending = true;
                    // Commits the pending transaction right away.
                    if (currentTransaction.addToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    currentTransaction.allowAddToBackStack = false;
                    currentTransaction.manager.executeSingle(currentTransaction, true);
                } finally {
                    transactionPending = false;
                }
            }
            // Cleared in every case, so the next update starts a fresh transaction.
            currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        // Must stay in step with titleResIds and the cases in instantiateItem.
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // A position of 2 or more throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titleResIds[position]);
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        if (currentTransaction == null) {
            currentTransaction = new FragmentTransactionRecord(fragmentManager);
        }
        final long itemId = position;
        final int viewId = container.getId();
        // Tag from the pager's view id and position, letting a fragment already held by the
        // manager be reused. The tag passed to addFragment below is built the same way and must
        // stay identical.
        final String name = "android:switcher:" + viewId + ":" + itemId;
        BaseFragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.addOp(new TransactionOp(7, fragment));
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
                // Only for positions past 1, which getCount does not expose.
                default: {
                    fragment = new PlaceholderFragment();
                    Bundle args = new Bundle();
                    args.putInt("section_number", position + 1);
                    fragment.setArguments(args);
                }
            }
            currentTransaction.addFragment(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId, 1);
        }
        // Every non-primary page starts with its menu hidden and capped at STARTED, so only the
        // primary page reaches RESUMED.
        if (fragment != currentPrimary) {
            if (fragment.menuVisible) {
                fragment.menuVisible = false;
            }
            if (behavior == 1) {
                currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    public boolean transactionPending;

    public static final Integer[] titleResIds = new Integer[] {2131951951, 2131951950};

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view.
        return ((BaseFragment) object).view == view;
    }

    @Override
    public final void setPrimaryItem(Object object) {
        final BaseFragment fragment = (BaseFragment) object;
        // On a switch, the old primary is lowered to STARTED with its menu hidden, and the new one
        // is raised to RESUMED with its menu shown.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                if (currentPrimary.menuVisible) {
                    currentPrimary.menuVisible = false;
                }

                if (behavior == 1) {
                    if (currentTransaction == null) {
                        currentTransaction = new FragmentTransactionRecord(fragmentManager);
                    }
                    currentTransaction.setMaxLifecycle(currentPrimary, Lifecycle.State.STARTED);
                } else {
                    currentPrimary.setUserVisibleHint(false);
                }
            }
            if (!fragment.menuVisible) {
                fragment.menuVisible = true;
            }
            if (behavior == 1) {
                if (currentTransaction == null) {
                    currentTransaction = new FragmentTransactionRecord(fragmentManager);
                }
                currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }

            currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewPager container) {
        // The view id is part of every fragment tag, so a pager without one (View.NO_ID, -1) is
        // refused.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
