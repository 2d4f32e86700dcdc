package lannovik.lannovik.views;

import java.util.Set;

import lannovik.lannovik.utils.filters.TicketsFilterModel;

/**
 * Implemented by views that narrow a list by a set of ticket filters and show the active filters
 * as chips.
 */
public interface FilterViewInterface {
    /**
     * This method should filter list based on provided filters models according to custom rules of implementing class
     * */
    void filterList(Set<TicketsFilterModel> filtersList);

    /**
     * This method should update chips view on each holder presenting implemented filter. For example List of chips.
     * */
    void updateFiltersChips();
}
