/*
 * Suspension state for DrugRepository.fetchProductAfterSearch, with fields for two longs and a
 * float; resume records the value received, flags label and calls that method again with zeros and
 * this object.
 */
package app.data;

import suspend.Continuation;

public final class ProductSearchContinuation extends Continuation {
    public long J$0;
    public long J$1;
    public float F$0;
    public Object result;
    public int label;
    public final DrugRepository this$0;

    public ProductSearchContinuation(DrugRepository drugRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drugRepository;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchProductAfterSearch(0L, 0L, 0.0f, this);
    }
}
