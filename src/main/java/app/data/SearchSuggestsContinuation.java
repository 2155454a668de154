/*
 * Suspension state for the static DrugRepository.refreshSearchSuggests, with a boolean and a list
 * field; resume stores the value, sets the top bit of label and re-enters that method with this
 * object.
 */
package app.data;

import java.util.List;
import suspend.Continuation;

public final class SearchSuggestsContinuation extends Continuation {
    public boolean Z$0;
    public List L$0;
    public Object result;
    public int label;

    public SearchSuggestsContinuation(kotlin.coroutines.Continuation continuationHandle) {
        super(continuationHandle);
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DrugRepository instance = DrugRepository.INSTANCE;
        return DrugRepository.refreshSearchSuggests(this);
    }
}
