/*
 * Two horizontal alignment choices, left and right, with no behaviour attached.
 */
package app.widgets;

public enum Alignment {
    LEFT,
    RIGHT
}
