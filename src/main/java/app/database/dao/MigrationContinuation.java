package app.database.dao;

import app.crashlytics.work.DrugRepository;
import config.BuildConfig;

/**
 * Holds the saved locals of a suspended updateParamsAfterAddDrugs call so it can be resumed.
 */
public final class MigrationContinuation extends T4.c_2 {
    public int counter;
    public Exception failure;
    public long endTime;
    public long resultOffset;
    public Object result;
    public long sourceOffset;
    public long startTime;
    public String firstArg;
    public String secondArg;
    public final DrugRepository suspendFunction;
    public BuildConfig suspendState;
    public int resumeFlags;

    public MigrationContinuation(DrugRepository drugRepository, T4.c_2 continuation) {
        super(continuation);
        this.suspendFunction = drugRepository;
    }

    // Stores the result and re-enters the suspended call.
    @Override
    public final Object g(Object obj) {
        this.result = obj;
        // The result is stored first so the resumed call can read it. The top bit of resumeFlags
        // is set on every resume.
        this.resumeFlags |= Integer.MIN_VALUE;
        return suspendFunction.updateParamsAfterAddDrugs(0L, 0L, this);
    }
}
