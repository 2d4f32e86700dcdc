package lannovik.lannovik.widgets.favouriteTickets

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Gives the favourite tickets widget's list its rows.
 */
class FavouriteTicketsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return FavouriteTicketsWidgetFactory(this.application, intent)
    }
}
