/*
 * Adapts single-argument callbacks for several flows. One handles a Play in-app update check by
 * showing or hiding a view. Others write a certificate, or lists for the drug, name, form and time
 * DAOs, on a SQLite connection. The last decodes a product response. invoke casts the stored
 * objects and its argument to the types the chosen branch needs, so a mismatch fails with
 * ClassCastException.
 */
package app.notification;

import android.view.View;

import appupdate.ResponseUtils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import config.MapperBuilder;

import app.data.FailureTask;
import app.data.ProductHandler;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

import com.squareup.moshi.JsonDataException;
import json.JsonMapper;
import json.TypeAdapter;

import jsoninternal.JsonUtil;

import kotlin.Unit;

import network.ApiResponse;

import app.data.queries.DrugDao;
import app.data.queries.EntityStore;
import app.data.queries.FormDao;
import app.data.queries.NameDao;
import app.data.queries.TimeDao;

import ru.weltedex.database.entity.Certificate;
import ru.weltedex.network.model.ResponseProduct;

import c5.Intrinsics;

import androidx.sqlite.SQLiteConnection;

/**
 * One callback class serves several unrelated actions. kind picks the branch and fixes the
 * required types of first, second and the invoke argument.
 */
public final class ActionHandler implements Function1 {
    /**
     * Branch selector from 0 to 6; any other value makes invoke throw IllegalArgumentException.
     */
    public final int kind;
    /**
     * The object acting on the result: InAppUpdateManager for 0, the DAO or store for 1 to 5, and
     * the ProductHandler success callback for 6.
     */
    public final Object first;
    /**
     * Branch data: the view to show for 0, the Certificate for 1, an Iterable of rows for 2 to 5,
     * and the FailureTask for 6.
     */
    public final Object second;

    /**
     * Stores the arguments without any checks; wrong types only show up later as casts inside
     * invoke.
     */
    public ActionHandler(int version, Object database, Object result) {
        kind = version;
        first = database;
        second = result;
    }

