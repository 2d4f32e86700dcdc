/*
 * Keeps the full line list and a filtered copy, and pushes each filtered result to the attached
 * view. setLineList does not refilter, so the list must be set before attach.
 */
package lannovik.lannovik.fragments.payment.linesearch

import lannovik.lannovik.model.LineItem

class LineSearchPresenter : LineSearchContract.Presenter {

    private var itemList: MutableList<LineItem> = mutableListOf()
    private var displayList: MutableList<LineItem> = mutableListOf()
    lateinit var view: LineSearchContract.View

    override fun attach(view: LineSearchContract.View) {
        this.view = view
        searchData("")
    }

    override fun searchData(constraint: String) {
        // Case-insensitive prefix match on description or name; an empty constraint keeps every
        // item.
        displayList = itemList.filter {
            it.description.startsWith(constraint, true) || it.name.startsWith(constraint, true)
        }.toMutableList()
        view.updateData(displayList)
    }

    override fun getItems(): MutableList<LineItem> = displayList

    override fun setLineList(lines: MutableList<LineItem>) {
        itemList = lines
    }


}
