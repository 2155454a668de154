package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import appupdate.ResponseUtils;
import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateOptions;

import config.MapperBuilder;

import app.data.FailureTask;
import app.data.ProductHandler;

import functions.Function1;

import handlers.HandlerScope;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import json.JsonDataError;
import json.JsonMapper;
import json.TypeAdapter;

import jsoninternal.JsonUtil;

import lambdas.KindLambda;

import lang.Unit;

import navigation.BackStackEntry;
import navigation.NavExtras;
import navigation.NavGraphNode;
import navigation.NavHost;
import navigation.NavNode;
import navigation.NavOptionsData;
import navigation.NavOptionsDsl;
import navigation.NavState;
import navigation.NavigatorBase;

import navimpl.ControllerImpl;
import navimpl.EntryState;

import network.ApiResponse;

import app.data.queries.DrugDao;
import app.data.queries.EntityStore;
import app.data.queries.FormDao;
import app.data.queries.NameDao;
import app.data.queries.TimeDao;

import ru.weltedex.database.entity.Certificate;
import ru.weltedex.network.model.ResponseProduct;

import runtime.Checks;

import app.search.ActionRunnable;

import sequences.Sequences;

import sqlite.DbConnection;

import strings.StringReplace;

/**
 * One callback class serves several unrelated actions. kind picks the branch and fixes the
 * required types of first, second and the invoke argument. Any kind outside 0 to 9 takes the
 * navigation branch.
 */
