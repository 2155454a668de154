package callbacks;

/** The first-aid screen as its presenter's view. */
public interface ScheduleContinuation {
}
