/*
 * Empty presenter and view interfaces for a filter dialog; neither declares any method.
 */
package lannovik.lannovik.fragments.filters.filterDialog;

public interface FilterDialogContract {
    interface Presenter {}
    interface View {}
}
