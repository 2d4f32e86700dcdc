/*
 * Adapter that keeps a name-sorted copy of the list and displays a filtered view of it. Row clicks
 * are passed up through selectedItem. setItem resets the filter to the full list. onFilter always
 * searches the full sorted list, not the previous result, so a filter can be widened again.
 */
package lannovik.lannovik.fragments.dialogFragments.selectData

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.model.LineItem

class SelectDataAdapter(val context: Context?) :
    RecyclerView.Adapter<SelectDataHolder>() {
    var selectedItem: ((LineItem) -> Unit)? = null
    private var itemList = listOf<LineItem>()
    private var filteredList = listOf<LineItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectDataHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_simple_text,
            parent,
            false
        )
        // The holder's callback reads selectedItem at click time, so a callback assigned after
        // rows are bound still takes effect.
        return SelectDataHolder(view) {
            selectedItem?.invoke(it)
        }
    }

    override fun getItemCount() = filteredList.count()

    override fun onBindViewHolder(holder: SelectDataHolder, position: Int) {
        holder.onBind(filteredList[position])
    }


    fun setItem(list: List<LineItem>) {
        itemList = list.sortedBy { it.name }
        filteredList = itemList
        notifyDataSetChanged()
    }

    /**
     * Keeps items whose name or description contains the text, ignoring case; for example, "tram"
     * keeps an item named "Tram 5" and one described as "Night tram".
     */
    fun onFilter(filterValue: String) {
        val filteredList = mutableListOf<LineItem>()

        for (item in itemList) {
            if (item.name.contains(filterValue, ignoreCase = true) ||
                item.description.contains(filterValue, ignoreCase = true)
            ) filteredList.add(item)
        }

        this.filteredList = filteredList
        notifyDataSetChanged()
    }




}
