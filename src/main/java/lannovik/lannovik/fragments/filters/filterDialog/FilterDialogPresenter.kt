/*
 * Binds a presenter to the filter dialog's view, with no body of its own.
 */
package lannovik.lannovik.fragments.filters.filterDialog

class FilterDialogPresenter(private val view: FilterDialogContract.View) : FilterDialogContract.Presenter
