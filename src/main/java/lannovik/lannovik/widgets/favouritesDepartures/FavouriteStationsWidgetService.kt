/*
 * Hands the widget list host a new FavouriteStationsWidgetFactory bound to the application
 * context.
 */
package lannovik.lannovik.widgets.favouritesDepartures

import android.content.Intent
import android.widget.RemoteViewsService

class FavouriteStationsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return FavouriteStationsWidgetFactory(this.application, intent)
    }
}
