package app.data;

import java.util.List;
import java.util.logging.Logger;

import app.coroutine.context.ContextChain;
import app.dispatch.ErrorHandler;

import config.BuildConfig;

import functions.TriFunction;

import lang.Unit;

import model.DrugAnalogs;

import runtime.Intrinsics;

import sync.LockImpl;
import sync.LockOwner;
import sync.PermitPool;

/**
 * kind fixes both the type of owner and how the three arguments are read.
 */
public final class ContinuationCallback implements TriFunction {
    public final int kind;
    public final Object owner;

    public ContinuationCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * lockOwner is not stored, and kind is always 2 for this constructor.
     */
    public ContinuationCallback(LockImpl lock, LockOwner lockOwner) {
        this.kind = 2;
        this.owner = lock;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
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
                if (BuildConfig.logWriter != null) {
                    ReminderRepository.logMessage("Repository", message);
                }
                Logger logger = Logger.getLogger("Repository");
                Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
                logger.fine(message);
                DrugAnalogs analogs = new DrugAnalogs(analogList, drugList);
                // Publishes only if both the request and the form id still match the latest ones,
                // so an older response never overwrites a newer one.
                if (Intrinsics.areEqual(request, DrugRepository.lastRequest) && newFormId == DrugRepository.lastUpdate) {
                    DrugRepository.formsLive.i(analogs);
                }
                return Unit.INSTANCE;
            case 1:
                ErrorHandler errorHandler = (ErrorHandler) this.owner;
                Throwable error = (Throwable) obj;
                ContextChain context = (ContextChain) obj3;
                // Only the throwable is forwarded, and the context argument is ignored.
                errorHandler.invoke(error);
                break;
            case 2:
                LockImpl lock = (LockImpl) this.owner;
                Throwable lockError = (Throwable) obj;
                Unit lockValue = (Unit) obj2;
                ContextChain lockContext = (ContextChain) obj3;
                // The lock's owner field is cleared before unlock, and this happens whether or not
                // an error was passed.
                LockImpl.OWNER.set(lock, null);
                lock.unlock(null);
                break;
            default:
                PermitPool permits = (PermitPool) this.owner;
                Throwable permitError = (Throwable) obj;
                Unit permitValue = (Unit) obj2;
                ContextChain permitContext = (ContextChain) obj3;
                // A permit is released on every call, error or not, so each call must pair with
                // exactly one acquire.
                permits.release();
                break;
        }
        return Unit.INSTANCE;
    }
}
