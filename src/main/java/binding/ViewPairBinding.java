package binding;

/**
 * Two-view binding: a root and its one child (certificate thumbnail row and dialog page, kind 8).
 */
public final class ViewPairBinding {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ViewPairBinding(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
}
