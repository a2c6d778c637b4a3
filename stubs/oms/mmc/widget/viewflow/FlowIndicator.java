/* Stand-in for the MMC widget library's ViewFlow page indicator contract (library not served): told of the flow and of each page switch. */
package oms.mmc.widget.viewflow;

import android.view.View;

public interface FlowIndicator {
    void setViewFlow(ViewFlow view);

    void onSwitched(View view, int position);
}