    /**
     * Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object callbackInput) {
        Unit result = Unit.INSTANCE;
        int origin = kind;
        Object source = first;
        Object context = second;
        int status;
        switch (origin) {
            case 0: {
                Object container = context;
                InAppUpdateManager inAppUpdateManager = (InAppUpdateManager) source;
                // The success value of the update-info task, delivered on the main thread by
                // checkUpdateAvailable.
                AppUpdateInfo raw = (AppUpdateInfo) callbackInput;
                status = raw.updateAvailability();
                // The view is shown only when availability is 2 and the flexible flow is allowed;
                // the info is then kept in installState.
                if (status == 2) {
                    boolean allowed = raw.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
                    if (allowed) {
                        inAppUpdateManager.installState = raw;
                        ((View) container).setAlpha(0.0F);
                        ((View) container).setVisibility(0);
                        ((View) container).animate().alpha(1.0F).setDuration(500L);
                        // Returns before the listener registration below, so only the path that
                        // hides the view registers for install progress.
                        return result;
                    }
                }
                // Any other availability, or a disallowed flexible flow, hides the view with
                // visibility 8.
                View v = ((View) container);
                v.setVisibility(8);
                AppUpdateManager manager = inAppUpdateManager.updateManager;
                if (manager != null) {
                    // unregisterListener locks the same manager object, so registering and
                    // unregistering do not overlap.
                    synchronized (manager) {
                        // Registering the manager object routes install state changes to its
                        // onStateUpdate, which forwards them to statusListener.
                        manager.registerListener(inAppUpdateManager);
                    }
                }
                return result;
            }
            case 1: {
                Object work = source;
                Object artifact = context;
                Object input = callbackInput;
                // The connection is the invoke argument. first is the EntityStore whose insert
                // adapter writes the Certificate held in second.
                SQLiteConnection n = (SQLiteConnection) input;
                Intrinsics.checkNotNullParameter("_connection", n);
                ((EntityStore) work).insertAdapter.insert(n, (Certificate) artifact);
                return result;
            }
            case 2: {
                Object work = context;
                DrugDao manager = (DrugDao) source;
                Object input = callbackInput;
                SQLiteConnection n = (SQLiteConnection) input;
                Intrinsics.checkNotNullParameter("_connection", n);
                // Branches 2 to 4 share one shape: the Iterable in second goes to the DAO's insert
                // adapter on the given connection.
                manager.__insertAdapter.insertAll(n, (Iterable) work);
                return result;
            }
            case 3: {
                Object work = context;
                NameDao builder = (NameDao) source;
                Object input = callbackInput;
                SQLiteConnection n = (SQLiteConnection) input;
                Intrinsics.checkNotNullParameter("_connection", n);
                builder.__insertAdapter.insertAll(n, (Iterable) work);
                return result;
            }
            case 4: {
                Object work = context;
                FormDao builder = (FormDao) source;
                Object input = callbackInput;
                SQLiteConnection n = (SQLiteConnection) input;
                Intrinsics.checkNotNullParameter("_connection", n);
                builder.__insertAdapter.insertAll(n, ((Iterable) work));
                return result;
            }
            case 5: {
                Object work = context;
                TimeDao connection = (TimeDao) source;
                Object input = callbackInput;
                SQLiteConnection n = (SQLiteConnection) input;
                Intrinsics.checkNotNullParameter("_connection", n);
                // This branch calls updateAll on the update adapter instead of using an insert
                // adapter.
                connection.__updateAdapter.updateAll(n, (Iterable) work);
                return result;
            }
            case 6: {
                Object work = context;
                ProductHandler handler = (ProductHandler) source;
                ApiResponse responseBody = (ApiResponse) callbackInput;
                Intrinsics.checkNotNullParameter("it", responseBody);
                // A null body goes straight to the failure task, with no parsing.
                String exception = ResponseUtils.bodyOf(responseBody);
                if (exception != null) {
                    // an empty array or empty string as content becomes an empty object before parsing
                    String decodeError = exception.replace("\"content\":[]", "\"content\":{}");
                    // Example: {"status":1,"content":[]} and {"status":1,"content":""} both become
                    // {"status":1,"content":{}}. Only these exact spellings, without spaces, are
                    // matched.
                    String normalizedBody = decodeError.replace("\"content\":\"\"", "\"content\":{}");
                    MapperBuilder decoderConfig2 = new MapperBuilder(3);
                    JsonMapper decoderConfig = new JsonMapper(decoderConfig2);
                    // A new mapper and adapter are built on every call; nothing is kept between
                    // responses.
                    TypeAdapter decoder = decoderConfig.adapter(ResponseProduct.class, JsonUtil.NO_ANNOTATIONS, null);
                    Object result3 = null;
                    try {
                        // On a JsonDataException or IOException the message is logged, with
                        // String.valueOf turning a null message into the text null. result3 then
                        // stays null, so the failure task runs. Other exception types propagate
                        // out of invoke.
                        result3 = decoder.fromJson(normalizedBody);
                    } catch (JsonDataException ex) {
                        String message = String.valueOf(ex.getMessage());
                        ResponseUtils.logError(message);
                    } catch (IOException ex) {
                        String message = String.valueOf(ex.getMessage());
                        ResponseUtils.logError(message);
                    }

                    ResponseProduct decoded = (ResponseProduct) result3;
                    // Only a decoded status of 1 counts as success; a null decode or any other
                    // status runs the failure task.
                    if (decoded != null && decoded.status == 1) {
                        handler.invoke(decoded.product);
                    } else {
                        ((FailureTask) work).invoke();
                    }

                } else {
                    ((FailureTask) work).invoke();
                }
                return result;
            }
            // Cut: 7 (LiveData map), 8 (Handler callback removal), 9 (navigation popUpTo options) and the default Navigator
            // branch, library copies with no app caller.
            default:
                // For example, kind 7 throws with the message "kind 7".
                throw new IllegalArgumentException("kind " + origin);
        }
    }
}
