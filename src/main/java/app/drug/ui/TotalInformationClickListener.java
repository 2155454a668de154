/*
 * Opens the found-drugs list for the fragment's product, filtered by active substance for action 0
 * or by manufacturer for any other action. Each click logs an analytics event and passes an id, a
 * flag naming the filter and a display name as intent extras. A time stamp shared with the
 * fragment drops a click that comes 400 ms or less after the previous click.
 */
package app.drug.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import app.notification.Analytics;

import c5.Intrinsics;

import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment;
import ru.weltedex.network.model.Product;

public final class TotalInformationClickListener implements View.OnClickListener {
    public final int action; // 0..1
    public final TotalInformationFragment fragment;
    /**
     * The context is used both to build the intent and to start the activity, so it must be able
     * to start activities.
     */
    public final Context context;

    public TotalInformationClickListener(TotalInformationFragment fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0:
                // Example: with the last click at 10,000 ms, a click at 10,300 is ignored and one
                // at 10,500 opens the list.
                if (Calendar.getInstance().getTimeInMillis() - fragment.timestamp > 400) {
                    // Analytics
                    Analytics.logEvent("Просмотр препаратов по активному веществу", null);
                    Intent intent = new Intent(context, FoundDrugsActivity.class);
                    Product product = fragment.product;
                    // A product that was never set makes the click throw instead of opening an
                    // empty list.
                    if (product == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    } else {
                        intent.putExtra("activeId", product.activeId);
                        // The flag string tells the receiving screen which id extra to read,
                        // activeId here or brandId in the other branch.
                        intent.putExtra("flag", "Active");
                        Product product1 = fragment.product;
                        if (product1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        intent.putExtra("name", product1.activeName);
                        context.startActivity(intent);
                    }
                }
                // The stamp is renewed even when the click was ignored, so clicks arriving every
                // 300 ms keep being dropped until a pause longer than 400 ms.
                fragment.timestamp = Calendar.getInstance().getTimeInMillis();
                break;
            default:
                if (Calendar.getInstance().getTimeInMillis() - fragment.timestamp > 400) {
                    // Analytics
                    Analytics.logEvent("Просмотр препаратов по производителю", null);
                    Intent intent = new Intent(context, FoundDrugsActivity.class);
                    Product product = fragment.product;
                    if (product == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("product");
                        throw null;
                    } else {
                        // Same steps as the active-substance branch, keyed on the brand instead.
                        intent.putExtra("brandId", product.brandId);
                        intent.putExtra("flag", "Manufacturer");
                        Product product1 = fragment.product;
                        if (product1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("product");
                            throw null;
                        }
                        intent.putExtra("name", product1.brandName);
                        context.startActivity(intent);
                    }
                }
                fragment.timestamp = Calendar.getInstance().getTimeInMillis();
                break;
        }
    }
}
