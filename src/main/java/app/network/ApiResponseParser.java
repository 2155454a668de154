/*
 * Turns an HTTP Response into one of four parsed reply models and hands the result to callbacks.
 * The value of kind picks the model: 0 for ResponseForms, 1 for ResponseRubrics, 2 for
 * ResponseDrugNames and any other value for ResponseSecondSearch. Each branch reads the body and
 * deserializes it with a newly built JsonMapper adapter. It then takes one of three exits: status
 * 1 passes the payload to a success receiver, any other status logs and runs a status-failure
 * callback, and a null body or a parse error runs onFailure. Kind 0 uses callback as the success
 * receiver and fallback for a bad status, and the other kinds swap those two roles.
 */
package app.network;

import logging.AppLog;

import app.data.DatabaseQueryFunction;
import app.data.FailureTask;
import app.data.NamesListHandler;
import app.data.ReminderRepository;
import app.data.SinkHolder;

import kotlin.Triple;
import kotlin.Unit;

import config.MapperConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.collections.MapsKt;

import c5.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltedex.network.model.ResponseDrugNames;
import ru.weltedex.network.model.ResponseForms;
import ru.weltedex.network.model.ResponseRubrics;
import ru.weltedex.network.model.ResponseSecondSearch;

import json.JsonMapper;
import com.squareup.moshi.JsonDataException;
import json.TypeAdapter;

import com.squareup.moshi.internal.Util;

import http.Response;

import responses.ResponseBodies;

import config.BuildConfig;

public final class ApiResponseParser implements Function1 {
    /**
     * Run when the body is null or fails to parse. Kinds 1 and 2 cast it to FailureTask, so there
     * it must be one or the cast throws ClassCastException.
     */
    public final Function0 onFailure;
    /**
     * Kind 0: the DatabaseQueryFunction given the forms map. Kinds 1 and 2: a FailureTask run on a
     * status other than 1. Other kinds: a Function0 run on such a status.
     */
    public final Object callback;
    /**
     * Kind 0: the Function0 run on a bad status. Otherwise it is the payload receiver on status 1:
     * a SinkHolder for kind 1, a NamesListHandler for kind 2 and a Function3 for every other kind.
     */
    public final Object fallback;
    /**
     * Selects the branch in invoke. Every value outside 0, 1 and 2 takes the default,
     * second-search branch.
     */
    public final int kind;

    /**
     * Kind 0 only. Here fallback is the Function0 run on a bad status, and callback receives the
     * forms map.
     */
    public ApiResponseParser(final Function0 callback, final DatabaseQueryFunction callback2, final Function0 fallback) {
        this.kind = 0;
        this.onFailure = callback;
        this.callback = callback2;
        this.fallback = fallback;
    }

