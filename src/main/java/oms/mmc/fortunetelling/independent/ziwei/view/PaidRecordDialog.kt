package oms.mmc.fortunetelling.independent.ziwei.view

import android.app.Dialog
import android.content.Context
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

/** The months a person has bought (keys yyyyMM of the lunar month), one row each; a tap goes to the listener. */
class PaidRecordDialog(context: Context) : Dialog(context) {
    private val listView = ListView(context)

    init {
        setContentView(listView)
        setCanceledOnTouchOutside(true)
    }

    fun setRecords(records: List<String>) {
        val rows = records.map { if (it.length >= 6) "${it.substring(0, 4)}年${it.substring(4, 6).toInt()}月" else it }
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
    }

    fun setOnRecordClickListener(listener: AdapterView.OnItemClickListener?) {
        listView.onItemClickListener = listener
    }
}
