/*
 * Binds the other-reports row by removing the entry for the report type given at construction from
 * its OtherReportView on every bind; the String item itself is never read.
 */
package com.velviria.almanac.fate.holder.today

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.widget.OtherReportView
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.LayoutItemBinder

class OtherReportHolder(
    private val reportType: OtherReportView.OtherReportType
) : LayoutItemBinder<String>() {
    override fun getLayoutId(): Int {
        return R.layout.fate_holder_other_report
    }

    override fun onBindItem(holder: RViewHolder, item: String) {
        holder.getView<OtherReportView>(R.id.vOtherReport).removeReportItem(reportType)
    }
}
