/*
 * Shows a list of delimited strings as tappable text rows, with one row highlighted and taps
 * reported to a listener. setDate replaces the rows and redraws them all. onBindViewHolder splits
 * each entry, shows its first field and styles the row by comparing its position with selectIndex,
 * keeping the highlighted view in oldText. A tap restyles the old and new views directly instead
 * of rebinding, then hands the entry's fields to the callback given through setCallback.
 */
package com.velviria.almanac.weather.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.weather.R

class MoodDiaogRvAdapter : RecyclerView.Adapter<MoodDiaogRvAdapter.Mdra>() {
    
    private var data: List<String> = listOf()
    /**
     * Position of the highlighted row, starting at the first row; binding and taps both read and
     * update it.
     */
    var selectIndex =0
    private var callback:OnMoonItemClickListener? =null
    /**
     * Only the last highlighted view is kept, so a recycled view may still be referenced here
     * after it shows another row.
     */
    private  var oldText: TextView?=null
    override fun getItemCount(): Int {
        return data.size
    }

    fun setCallback(callback: OnMoonItemClickListener){
        this.callback = callback
    }

    /**
     * Takes a list copy of the array and rebinds every row, so styles are recomputed from
     * selectIndex.
     */
    fun setDate(moodDate: Array<String>, selectIndex: Int) {
       data= moodDate.toList()
       notifyDataSetChanged()
    }
    interface OnMoonItemClickListener{
        fun onClickMoonItem(name:String,symgold:String,syamg300:String,hanzi:String)
    }

    override fun onBindViewHolder(holder: Mdra, position: Int) {
        // each entry is "name-_-...-_-...-_-..."
        val fields = data[position].split("-_-")
        val name = fields[0]
        holder.name.text =name
        if (selectIndex==position){
            holder.itemView.setBackgroundResource(R.drawable.corner_round_maincolor_shape)
            (holder.itemView as TextView).setTextColor(Color.WHITE)
            // Remembers the highlighted row's view so a tap can restore its gray style.
            oldText= holder.itemView as TextView
        } else{
            holder.itemView.setBackgroundResource(R.drawable.corner_round_gray_shape)
            (holder.itemView as TextView).setTextColor(Color.parseColor("#666666"))
          }
        holder.itemView.setOnClickListener {
            // The highlight is moved by restyling views directly; selectIndex follows the tapped row.
            selectIndex = holder.adapterPosition
            oldText?.setBackgroundResource(R.drawable.corner_round_gray_shape)
            oldText?.setTextColor(Color.parseColor("#666666"))
            holder.itemView.setBackgroundResource(R.drawable.corner_round_maincolor_shape)
            (holder.itemView as TextView).setTextColor(Color.WHITE)
            oldText= holder.itemView as TextView
            // Fields go out in the order 0, 2, 1, 3, so the listener's second parameter gets the
            // entry's third field; an entry with fewer than four fields throws here.
            callback?.onClickMoonItem(name,fields[2],fields[1],fields[3])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Mdra {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        var v= LayoutInflater.from(parent.context).inflate(R.layout.alc_item_moon_name,parent,false)
        return Mdra(v)
    }
    class  Mdra(itemView: View): RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.alcMoonNameTv)
    }

}
