/*
 * Adapts a replaceable list of LineItem values to a RecyclerView, creating LineHolder rows from
 * line_search_item and giving each the same click listener. Callers swap the data through setItem.
 */
package lannovik.lannovik.fragments.payment.linesearch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lannovik.lannovik.R
import lannovik.lannovik.model.LineItem

class LineSearchAdapter(val context: Context?, val listener: OnItemClickListener) :
    RecyclerView.Adapter<LineHolder>() {

    private var itemList: List<LineItem> = emptyList()

    override fun onBindViewHolder(holder: LineHolder, i: Int) {
        holder.onBind(itemList[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.line_search_item, parent, false)
        return LineHolder(view, listener)
    }

    override fun getItemCount(): Int = itemList.count()

    /**
     * Keeps the given list reference and redraws every row; an empty list shows no rows.
     */
    fun setItem(list: List<LineItem>) {
        itemList = list
        notifyDataSetChanged()
    }
}
