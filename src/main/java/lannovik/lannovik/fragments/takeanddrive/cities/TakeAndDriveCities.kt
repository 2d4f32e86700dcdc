/*
 * Fragment that lists cities for the take-and-drive flow and passes a picked city to the hosting
 * activity. onCreate builds the presenter, and onCreateView sets up the list and its adapter. On
 * each onResume it checks the host, asks the presenter to load cities and sets the title. The
 * presenter calls back into updateData and showLoading, and a row tap comes back through
 * onItemSelected to goToStops.
 */
package lannovik.lannovik.fragments.takeanddrive.cities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.Collator
import java.util.Locale
import lannovik.lannovik.R
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.interaction.listeners.InteractionListener
import lannovik.lannovik.model.takeAndDrive.City

class TakeAndDriveCities : Fragment(), TakeAndDriveCitiesContract.View,
    TakeAndDriveCitiesAdapter.TakeAndDriveCitiesInteractions {

    private var presenter: TakeAndDriveCitiesPresenter? = null
    private var adapter: TakeAndDriveCitiesAdapter? = null

    /* Views */
    private var recycler: RecyclerView? = null
    private var loading: View? = null

    private var takeAndDriveInteractionListener: InteractionListener.TakeAndDriveInteractionListener? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TakeAndDriveCitiesPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        checkListenerImplementation()
        presenter?.onResume()
        takeAndDriveInteractionListener?.setTitle(getString(R.string.check_stops), false)
    }

    private fun checkListenerImplementation() {
        // A null context also fails this check, so calling it while detached throws as well.
        if (context !is InteractionListener.TakeAndDriveInteractionListener) {
            throw RuntimeException(context.toString() + " must implement TakeAndDriveInteractionListener")
        } else {
            takeAndDriveInteractionListener =
                    context as InteractionListener.TakeAndDriveInteractionListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_take_and_drive_cities, container, false)

        initViews(view)

        return view
    }

    private fun initViews(view: View) {
        loading = view.findViewById(R.id.loading_overlay)
        recycler = view.findViewById(R.id.recycler)
        recycler?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter = TakeAndDriveCitiesAdapter()
        adapter?.setTakeAndDriveCitiesInteractions(this)
        recycler?.adapter = adapter
    }

    override fun vieContext(): Context {
        // requireContext throws IllegalStateException when the fragment is not attached, so
        // callers get either a non-null context or an exception.
        return context ?: requireContext()
    }

    override fun updateData(citiesList: List<City>) {
        // Keeps names containing PL and sorts them with a Polish collator. It then keeps only
        // names whose lowercased form contains the lowercased cached city name. For example, a
        // cached name of kraków keeps Polska-Kraków and drops Polska-Gdańsk.
        adapter?.updateData(citiesList.filter { it.name.contains(PL) }.sortedWith { first, second ->
            Collator.getInstance(Locale("pl", "PL")).compare(first?.name, second?.name)
        }.filter {
            it.name.lowercase(Locale.ROOT).contains(CityCache.getInstance().getCityName(context).lowercase(Locale.ROOT))
        })
    }

    /**
     * Passes both the id and the full name, including any prefix before the dash that the adapter
     * hides.
     */
    override fun onItemSelected(data: City) {
        takeAndDriveInteractionListener?.goToStops(data.id, data.name)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            loading?.visibility = View.VISIBLE
        } else {
            loading?.visibility = View.GONE
        }
    }

    companion object {

        private const val PL = "Polska"

        fun newInstance(
        ): TakeAndDriveCities {
            return TakeAndDriveCities()
        }
    }
}