public final class ActionHandler implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionHandler(int version, Object database, Object result) {
        kind = version;
        first = database;
        second = result;
    }

    /**
     * Every branch returns Unit except the default, which returns a back-stack entry or null.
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
                UpdateInfo raw = (UpdateInfo) callbackInput;
                status = raw.availability;
                // The view is shown only when availability is 2 and an intent is present; the info
                // is then kept in installState.
                if (status == 2) {
                    UpdateOptions.defaults();
                    PendingIntent i = raw.intent;
                    i = i != null ? i : null;
                    // Fades the view in from fully transparent over 500 ms and returns without
                    // registering a listener.
                    if (i != null) {
                        inAppUpdateManager.installState = (UpdateInfo) raw;
                        ((View) container).setAlpha(0.0F);
                        ((View) container).setVisibility(0);
                        ((View) container).animate().alpha(1.0F).setDuration(500L);
                        return result;
                    }
                }
                // In every other case the view is set to GONE and this manager registers with the
                // update manager. It holds the same lock that unregisterListener takes.
                View v = ((View) container);
                v.setVisibility(8);
                UpdateManager manager = inAppUpdateManager.updateManager;
                if (manager != null) {
                    synchronized (manager) {
                        manager.listenerRegistry.register(inAppUpdateManager);
                    }
                }
                return result;
            }
            // Kinds 1 to 5 run on a database connection. Kind 1 inserts one certificate, kinds 2
            // to 4 insert whole collections, and kind 5 updates a collection.
            case 1: {
                Object work = source;
                Object artifact = context;
                Object input = callbackInput;
                DbConnection n = (DbConnection) input;
                Checks.checkNotNullParameter("_connection", n);
                ((EntityStore) work).insertAdapter.insert(n, (Certificate) artifact);
                return result;
            }
            case 2: {
                Object work = context;
                DrugDao manager = (DrugDao) source;
                Object input = callbackInput;
                DbConnection n = (DbConnection) input;
                Checks.checkNotNullParameter("_connection", n);
                manager.insertAdapter.insertAll(n, (Iterable) work);
                return result;
            }
            case 3: {
                Object work = context;
                NameDao builder = (NameDao) source;
                Object input = callbackInput;
                DbConnection n = (DbConnection) input;
                Checks.checkNotNullParameter("_connection", n);
                builder.insertAdapter.insertAll(n, (Iterable) work);
                return result;
            }
            case 4: {
                Object work = context;
                FormDao builder = (FormDao) source;
                Object input = callbackInput;
                DbConnection n = (DbConnection) input;
                Checks.checkNotNullParameter("_connection", n);
                builder.insertAdapter.insertAll(n, ((Iterable) work));
                return result;
            }
            case 5: {
                Object work = context;
                TimeDao connection = (TimeDao) source;
                Object input = callbackInput;
                DbConnection n = (DbConnection) input;
                Checks.checkNotNullParameter("_connection", n);
                connection.updateAdapter.updateAll(n, (Iterable) work);
                return result;
            }
            case 6: {
                Object work = context;
                ProductHandler handler = (ProductHandler) source;
                ApiResponse responseBody = (ApiResponse) callbackInput;
                Checks.checkNotNullParameter("it", responseBody);
                String exception = ResponseUtils.bodyOf(responseBody);
                // A null body skips parsing and runs the failure task.
                if (exception != null) {
                    // an empty array or empty string as content becomes an empty object before parsing
                    String decodeError = StringReplace.replace(exception, "\"content\":[]", "\"content\":{}");
                    String normalizedBody = StringReplace.replace(decodeError, "\"content\":\"\"", "\"content\":{}");
                    // A new mapper and adapter are built for every response.
                    MapperBuilder decoderConfig2 = new MapperBuilder(3);
                    JsonMapper decoderConfig = new JsonMapper(decoderConfig2);
                    TypeAdapter decoder = decoderConfig.adapter(ResponseProduct.class, JsonUtil.NO_ANNOTATIONS, null);
                    // A parse error is logged and leaves result3 null, which then runs the failure
                    // task.
                    Object result3 = null;
                    try {
                        result3 = decoder.fromJson(normalizedBody);
                    } catch (JsonDataError ex) {
                        String message = String.valueOf(ex.getMessage());
                        ResponseUtils.logError(message);
                    } catch (IOException ex) {
                        String message = String.valueOf(ex.getMessage());
                        ResponseUtils.logError(message);
                    }

                    ResponseProduct decoded = (ResponseProduct) result3;
                    // Only status 1 counts as success; any other status or a failed parse runs the
                    // failure task.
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
            case 7: {
                MediatorLiveData liveData = (MediatorLiveData) source;
                KindLambda transform = (KindLambda) context;
                // setValue must be called on the main thread.
                liveData.setValue(transform.invoke(callbackInput));
                return result;
            }
            case 8: {
                HandlerScope scope = (HandlerScope) source;
                ActionRunnable action = (ActionRunnable) context;
                Throwable exception = (Throwable) callbackInput;
                // Removes the pending action whatever the throwable is, null included.
                scope.handler.removeCallbacks(action);
                return result;
            }
            case 9: {
                NavNode currentDestination = (NavNode) source;
                ControllerImpl navGraph = ((NavHost) context).controller;
                NavOptionsDsl navOptions = (NavOptionsDsl) callbackInput;
                Checks.checkNotNullParameter("$this$navOptions", navOptions);
                NavOptionsData options = navOptions.options;
                // Navigates with no enter or exit animation.
                options.enterAnim = 0;
                options.exitAnim = 0;
                // For a graph destination, walks the sequence from it looking for the current
                // destination's parent. Finding the parent leaves popUpTo unset.
                if (currentDestination instanceof NavGraphNode) {
                    int nodeCompanion = NavNode.companionValue;
                    Iterator ancestors = Sequences.generate(currentDestination, new KindLambda(28)).iterator();
                    NavNode dest;
                    NavNode current;
                    do {
                        // no node of the sequence is the current destination's parent: pop up to the last node of the graph's sequence
                        if (!ancestors.hasNext()) {
                            // The graph's sequence must contain at least one node, or this throws
                            // NoSuchElementException. Its last node's id becomes popUpTo.
                            int graphCompanion = NavGraphNode.companionValue;
                            Iterator g = Sequences.generate(navGraph.graph(), new KindLambda(29)).iterator();
                            if (!g.hasNext()) {
                                throw new NoSuchElementException("Sequence is empty.");
                            }

                            Object next = g.next();
                            while (g.hasNext()) {
                                next = g.next();
                            }

                            navOptions.popUpToId = ((NavNode) next).impl.id;
                            navOptions.popUpToSet = true;
                            break;
                        }
                        dest = (NavNode) ancestors.next();
                        current = navGraph.currentDestination();
                    } while (!Checks.areEqual(dest, current != null ? current.parent : null));
                }
                return result;
            }
            default: {
                Object w = context;
                NavigatorBase navigator = (NavigatorBase) source;
                BackStackEntry backStackEntry = (BackStackEntry) callbackInput;
                Checks.checkNotNullParameter("backStackEntry", backStackEntry);
                EntryState navArgs = backStackEntry.state;
                NavNode destination = backStackEntry.destination;
                if (destination == null) {
                    destination = null;
                }

                Object entry = null;
                // A null destination yields null. Otherwise a null navigate result yields null,
                // the same node reuses this entry, and a different node gets a new entry built
                // from its defaults plus the arguments.
                if (destination != null) {
                    NavNode node = navigator.navigate(destination, navArgs.arguments(), (NavExtras) w);
                    if (node != null) {
                        if (Checks.areEqual(node, destination)) {
                            entry = backStackEntry;
                        } else {
                            NavState invokeResult = navigator.state();
                            Bundle args = node.withDefaults(navArgs.arguments());
                            BackStackEntry created = invokeResult.createEntry(node, args);
                            entry = created;
                        }
                    }
                }

                return entry;
            }
        }
    }
}
