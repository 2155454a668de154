package app.widgets;

/**
 * Callback a TouchImageView holds for finger-down events; TouchListener reads the certificate pager
 * adapter from it (ImageTouchListener) to close the dialog on a tap outside the image.
 */
public abstract class TouchCallback {
}
