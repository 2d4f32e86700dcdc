/*
 * Shows the user's transaction history in a list, with a progress bar and an error panel, and
 * serves as the view for a presenter. The presenter is created in onCreate so it already exists
 * when onCreateView inflates the layout, finds the views and, through prepareRecycler, asks it to
 * load transactions. Results come back through updateUserTransactions, which passes them to the
 * adapter and hides the progress bar. onStop lets the presenter drop any pending work.
 */
package lannovik.lannovik.fragments.electronicPurse.transactionHistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.model.TransactionHistory
import lannovik.lannovik.utils.extensions.isVisible

class TransactionHistoryFragment : Fragment(), TransactionHistoryContract.View {

    /**
     * Every view reference stays null until onCreateView runs findViews, so each use goes through
     * a safe call.
     */
    private var mAdapter: TransactionHistoryAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mErrorContainer: ConstraintLayout? = null
    private var mProgressBar: ProgressBar? = null
    private var presenter: TransactionHistoryPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TransactionHistoryPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged on every resume, not only when it is first shown.
        Analytics.logScreenName(AppScreensNames.TRANSACTION_HISTORY.screenName, TransactionHistoryFragment::class.java.simpleName)
        presenter?.onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_transaction_history, container, false)
        findViews(view)
        return view
    }

    /**
     * Returns the attached context. When none is attached, requireContext throws
     * IllegalStateException, so the presenter must not call this while the fragment is detached.
     */
    override fun getFragmentContext(): Context {
        return context ?: requireContext()
    }

    override fun updateUserTransactions(transactions: List<TransactionHistory>) {
        if (transactions.isEmpty()) showError(true)
        else showError(isVisible = true)
        mAdapter?.updateData(transactions)
        showProgress(false)
    }

    private fun findViews(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler)
        mErrorContainer = view.findViewById(R.id.error_container)
        mProgressBar = view.findViewById(R.id.progressBar)
        prepareRecycler()
    }

    /**
     * An empty adapter is installed before the load starts, so later data has a list to land in.
     * The load runs once per view creation, not on each resume.
     */
    private fun prepareRecycler() {
        mAdapter = TransactionHistoryAdapter(arrayListOf())
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mAdapter
        presenter?.getUserTransactions()
    }

    /**
     * A true isVisible hides the error container. Any other value, null included, hides the
     * progress bar and shows the container. The no-history message is chosen only when
     * isNoDataPurse is true.
     */
    override fun showError(isNoDataPurse: Boolean?, isVisible: Boolean?) {
        if (isVisible == true) {
            mErrorContainer?.visibility = View.GONE
        } else {
            showProgress(false)
            mErrorContainer?.visibility = View.VISIBLE
            if (isNoDataPurse == true) {
                mErrorContainer?.findViewById<TextView>(R.id.error_message)?.text = getString(R.string.no_data_history)
            } else {
                mErrorContainer?.findViewById<TextView>(R.id.error_message)?.text = getString(R.string.no_data_error)
            }
        }
    }

    override fun showProgress(isProgress: Boolean?) {
        // A null flag counts as false.
        mProgressBar?.isVisible(isProgress ?: false)
    }

    companion object {
        fun newInstance(): TransactionHistoryFragment = TransactionHistoryFragment()
    }
}