    /**
     * General constructor. The caller picks kind, so the objects passed must match the casts that
     * branch makes. For kind 0, callback must also be a DatabaseQueryFunction, because that branch
     * casts it to one.
     */
    public ApiResponseParser(final Function0 onFailure, final Object fallback, final Function0 callback, final int kind) {
        this.kind = kind;
        this.onFailure = onFailure;
        this.fallback = fallback;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0: {
                final Response response = (Response) obj;
                final Function0 onFailure = this.onFailure;
                Intrinsics.checkParam("result", response);
                // A null body skips parsing and goes straight to onFailure below.
                final String body = ResponseBodies.readBody(response);
                if (body != null) {
                    // The mapper and adapter are rebuilt on every invocation, so nothing is cached
                    // between responses.
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    final Class<ResponseForms> type = ResponseForms.class;
                    final Set annotations = Util.NO_ANNOTATIONS;
                    Object parsed = null;
                    final TypeAdapter deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // A JsonDataException or IOException is only logged and leaves parsed
                        // null, so the response ends at onFailure. Other exceptions from the
                        // adapter propagate out of invoke.
                        parsed = deserializer.fromJson(body);
                    } catch (JsonDataException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseForms responseForms = (ResponseForms) parsed;
                        // Only status 1 counts as success. A status of 0 or any other value, for
                        // example 2, takes the bad-status path below.
                        if (responseForms.status == 1) {
                            final DatabaseQueryFunction onForms = (DatabaseQueryFunction) this.callback;
                            final Map forms = responseForms.forms;
                            // Forms missing from the payload become an empty map, so onForms never
                            // receives null.
                            onForms.invoke(forms == null ? MapsKt.emptyMap() : forms);
                        } else {
                            // The repository log is written only when BuildConfig.instance is set,
                            // while AppLog receives the message every time.
                            if (BuildConfig.instance != null) {
                                ReminderRepository.logMessage("Fuel", "status false");
                            }
                            AppLog.log("Fuel", "getLogger(...)", "status false");
                            ((Function0) this.fallback).invoke();
                        }
                    } else {
                        // Parse failed. This differs from the bad-status case, which runs fallback
                        // instead.
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                // Unit is returned on every path, so the caller learns the outcome only through
                // the callbacks.
                return Unit.INSTANCE;
            }
            case 1: {
                final Response response = (Response) obj;
                final FailureTask onFailure = (FailureTask) this.onFailure;
                Intrinsics.checkParam("result", response);
                final String body = ResponseBodies.readBody(response);
                if (body != null) {
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    final Class<ResponseRubrics> type = ResponseRubrics.class;
                    final Set annotations = Util.NO_ANNOTATIONS;
                    Object parsed = null;
                    final TypeAdapter deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.fromJson(body);
                    } catch (JsonDataException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseRubrics rubrics = (ResponseRubrics) parsed;
                        // Read before the status test so the failure message can include the
                        // server's error text.
                        final String error = rubrics.error;
                        if (rubrics.status == 1) {
                            final SinkHolder sinkHolder = (SinkHolder) this.fallback;
                            final Boolean items = Boolean.TRUE;
                            final List rubricList = rubrics.rubrics;
                            final Boolean value = rubrics.is_update;
                            // These getClass calls throw NullPointerException when sinkHolder is
                            // null. rubricList is not checked and can reach the sink as null.
                            sinkHolder.getClass();
                            items.getClass();
                            final List list = (List) rubricList;
                            // is_update is dereferenced here, so a reply without it throws
                            // NullPointerException before the sink is reached.
                            value.getClass();
                            Intrinsics.checkParam("<unused var>", error);
                            // The sink receives TRUE, the rubric list and is_update, in that order.
                            sinkHolder.sink.resumeWith(new Triple(items, list, value));
                        } else {
                            // The message joins a fixed prefix with the error field and goes to
                            // the same two logs as the other branches.
                            final String msg = AppLog.join("fetchGetRubrics status false! error: ", error, "msg");
                            if (BuildConfig.instance != null) {
                                ReminderRepository.logMessage("Fuel", msg);
                            }
                            // After logging, callback runs as a FailureTask. onFailure is kept for
                            // missing or unparseable bodies.
                            AppLog.log("Fuel", "getLogger(...)", msg);
                            ((FailureTask) this.callback).invoke();
                        }
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Response response = (Response) obj;
                final FailureTask onFailure = (FailureTask) this.onFailure;
                Intrinsics.checkParam("result", response);
                final String body = ResponseBodies.readBody(response);
                if (body != null) {
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    // Same read, parse and log sequence as kinds 0 and 1, with ResponseDrugNames
                    // as the target.
                    final Class<ResponseDrugNames> type = ResponseDrugNames.class;
                    final Set annotations = Util.NO_ANNOTATIONS;
                    Object parsed = null;
                    final TypeAdapter deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.fromJson(body);
                    } catch (JsonDataException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseDrugNames responseDrugNames = (ResponseDrugNames) parsed;
                        // isUpdate and names are passed on exactly as parsed, with no null checks.
                        if (responseDrugNames.status == 1) {
                            ((NamesListHandler) this.fallback).invoke(responseDrugNames.isUpdate, responseDrugNames.names);
                        } else {
                            if (BuildConfig.instance != null) {
                                ReminderRepository.logMessage("Fuel", "status false");
                            }
                            // A bad status is logged with fixed text that carries nothing from the
                            // reply, then callback runs as a FailureTask.
                            AppLog.log("Fuel", "getLogger(...)", "status false");
                            ((FailureTask) this.callback).invoke();
                        }
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                final Response response = (Response) obj;
                Intrinsics.checkParam("result", response);
                final String body = ResponseBodies.readBody(response);
                // This branch uses onFailure as a plain Function0, so any Function0 works for the
                // default kind.
                final Function0 onFailure = this.onFailure;
                if (body != null) {
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    // Target model for every kind other than 0, 1 and 2.
                    final Class<ResponseSecondSearch> type = ResponseSecondSearch.class;
                    final Set annotations = Util.NO_ANNOTATIONS;
                    Object parsed = null;
                    final TypeAdapter deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.fromJson(body);
                    } catch (JsonDataException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseSecondSearch search = (ResponseSecondSearch) parsed;
                        // drugs, analogs and form reach the Function3 in that order,
                        // unchecked.
                        if (search.status == 1) {
                            ((Function3) this.fallback).invoke(search.drugs, search.analogs, search.form);
                        } else {
                            if (BuildConfig.instance != null) {
                                ReminderRepository.logMessage("Fuel", "status false");
                            }
                            // A bad status runs callback as a plain Function0 after logging.
                            AppLog.log("Fuel", "getLogger(...)", "status false");
                            ((Function0) this.callback).invoke();
                        }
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
