package app.monthflow

/** The tracking events of the flow-month and flow-day charts. */
object MonthFlowKeys {
    const val analysisKey = "liuyue_mingpan_analysis"
    const val analysisTitle = "流月命盘-查看分析"
    const val selectedMonthKey = "liuyue_mingpan_select"
}
