/*
 * Sends a rating to the server as soon as the user moves the rating bar of
 * ReportActionRateFragment. It marks the fragment as rated, builds a POST with device_id, rating
 * and product_id, and routes the outcome through RequestResultCallback and RequestCompletion to
 * RatingResultHandler on success and RatingUpdateAction on failure. The request is executed with a
 * ResponseListener, and a RequestCoroutine is then launched on the IO dispatcher with the same
 * request, completion and URL.
 */
package app.drug.ui;

import android.widget.RatingBar;

import app.network.RequestCompletion;
import app.network.RequestCoroutine;
import app.network.RequestResultCallback;
import app.network.ResponseListener;
import kotlin.Pair;

import java.util.List;

import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ReportActionRateFragment fragment;

    public RatingChangeListener(ReportActionRateFragment reportActionRateFragment) {
        this.fragment = reportActionRateFragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        // Only a rating the user makes is sent; ContinuationTask 12 shows a stored one.
        if (!z) {
            return;
        }
        ReportActionRateFragment reportActionRateFragment = this.fragment;
        // Set before the request goes out, so the fragment counts as rated even if the upload
        // later fails.
        reportActionRateFragment.rated = true;
        String deviceId = ResourceProvider.deviceId;
        long productId = reportActionRateFragment.productId;
        RatingResultHandler onSuccess = new RatingResultHandler(reportActionRateFragment, f);
        RatingUpdateAction onFailure = new RatingUpdateAction(reportActionRateFragment, f);
        c5.o_2 callbackRef = new c5.o_2();
        c5.p_2 stateRef = new c5.p_2();
        Pair deviceIdParam = new Pair("device_id", deviceId);
        // The float from the bar is truncated toward zero: a 3.5 star rating is sent as 3, and 0.5
        // is sent as 0.
        Integer rating = (int) f;
        Pair ratingParam = new Pair("rating", rating);
        Long productIdValue = productId;
        // The parameters are sent in this order: device_id, rating, product_id, with the product
        // id boxed as a Long.
        List params = kotlin.collections.CollectionsKt.listOf(new Pair[]{deviceIdParam, ratingParam, new Pair("product_id", productIdValue)});
        RequestResultCallback resultCallback = new RequestResultCallback(stateRef, callbackRef, onSuccess, onFailure, 1);
        kotlin.jvm.internal.Ref.ObjectRef flagRef = new kotlin.jvm.internal.Ref.ObjectRef();
        RequestCompletion completion = new RequestCompletion(onFailure, flagRef, resultCallback, 0);
        c5.o_2 requestRef = new c5.o_2();
        // requestRef is given to the ResponseListener here and to RequestCoroutine below, so both
        // refer to the same holder.
        netcalls.RequestTask request = common.HttpRequests.request(http.HttpMethod.POST, "https://api2.pharmacy.example/api32/drugs/setRating", params).call.configure().toTask()
                .execute(new ResponseListener(1, requestRef, completion));
        kotlinx.coroutines.scheduling.DefaultScheduler dispatcher = coroutines.Dispatchers.Default;
        // launch returns without waiting for the coroutine, so this callback ends at once and the
        // network work runs on the IO dispatcher.
        coroutines.CoroutineLauncher.launch(coroutines.CoroutineLauncher.scopeOf(coroutines.Dispatchers.IO), null, null,
                new RequestCoroutine(requestRef, request, completion, "https://api2.pharmacy.example/api32/drugs/setRating", null, 1), 3);
    }
}
