package bindings;

/** The main screen's binding of its content: the learn overlay (first) and the suggestion card (second). */
public final class ViewBindingHolder {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewBindingHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
