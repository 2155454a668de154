package binding;

/**
 * Generic view binding: a root and the child views a row or screen part needs, in the order the
 * builder passes them. kind names the layout (8 internet-fail screen, 9 onboarding page, 10
 * release-form row, 12 reminder-time row, 13 suggestion row); the five-view form is the internet-fail
 * screen's navigation bar (root and its four buttons).
 */
public final class ViewGroupHolder {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;
    public final int kind;

    public ViewGroupHolder(Object root, Object first, Object second, int kind) {
        this.primary = root;
        this.secondary = first;
        this.tertiary = second;
        this.quaternary = null;
        this.quinary = null;
        this.kind = kind;
    }

    public ViewGroupHolder(Object root, Object first, Object second, Object third, Object fourth) {
        this.primary = root;
        this.secondary = first;
        this.tertiary = second;
        this.quaternary = third;
        this.quinary = fourth;
        this.kind = 0;
    }
}
