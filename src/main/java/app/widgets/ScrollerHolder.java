package app.widgets;

/**
 * Holds the OverScroller of a running fling (FlingAnimation); a null holder marks the fling as over.
 */
public final class ScrollerHolder {
    public final int kind;
    public Object target;

    public ScrollerHolder(int kind) {
        this.kind = kind;
    }
}
