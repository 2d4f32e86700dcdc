/*
 * Shows the user's QR code as an SVG image and passes loading and network handling to
 * UserQrCodePresenter. The presenter calls back into showProgress, updateQrView and
 * showTurnOnNetwork, and the fragment forwards its resume and pause events to it. While the
 * fragment is resumed, the window runs at full brightness, and on pause it goes back to the system
 * setting. When there is no network, a dialog lets the user dismiss it and ask the presenter for
 * the QR codes again.
 */
package lannovik.lannovik.activities.main.about.userQrCode

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.base.BaseMainActivity
import lannovik.lannovik.model.ticket.TicketQrCodes
import lannovik.lannovik.views.AppDialog
import lannovik.lannovik.views.QrCodeSvgView

class UserQrCodeFragment : Fragment(), UserQrCodeContract.View {

    private var qrCodeImg: QrCodeSvgView? = null
    private lateinit var progress: ProgressBar
    private var noNetworkDialog: AppDialog? = null

    private lateinit var presenter : UserQrCodeContract.Presenter

    companion object {
        fun newInstance() = UserQrCodeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created in onCreate, before onResume calls presenter.resume().
        presenter = UserQrCodePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_user_qr, container, false)
        findViews(view)
        return view
    }


    override fun viewContext(): Context = requireContext()

    private fun findViews(view: View) {
        qrCodeImg = view.findViewById(R.id.qrCode)
        progress = view.findViewById(R.id.progress)
    }

    /**
     * Sets the progress bar visible
     */
    override fun showProgress(){
        progress.visibility = View.VISIBLE
    }

    /**
     * Sets the progress bar gone
     */
    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    /**
     * sets qr codes to svg image
     */
    override fun updateQrView(ticketQrCode: TicketQrCodes) {
        // The image view is nullable, so drawing is skipped if it was not found, but progress is
        // hidden in either case.
        qrCodeImg?.prepareQrCode(ticketQrCode)
        hideProgress()
    }

    override fun showTurnOnNetwork() {
        // Any earlier dialog is dismissed first, so only one no-network dialog is on screen.
        noNetworkDialog?.dismiss()
        noNetworkDialog = AppDialog.Builder(activity).setTitle(R.string.qr_invalid).setMessage(R.string.no_internet_get_qr).create()
        noNetworkDialog?.setPositiveButton(R.string.ok, {
            noNetworkDialog!!.dismiss()
            // Pressing OK closes the dialog and asks the presenter for the QR codes through
            // getQrCodeFromDb.
            presenter.getQrCodeFromDb()
        })
        noNetworkDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        setFullscreenBrightness(true)
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
        setFullscreenBrightness(false)
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    override fun isNoInternetDialogVisible() : Boolean = noNetworkDialog?.isShowing ?: false


    override fun dissMissNoInternetDialog() {
        noNetworkDialog?.run {
            (this@UserQrCodeFragment.context as BaseMainActivity).runOnUiThread {
                dismiss()
            }
        }
    }

    private fun setFullscreenBrightness(on: Boolean) {
        val act: Activity? = activity
        if (act != null) {
            if (on) {
                val winParams = act.window.attributes
                // A window brightness of 1f forces full brightness for this window only.
                winParams.screenBrightness = 1f
                act.window.attributes = winParams
            } else {
                val winParams = act.window.attributes
                // A value of -1f removes the override, so the window follows the system brightness
                // again.
                winParams.screenBrightness = -1f
                act.window.attributes = winParams
            }
        }
    }
}
