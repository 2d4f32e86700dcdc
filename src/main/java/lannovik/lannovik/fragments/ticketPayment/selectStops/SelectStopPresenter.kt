/*
 * Loads the current city's lines with their stops and hands them to the view.
 */
package lannovik.lannovik.fragments.ticketPayment.selectStops

import com.google.gson.Gson

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.database.repository.MTRepository
import lannovik.lannovik.model.mtCore.MTLine

class SelectStopPresenter(val view: SelectStopContract.View) : SelectStopContract.Presenter {

    override fun getStops() {
        runBlocking {
            Gson().let { gson ->
                val mtLines: List<MTLine> = MTRepository.getMTStops(view.context(), CityConfig.getInstance(view.context()).cityId)
                // Gson turns each element of a raw List into a generic map, and serializing each
                // one back into MTLine gives objects separate from the repository's.
                val gsonList = gson.fromJson(gson.toJsonTree(mtLines), List::class.java)
                val list : List<MTLine> =gsonList.map { gson.toJsonTree(it) }.map {
                    gson.fromJson(it, MTLine::class.java)
                }
                view.initData(list)
            }
        }

    }
}
