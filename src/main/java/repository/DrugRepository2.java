package repository;

/**
 * The hash step of the models' hashCode: folds a string's hash into a running value.
 */
public final class DrugRepository2 {
    private DrugRepository2() {
    }

    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
