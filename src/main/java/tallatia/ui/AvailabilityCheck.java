/*
 * Reports whether something is available, given an Android context.
 */
package tallatia.ui;

import android.content.Context;

public interface AvailabilityCheck {
    boolean isAvailable( Context context);
}
