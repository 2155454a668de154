/*
 * The kind 0 branch reads an HTTP response body into an org.json JSONObject and passes it to a
 * Function1. It falls back to a no-argument callback when there is no body or the text is not a
 * JSON object. Any other kind returns Unit at once. Throwables from inside invoke are rethrown
 * unchanged.
 */
package app.network;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import http.Response;

import c5.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.json.JSONException;

import responses.ResponseBodies;

import java.io.IOException;
import org.json.JSONObject;

public final class SearchResultHandler implements Function1 {
    public final int kind;
    /**
     * For kind 0, first is the Function0 fallback, second is the ObjectRef that receives the
     * parsed JSONObject, and third is the Function1 that is given that object.
     */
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
                    final Function0 callback = (Function0) this.first;
                    final ObjectRef result = (ObjectRef) this.second;
                    final Function1 onJson = (Function1) this.third;
                    final Response response = (Response) obj;
                    Intrinsics.checkParam("result", response);
                    final String body = ResponseBodies.readBody(response);
                    if (body == null) {
                        callback.invoke();
                    } else {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // JSONObject throws JSONException for text that is not a single JSON
                            // object, such as an array or plain words. That exception is logged
                            // and swallowed here.
                            result.element = new JSONObject(body);
                        } catch (final JSONException ex) {
                            ResponseBodies.logError(String.valueOf(ex.getMessage()));
                        } catch (final IOException ex2) {
                            ResponseBodies.logError(String.valueOf(ex2.getMessage()));
                        }
                        // element is not cleared beforehand. If the ObjectRef already held a
                        // value, a parse failure leaves it in place and onJson receives that old
                        // value.
                        final Object json = result.element;
                        if (json != null) {
                            onJson.invoke(json);
                        } else {
                            callback.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Cut: a copy of AndroidX FragmentNavigator's view-lifecycle observer hook (library internals; no app code builds this kind).
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares
     * none. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
