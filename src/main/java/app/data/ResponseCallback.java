/*
 * Function1 callbacks for network replies, picked by kind. Kind 0 detaches a LiveDataObserver from
 * its LiveData. Kinds 1 to 4 and the default each parse an HttpResult body into one response type
 * and hand one list field of it to the target; otherwise they call the owner as the failure
 * action. Owner and target are cast per kind, so a callback built with objects of other types
 * throws ClassCastException. Nothing is kept between calls.
 */
package app.data;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.util.Set;

import ru.weltedex.network.model.ResponseAllForms;
import ru.weltedex.network.model.ResponseAnalogCards;
import ru.weltedex.network.model.ResponseGetByActiveElement;
import ru.weltedex.network.model.ResponseGetByBrand;
import ru.weltedex.network.model.ResponseGetByRubric;

import app.reminder.DrugsOfRubricResultHandler;
import app.reminder.DrugsRubricStateAction;
import app.reminder.FoundDrugsAction;
import app.reminder.FoundDrugsListCallback;

import builders.MapperBuilder;


import kotlin.jvm.functions.Function1;

import http.HttpResult;

import com.squareup.moshi.JsonDataException;
import json.JsonMapper;
import json.TypeAdapter;

import jsonutil.JsonUtil;

import kotlin.Unit;

import network.NetUtils;

import c5.Intrinsics;

public final class ResponseCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ResponseCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) obj;
                ((LiveData) this.owner).removeObserver((LiveDataObserver) this.target);
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 casts owner to a plain Function0 failure action and target to a Function1
                // that receives the analogs list.
                HttpResult result = (HttpResult) obj;
                Function0 onFailure = (Function0) this.owner;
                Intrinsics.checkNotNullParameter("result", result);
                // A null body skips parsing and calls the failure action directly; otherwise the
                // body is parsed into ResponseAnalogCards.
                String body = NetUtils.bodyOf(result);
                if (body != null) {
                    // Each reply builds its own MapperBuilder, JsonMapper and adapter for the
                    // exact response class, with no annotations.
                    MapperBuilder builder = new MapperBuilder(3);
                    JsonMapper mapper = new JsonMapper(builder);
                    Class<ResponseAnalogCards> type = ResponseAnalogCards.class;
                    Set annotations = JsonUtil.NO_ANNOTATIONS;
                    Object parsed = null;
                    TypeAdapter adapter = mapper.adapterFor(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = adapter.fromJson(body);
                    } catch (JsonDataException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    } catch (IOException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    }
                    // Only the analogs field reaches the handler, and the rest of the response is
                    // unused.
                    if (parsed != null) {
                        ResponseAnalogCards responseAnalogCards = (ResponseAnalogCards) parsed;
                        ((Function1) this.target).invoke(responseAnalogCards.analogs);
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    // The missing-body path and the failed-parse path call the same onFailure, so
                    // the callback alone cannot tell them apart; only the log line marks a parse
                    // failure.
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                HttpResult result = (HttpResult) obj;
                // Same flow as kind 1 with ResponseAllForms: success passes its forms list to the
                // ResultHandler target, and a null body or failed parse calls the FailureTask.
                FailureTask onFailure = (FailureTask) this.owner;
                Intrinsics.checkNotNullParameter("result", result);
                String body = NetUtils.bodyOf(result);
                if (body != null) {
                    MapperBuilder builder = new MapperBuilder(3);
                    JsonMapper mapper = new JsonMapper(builder);
                    Class<ResponseAllForms> type = ResponseAllForms.class;
                    Set annotations = JsonUtil.NO_ANNOTATIONS;
                    Object parsed = null;
                    TypeAdapter adapter = mapper.adapterFor(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = adapter.fromJson(body);
                    } catch (JsonDataException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    } catch (IOException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    }
                    // A parse that returns null goes to the failure action just as a caught
                    // exception does.
                    if (parsed != null) {
                        ResponseAllForms responseAllForms = (ResponseAllForms) parsed;
                        ((ResultHandler) this.target).invoke(responseAllForms.forms);
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                HttpResult result = (HttpResult) obj;
                // Kind 3 parses ResponseGetByActiveElement and passes its drugs to the
                // FoundDrugsListCallback target.
                FoundDrugsAction onFailure = (FoundDrugsAction) this.owner;
                Intrinsics.checkNotNullParameter("result", result);
                String body = NetUtils.bodyOf(result);
                if (body != null) {
                    MapperBuilder builder = new MapperBuilder(3);
                    JsonMapper mapper = new JsonMapper(builder);
                    Class<ResponseGetByActiveElement> type = ResponseGetByActiveElement.class;
                    Set annotations = JsonUtil.NO_ANNOTATIONS;
                    Object parsed = null;
                    TypeAdapter adapter = mapper.adapterFor(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = adapter.fromJson(body);
                    } catch (JsonDataException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    } catch (IOException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    }
                    if (parsed != null) {
                        ResponseGetByActiveElement responseGetByActiveElement = (ResponseGetByActiveElement) parsed;
                        ((FoundDrugsListCallback) this.target).invoke(responseGetByActiveElement.drugs);
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                HttpResult result = (HttpResult) obj;
                // Kinds 3 and 4 take the same owner and target types and differ only in the
                // response class parsed, here ResponseGetByBrand.
                FoundDrugsAction onFailure = (FoundDrugsAction) this.owner;
                Intrinsics.checkNotNullParameter("result", result);
                String body = NetUtils.bodyOf(result);
                if (body != null) {
                    MapperBuilder builder = new MapperBuilder(3);
                    JsonMapper mapper = new JsonMapper(builder);
                    Class<ResponseGetByBrand> type = ResponseGetByBrand.class;
                    Set annotations = JsonUtil.NO_ANNOTATIONS;
                    Object parsed = null;
                    TypeAdapter adapter = mapper.adapterFor(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = adapter.fromJson(body);
                    } catch (JsonDataException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    } catch (IOException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    }
                    if (parsed != null) {
                        ResponseGetByBrand responseGetByBrand = (ResponseGetByBrand) parsed;
                        ((FoundDrugsListCallback) this.target).invoke(responseGetByBrand.drugs);
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                HttpResult result = (HttpResult) obj;
                // Every kind above 4 lands here. The body is parsed as ResponseGetByRubric and its
                // drugs go to the DrugsOfRubricResultHandler; otherwise DrugsRubricStateAction
                // runs.
                DrugsRubricStateAction onFailure = (DrugsRubricStateAction) this.owner;
                Intrinsics.checkNotNullParameter("result", result);
                String body = NetUtils.bodyOf(result);
                if (body != null) {
                    MapperBuilder builder = new MapperBuilder(3);
                    JsonMapper mapper = new JsonMapper(builder);
                    Class<ResponseGetByRubric> type = ResponseGetByRubric.class;
                    Set annotations = JsonUtil.NO_ANNOTATIONS;
                    Object parsed = null;
                    TypeAdapter adapter = mapper.adapterFor(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = adapter.fromJson(body);
                    } catch (JsonDataException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    } catch (IOException e) {
                        NetUtils.logError(String.valueOf(e.getMessage()));
                    }
                    if (parsed != null) {
                        ResponseGetByRubric responseGetByRubric = (ResponseGetByRubric) parsed;
                        ((DrugsOfRubricResultHandler) this.target).invoke(responseGetByRubric.drugs);
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
