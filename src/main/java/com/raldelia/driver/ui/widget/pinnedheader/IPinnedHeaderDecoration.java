/*
 * Reports which position holds the pinned header and the rectangle it occupies.
 */
package com.raldelia.driver.ui.widget.pinnedheader;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {

    int getPinnedHeaderPosition();

    Rect getPinnedHeaderRect();
}
