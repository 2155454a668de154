/*
 * Immutable centre point of a circle overlay. Equality compares each coordinate with
 * Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.widgets;

public final class CircleOverlay {
    public final float centerX;
    public final float centerY;

    public CircleOverlay(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CircleOverlay)) {
            return false;
        }
        CircleOverlay circleOverlay = (CircleOverlay) other;
        return Float.compare(this.centerX, circleOverlay.centerX) == 0 && Float.compare(this.centerY, circleOverlay.centerY) == 0;
    }

    public final int hashCode() {
        // Both coordinates go in as raw float bits, matching Float.compare equality, so equal
        // overlays always hash alike.
        return Float.floatToIntBits(this.centerY) + (Float.floatToIntBits(this.centerX) * 31);
    }

    public final String toString() {
        return "CircleOverlay(centerX=" + this.centerX + ", centerY=" + this.centerY + ")";
    }
}
