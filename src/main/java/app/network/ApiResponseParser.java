package app.network;

import common.AppLog;

import app.dispatch.Dispatcher;

import app.data.DatabaseQueryFunction;
import app.data.FailureTask;
import app.data.LogReporter;
import app.data.NamesListHandler;
import app.data.SinkHolder;

import lang.FunctionDelegate;
import lang.Triple;
import lang.Unit;

import collections.EmptyMap;

import config.MapperConfig;

import function.Callback;
import function.ConnectionCallback;
import function.TripleConsumer;

import jvm.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltedex.network.model.ResponseDrugNames;
import ru.weltedex.network.model.ResponseForms;
import ru.weltedex.network.model.ResponseRubrics;
import ru.weltedex.network.model.ResponseSecondSearch;

import json.Deserializer;
import json.JsonMapper;
import json.JsonParseException;

import jsonutil.Options;

import http.Response;

import responses.ResponseBodies;

import logging.RemoteLogger;

/**
 * Parses one response body into the model chosen by kind: 0 forms, 1 rubrics, 2 drug names, any
 * other value second search. Every branch ends one of three ways. No body or an unparsable body
 * calls onFailure. Status 1 hands the payload on. Any other status logs and calls a second
 * callback.
 */
public final class ApiResponseParser implements ConnectionCallback {
    public final Callback onFailure;
    public final FunctionDelegate callback;
    public final FunctionDelegate fallback;
    public final int kind;

    /**
     * Kind 0 only. Here fallback is the Dispatcher run on a bad status, and callback receives the
     * forms map.
     */
    public ApiResponseParser(final Dispatcher callback, final DatabaseQueryFunction callback2, final Dispatcher fallback) {
        this.kind = 0;
        this.onFailure = callback;
        this.callback = callback2;
        this.fallback = fallback;
    }

    /**
     * Parameter order differs from field order: fallback comes second and callback third. For
     * kinds 1 and up the roles flip against kind 0. fallback takes the successful payload and
     * callback runs on a bad status. Kinds 1 and 2 cast onFailure and callback to FailureTask, so
     * the objects passed must match the kind.
     */
    public ApiResponseParser(final Callback onFailure, final FunctionDelegate fallback, final Callback callback, final int kind) {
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
                final Dispatcher onFailure = (Dispatcher) this.onFailure;
                Intrinsics.checkParam("result", response);
                final String body = ResponseBodies.readBody(response);
                if (body != null) {
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    final Class<ResponseForms> type = ResponseForms.class;
                    final Set annotations = Options.noAnnotations;
                    Object parsed = null;
                    final Deserializer deserializer = mapper.adapter(type, annotations, null);
                    // A parse error is logged and leaves parsed null, which routes to onFailure
                    // instead of throwing.
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.read(body);
                    } catch (JsonParseException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseForms responseForms = (ResponseForms) parsed;
                        // Only status 1 counts as success. Any other value, 0 included, takes the
                        // error branch.
                        if (responseForms.status == 1) {
                            final DatabaseQueryFunction onForms = (DatabaseQueryFunction) this.callback;
                            final Map forms = responseForms.forms;
                            // Forms missing from the payload become EmptyMap, so onForms never
                            // receives null.
                            onForms.invoke(forms == null ? EmptyMap.INSTANCE : forms);
                        } else {
                            // The remote report is sent only when RemoteLogger has an instance.
                            // The local AppLog entry is written either way.
                            if (RemoteLogger.instance != null) {
                                LogReporter.report("Fuel", "status false");
                            }
                            AppLog.log("Fuel", "getLogger(...)", "status false");
                            ((Dispatcher) this.fallback).invoke();
                        }
                    } else {
                        onFailure.invoke();
                    }
                } else {
                    onFailure.invoke();
                }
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
                    final Set annotations = Options.noAnnotations;
                    Object parsed = null;
                    final Deserializer deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.read(body);
                    } catch (JsonParseException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseRubrics rubrics = (ResponseRubrics) parsed;
                        final String error = rubrics.error;
                        if (rubrics.status == 1) {
                            final SinkHolder sinkHolder = (SinkHolder) this.fallback;
                            final Boolean items = Boolean.TRUE;
                            final List rubricList = rubrics.rubrics;
                            final Boolean value = rubrics.hasMore;
                            // These getClass calls throw NullPointerException when sinkHolder or
                            // hasMore is null. A success response without hasMore therefore fails
                            // here instead of posting. rubricList is not checked and can reach the
                            // sink as null.
                            sinkHolder.getClass();
                            items.getClass();
                            final List list = (List) rubricList;
                            value.getClass();
                            Intrinsics.checkParam("<unused var>", error);
                            // The sink receives TRUE, the rubric list and hasMore, in that order.
                            sinkHolder.sink.post(new Triple(items, list, value));
                        } else {
                            // The logged message carries the server's error field.
                            final String msg = AppLog.join("fetchGetRubrics status false! error: ", error, "msg");
                            if (RemoteLogger.instance != null) {
                                LogReporter.report("Fuel", msg);
                            }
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
                    final Class<ResponseDrugNames> type = ResponseDrugNames.class;
                    final Set annotations = Options.noAnnotations;
                    Object parsed = null;
                    final Deserializer deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.read(body);
                    } catch (JsonParseException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseDrugNames responseDrugNames = (ResponseDrugNames) parsed;
                        // names and details are passed on exactly as parsed, with no null checks.
                        if (responseDrugNames.status == 1) {
                            ((NamesListHandler) this.fallback).invoke(responseDrugNames.names, responseDrugNames.details);
                        } else {
                            if (RemoteLogger.instance != null) {
                                LogReporter.report("Fuel", "status false");
                            }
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
                // This branch uses onFailure as a plain Callback, so any Callback works for the
                // default kind.
                final Callback onFailure = this.onFailure;
                if (body != null) {
                    final MapperConfig config = new MapperConfig(3);
                    final JsonMapper mapper = new JsonMapper(config);
                    final Class<ResponseSecondSearch> type = ResponseSecondSearch.class;
                    final Set annotations = Options.noAnnotations;
                    Object parsed = null;
                    final Deserializer deserializer = mapper.adapter(type, annotations, null);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        parsed = deserializer.read(body);
                    } catch (JsonParseException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    } catch (IOException ex) {
                        ResponseBodies.logError(String.valueOf(ex.getMessage()));
                    }
                    if (parsed != null) {
                        final ResponseSecondSearch search = (ResponseSecondSearch) parsed;
                        // results, groups and extra reach the TripleConsumer in that order,
                        // unchecked.
                        if (search.status == 1) {
                            ((TripleConsumer) this.fallback).accept(search.results, search.groups, search.extra);
                        } else {
                            if (RemoteLogger.instance != null) {
                                LogReporter.report("Fuel", "status false");
                            }
                            AppLog.log("Fuel", "getLogger(...)", "status false");
                            ((Callback) this.callback).invoke();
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
