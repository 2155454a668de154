package continuations;

/** Marks the main screen as a host of name look-ups (no members are called through it). */
public interface GetCapitalizedNameContinuation {
}
