/*
 * One-argument callback that receives a list of found drugs, stores it on the activity and
 * rebuilds the screen content. The kind 0 branch and the default branch do exactly the same, so
 * the kind does not change the result.
 */
package app.reminder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import c5.Intrinsics;
import kotlin.Unit;
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;

public final class FoundDrugsListCallback implements Function1 {
    public final int kind;
    public final FoundDrugsActivity activity;

    public FoundDrugsListCallback(FoundDrugsActivity foundDrugsActivity, int i) {
        this.kind = i;
        this.activity = foundDrugsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FoundDrugsActivity activity = this.activity;
        List list = (List) obj;
        switch (kind) {
            case 0: {
                int i = FoundDrugsActivity.defaultValue;
                // Throws if the list is null. The cast below also requires the list to be an
                // ArrayList at runtime; any other List type causes a ClassCastException.
                Intrinsics.checkNotNullParameter("list", list);
                activity.foundDrugs = (ArrayList) list;
                // Runs after the field is assigned, so initContent builds from the new list rather
                // than the previous one.
                activity.initContent();
                return unit;
            }
            default: {
                int i = FoundDrugsActivity.defaultValue;
                Intrinsics.checkNotNullParameter("list", list);
                activity.foundDrugs = (ArrayList) list;
                activity.initContent();
                return unit;
            }
        }
    }
}
