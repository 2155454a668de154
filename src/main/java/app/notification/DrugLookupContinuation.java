/*
 * Holds the suspended state of NotificationLoader.loadDrug. When resumed, it stores the result and
 * calls loadDrug again, passing itself and null as the first argument.
 */
package app.notification;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

import ru.weltedex.database.entity.Drug;

public final class DrugLookupContinuation extends ContinuationImpl {
    /**
     * Neither read nor written here; list and drug are public mutable slots for whoever holds this
     * continuation.
     */
    public ArrayList list;
    public final NotificationLoader owner;
    public Object result;
    public int label;
    public Drug drug;

    public DrugLookupContinuation(NotificationLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // the sign bit marks that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDrug(null, this);
    }
}
