/*
 * Unit conversion helper for the tab strip.
 */
package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

import android.content.Context;
import android.util.TypedValue;

public class Utils {

    /**
     * Multiplies dp by the screen density without rounding; 10dp at density 2.0 gives 20.0.
     */
    public static float dp2px(Context context,float dp){
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

}
