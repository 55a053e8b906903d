/*
 * Holds a bar colour as three ints: color, tint and alpha. reset() and setColor() both set tint
 * and alpha back to -1. equals compares all three fields, matching hashCode.
 */
package barx.model;

import java.util.Objects;

public class ColorState {
    public int color;
    public int tint;
    public int alpha;

    public void reset() {
        color = -16777217;
        tint = -1;
        alpha = -1;
    }

    public void setColor(int color) {
        this.color = color;
        tint = -1;
        alpha = -1;
    }

    // Override equals and hashCode
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorState)) return false;
        ColorState other = (ColorState) o;
        return color == other.color && tint == other.tint && alpha == other.alpha;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, tint, alpha);
    }
}
