/*
 * Saves and reads MT lines per city id through one AppDatabase that is created lazily from the
 * application context.
 */
package lannovik.lannovik.database.repository

import android.content.Context
import lannovik.lannovik.database.AppDatabase
import lannovik.lannovik.model.mtCore.MTLine
import lannovik.lannovik.model.mtCore.MTLines

class MTRepository {
    companion object {

        @Volatile
        private var appDatabase: AppDatabase? = null

        /**
         * The volatile field and the second check inside synchronized make concurrent first calls
         * share a single instance.
         */
        private fun getDatabase(context: Context): AppDatabase {
            return appDatabase ?: synchronized(this) {
                appDatabase ?: AppDatabase(context.applicationContext)
                        .also { appDatabase = it }
            }
        }

        @JvmStatic
        fun saveMtLines(context: Context, mtLines: MTLines, id: Int) {
            // The city id is set on the caller's MTLines object before saving, and getMTStops
            // looks the lines up by that id. It returns an empty list when nothing is stored.
            getDatabase(context).mtDao().saveMtLines(mtLines.apply { this.cityId = id })
        }

        @JvmStatic
        fun getMTStops(context: Context , id : Int): List<MTLine> {
            return getDatabase(context).mtDao().getMtStops(id)?.lines ?: emptyList()
        }
    }
}
