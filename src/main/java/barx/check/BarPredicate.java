/*
 * Single-method test deciding from a Context whether a condition holds.
 */
package barx.check;

import android.content.Context;

public interface BarPredicate {
    boolean matches(Context context);
}
