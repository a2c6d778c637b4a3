package com.velviria.almanac.weather.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.weather.R

/**
 * Each entry is one "-_-"-separated string; the row at selectIndex starts highlighted, and a tap
 * moves the highlight and reports that entry's fields.
 */
class MoodDiaogRvAdapter : RecyclerView.Adapter<MoodDiaogRvAdapter.Mdra>() {
    
    private var data: List<String> = listOf()
    var selectIndex =0
    private var callback:OnMoonItemClickListener? =null
    private  var oldText: TextView?=null
    override fun getItemCount(): Int {
        return data.size
    }

    fun setCallback(callback: OnMoonItemClickListener){
        this.callback = callback
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun setDate(moodDate: Array<String>, selectIndex: Int) {
       data= moodDate.toList()
       notifyDataSetChanged()
    }
    interface OnMoonItemClickListener{
        fun onClickMoonItem(name:String,symgold:String,syamg300:String,hanzi:String)
    }

    override fun onBindViewHolder(p0: Mdra, p1: Int) {
        // each entry is "name-_-...-_-...-_-..."
        val sS = data[p1].split("-_-")
        val name = sS[0]
        p0.name.text =name
        if (selectIndex==p1){
            p0.itemView.setBackgroundResource(R.drawable.corner_round_maincolor_shape)
            (p0.itemView as TextView).setTextColor(Color.WHITE)
            // Remembers the highlighted row's view so a tap can restore its gray style.
            oldText= p0.itemView as TextView
        } else{
            p0.itemView.setBackgroundResource(R.drawable.corner_round_gray_shape)
            (p0.itemView as TextView).setTextColor(Color.parseColor("#666666"))
          }
        p0.itemView.setOnClickListener {
            // The highlight is moved by restyling views directly; selectIndex follows the tapped row.
            selectIndex = p0.adapterPosition
            oldText?.setBackgroundResource(R.drawable.corner_round_gray_shape)
            oldText?.setTextColor(Color.parseColor("#666666"))
            p0.itemView.setBackgroundResource(R.drawable.corner_round_maincolor_shape)
            (p0.itemView as TextView).setTextColor(Color.WHITE)
            oldText= p0.itemView as TextView
            // Field 2 goes to symgold and field 1 to syamg300, so the order differs from the
            // entry's. An entry with fewer than four fields throws here on tap.
            callback?.onClickMoonItem(name,sS[2],sS[1],sS[3])
        }

    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): Mdra {

        var v= LayoutInflater.from(p0.context).inflate(R.layout.alc_item_moon_name,p0,false)
        return Mdra(v)
    }
    class  Mdra(itemView: View): RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.alcMoonNameTv)
    }

}
