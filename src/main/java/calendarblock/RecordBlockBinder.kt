package calendarblock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

/**
 * The calendar tab registers this card type for its block list; nothing in the project makes its
 * items yet, so the card has no content of its own and takes no room.
 */
class RecordBlockBinder : ItemViewBinder<RecordBlockBinder.Item, RecyclerHolder>() {

    class Item

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder =
        RecyclerHolder(View(parent.context))

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {}
}
