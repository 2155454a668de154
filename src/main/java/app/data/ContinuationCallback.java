/*
 * Three-argument callback that, for kind 0, logs a new form id, wraps the drug and analog lists in
 * DrugAnalogs, and publishes them to DrugRepository.formsLive only while they still answer the
 * latest request. The owner object is the request string captured when the callback was built. Any
 * other kind does nothing and returns Unit.
 */
package app.data;

import java.util.List;
import java.util.logging.Logger;


import config.BuildConfig;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import model.DrugAnalogs;

import c5.Intrinsics;


public final class ContinuationCallback implements Function3 {
    public final int kind;
    public final Object owner;

    public ContinuationCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                String request = (String) this.owner;
                long newFormId = (Long) obj;
                List drugList = (List) obj2;
                List analogList = (List) obj3;
                Intrinsics.checkNotNullParameter("drugList", drugList);
                Intrinsics.checkNotNullParameter("analogList", analogList);
                String message = "newFormId: " + newFormId;
                Intrinsics.checkNotNullParameter("msg", message);
                // The repository log write runs only when BuildConfig.logWriter is set; the
                // java.util.logging FINE entry below is written either way.
                if (BuildConfig.logWriter != null) {
                    ReminderRepository.logMessage("Repository", message);
                }
                Logger logger = Logger.getLogger("Repository");
                Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
                logger.fine(message);
                DrugAnalogs analogs = new DrugAnalogs(analogList, drugList);
                // A result is posted only if the captured request equals
                // DrugRepository.lastRequest and newFormId equals DrugRepository.timestamp, so
                // replies to an older request or form id are dropped silently.
                if (Intrinsics.areEqual(request, DrugRepository.lastRequest) && newFormId == DrugRepository.timestamp) {
                    DrugRepository.formsLive.postValue(analogs);
                }
                return Unit.INSTANCE;
            // Cut: kinds 1 to 3 (coroutine exception handler, mutex unlock and semaphore release
            // cancellation callbacks), kotlinx internals no app caller builds.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
