/*
 * Single-method callback that receives a set of ticket filter models to filter a list by.
 */
package lannovik.lannovik.fragments.filters.filterDialog;

import java.util.Set;

import lannovik.lannovik.utils.filters.TicketsFilterModel;

public interface FilterDialogInterface {

    void filterList(final Set<TicketsFilterModel> ticketsOptions);
}
