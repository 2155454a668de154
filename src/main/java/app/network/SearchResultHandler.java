package app.network;

import lang.Pair;
import lang.Unit;

import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;

import function.Callback;
import function.ConnectionCallback;

import http.Response;

import jvm.Intrinsics;
import jvm.ObjectRef;

import json.JsonParseException;

import navigation.ListenerHolder;

import responses.ResponseBodies;

import screens.Screen;
import screens.ViewOwner;

import state.ValueProvider;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Two callbacks share this class. kind picks the branch and fixes how first, second and third are
 * cast, so constructor arguments must match the order that branch expects. Any kind other than 0
 * takes the default branch.
 */
public final class SearchResultHandler implements ConnectionCallback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SearchResultHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(final Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    final Callback callback = (Callback) this.first;
                    final ObjectRef result = (ObjectRef) this.second;
                    final ConnectionCallback onJson = (ConnectionCallback) this.third;
                    final Response response = (Response) obj;
                    Intrinsics.checkParam("result", response);
                    final String body = ResponseBodies.readBody(response);
                    // A missing body and an unparsable body both end in callback, so the caller
                    // sees a single failure path.
                    if (body == null) {
                        callback.invoke();
                    } else {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // result is shared with whoever built this handler, so the parsed
                            // object stays visible to it after the call. Parse errors are only
                            // logged here.
                            result.value = new JSONObject(body);
                        } catch (final JsonParseException ex) {
                            ResponseBodies.logError(String.valueOf(ex.getMessage()));
                        } catch (final IOException ex2) {
                            ResponseBodies.logError(String.valueOf(ex2.getMessage()));
                        }
                        final Object json = result.value;
                        if (json != null) {
                            onJson.invoke(json);
                        } else {
                            callback.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    final ListenerHolder holder = (ListenerHolder) this.first;
                    final Screen screen = (Screen) this.second;
                    final ValueProvider entry = (ValueProvider) this.third;
                    final x_2 owner = (x_2) obj;
                    ArrayList pending = holder.pending;
                    int found = 0;
                    search: {
                        // found becomes 1 when some pending Pair has screen.tag as its first
                        // element.
                        if (pending == null || !pending.isEmpty()) {
                            int size = pending.size();
                            int index = 0;
                            Object item;
                            do {
                                if (index >= size) {
                                    break search;
                                }
                                item = pending.get(index);
                                index++;
                            } while (!Intrinsics.areEqual(((Pair) item).first, screen.tag));
                            found = 1;
                        }
                    }
                    // Only observe the view lifecycle when the screen is not waiting in the pending list
                    if (owner != null && found == 0) {
                        ViewOwner viewOwner = screen.viewOwner();
                        viewOwner.initialize();
                        z_2 registry = viewOwner.registry;
                        // The observer is added only once the registry state is CREATED or later
                        // in the enum's declared order.
                        if (registry.d.compareTo(p_2.CREATED) >= 0) {
                            registry.a((w_2) holder.observerFactory.invoke(entry));
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, propagates unwrapped. rethrowUnchecked never
            // returns, and the throw is only there for the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that does not declare it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
