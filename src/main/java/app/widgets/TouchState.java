/*
 * Interaction modes of the zoomable image view, switched by its touch handlers.
 */
package app.widgets;

public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
