/*
 * A three-argument Kotlin function whose arguments and captured objects depend on mode. Mode 0
 * takes an ignored Long, a list of Drugs and a list of links, and opens DrugActivity using the
 * nameId of the first Drugs in the list plus the form id and price bounds of the Drugs held in
 * extra. Other modes take an HttpRequests, a raw Response and a result Response. They log the
 * request's URL and parameters under the tag "Fuel", then launch a ResponseDeliveryTask with the
 * captured ref, block and result on a scope built from Dispatchers.Main. Both branches return
 * Unit.
 */
package app.reminder;

import android.content.Intent;

import java.net.URL;
import java.util.List;

import app.data.ReminderRepository;
import config.BuildConfig;
import logging.AppLog;
import common.HttpRequests;
import http.Response;
import network.ResponseDeliveryTask;
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.network.model.Drugs;

public final class DrugsRubricResultHandler implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    /**
     * In mode 0, target must be a DrugsOfRubricActivity and extra a Drugs. Otherwise target must
     * be a c5.o_2 and extra a Function1. Any other types fail at the casts with
     * ClassCastException.
     */
    public final int mode;

    public final Object target;

    public final Object extra;

    public DrugsRubricResultHandler(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                ((Long) p0).longValue();
                // listDrugs must not be empty, because first() below throws NoSuchElementException
                // on an empty list.
                List listDrugs = (List) p1;
                List listLinks = (List) p2;
                c5.i_2.e("listDrugs", listDrugs);
                c5.i_2.e("<unused var>", listLinks);
                // nameId comes from the element that first() takes from listDrugs, while form
                // and price bounds come from the Drugs held in extra.
                long dId = ((Drugs) kotlin.collections.CollectionsKt.first(listDrugs)).nameId;
                long formId = ((Drugs) this.extra).formId;
                float minCost = ((Drugs) this.extra).minCost;
                float maxCost = ((Drugs) this.extra).maxCost;
                DrugsOfRubricActivity drugsOfRubricActivity = (DrugsOfRubricActivity) this.target;
                drugsOfRubricActivity.getClass();
                Intent intent = new Intent(drugsOfRubricActivity, DrugActivity.class);
                // The extras go in as two longs ("nameId", "formId") and two floats ("minCost",
                // "maxCost"), so the receiver has to read them back with the same keys and types.
                intent.putExtra("nameId", dId);
                intent.putExtra("formId", formId);
                intent.putExtra("minCost", minCost);
                intent.putExtra("maxCost", maxCost);
                drugsOfRubricActivity.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            default:
                c5.o_2 ref = (c5.o_2) this.target;
                kotlin.jvm.functions.Function1 block = (kotlin.jvm.functions.Function1) this.extra;
                HttpRequests request = (HttpRequests) p0;
                Response response = (Response) p1;
                Response result = (Response) p2;
                c5.i_2.e("request", request);
                c5.i_2.e("<unused var>", response);
                c5.i_2.e("result", result);
                URL url = request.getUrl();
                List params = request.getParameters();
                // For example, a URL u with parameters p gives the message "url --> u params -->
                // p", where p is the List's own string form.
                String paramsStr = "url --> " + url + " params --> " + params;
                c5.i_2.e("msg", paramsStr);
                String tag = "Fuel";
                // The repository copy of the message is written only when BuildConfig.logReceiver
                // is set; AppLog.log runs every time.
                if (BuildConfig.logReceiver != null) {
                    ReminderRepository.logMessage(tag, paramsStr);
                }
                AppLog.log(tag, "getLogger(...)", paramsStr);
                kotlinx.coroutines.scheduling.DefaultScheduler dispatcher = coroutines.Dispatchers.Default;
                // The result is not handed to block directly. Instead ref, block and result go
                // into a ResponseDeliveryTask launched on the Main-dispatcher scope.
                coroutines.CoroutineLauncher.launch(coroutines.CoroutineLauncher.scopeOf(coroutines.Dispatchers.Main), null, null, new ResponseDeliveryTask(ref, block, result, null), 3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
