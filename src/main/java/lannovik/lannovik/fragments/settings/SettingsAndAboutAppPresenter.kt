/*
 * Backs the settings and about-app screen: it reads the current city from CityCache, opens
 * external pages, shares the app's store link and logs the user out. Each link method builds an
 * ACTION_VIEW intent and hands it to the view's exception-handling launcher, so a failed launch is
 * dealt with by the view. Web URLs are first passed through ConsentModeManager.getUrlWithCmpData,
 * so the browser gets that version rather than the raw URL. Logout clears push topics first when a
 * context exists, then wipes the local user and logs an analytics event. Every call takes its
 * context from the view at the moment it runs.
 */
package lannovik.lannovik.fragments.settings

import lannovik.lannovik.aaaredesign.constants.LANNOVIK_STORE_URL
import android.content.Intent
import android.net.Uri

import androidx.core.app.ShareCompat

import lannovik.lannovik.R
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.ConsentModeManager
import lannovik.lannovik.cache.city.CityCache
import lannovik.lannovik.database.repository.PushTagsRepository
import lannovik.lannovik.repositories.CityRepository
import lannovik.lannovik.repositories.UserRepository
import lannovik.lannovik.utils.CityType
import lannovik.lannovik.utils.Constants
import lannovik.lannovik.utils.enumToCityType

class SettingsAndAboutAppPresenter(val view: SettingsAndAboutAppContract.View) : SettingsAndAboutAppContract.Presenter {

    /**
     * Falls back to an empty string when the cache holds no city name, so callers never receive
     * null.
     */
    override fun getCityName(): String = CityCache.getInstance().getCityName(view.ctx()) ?: ""

    override fun getYourCodeVisibility(): Boolean {
        // Returns false when no CityCache instance exists, before any city lookup is attempted.
        CityCache.getInstance() ?: return false
        val city = CityCache.getInstance().getCity(view.ctx())
        // True only for a cached city whose type is not -1 and maps to WEJHEROWO; the -1 check
        // runs first, so enumToCityType is never called with -1.
        return city != null && city.cityType != -1 && enumToCityType(city.cityType) == CityType.WEJHEROWO
    }

    override fun getFacebookLink() {
        view.startActivityIntentWithHandleException(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.app")))
    }

    override fun getInstagramLink() {
        view.startActivityIntentWithHandleException(Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example.app")))
    }

    override fun getTiktokLink() {
        view.startActivityIntentWithHandleException(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@example.app")))
    }

    override fun getContactLink() {
        // The form URL comes from CityRepository for the current context and is parsed without any
        // consent data being added.
        val formURl = CityRepository.getContactFormUrl(view.ctx())
        view.startActivityIntentWithHandleException(Intent(Intent.ACTION_VIEW, Uri.parse(formURl)))
    }

    override fun getWebIntent(webUrl: String) {
        // The URL is rewritten by ConsentModeManager before the intent is built, so webUrl itself
        // is never opened directly.
        view.startActivityIntentWithHandleException(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(ConsentModeManager.getInstance(view.ctx()).getUrlWithCmpData(webUrl))))
    }

    /**
     * On both paths, local logout and the callback run once, with true (the local logout always
     * succeeds). With a context they run after topics are cleared; without one they run
     * immediately.
     */
    override fun logout(callback: (Boolean) -> Unit) {
        val ctx = view.ctx()
        ctx?.let {
            PushTagsRepository.signOutClearTopics(it) {
                onLogout()
                callback(true)
            }
        } ?: run {
            onLogout()
            callback(true)
        }
    }

    /**
     * Clears the user in UserRepository first and records the logout analytics event second.
     */
    private fun onLogout() {
        UserRepository.logout(view.ctx())
        Analytics.logOutEvent()
    }

    override fun prepareShareAppIntent() {
        // Formats the store URL into share_app_text, sends it as text/plain and starts the system
        // chooser directly, not through the view's exception-handling launcher.
        ShareCompat.IntentBuilder(view.ctx())
                .setText(view.ctx().getString(R.string.share_app_text, LANNOVIK_STORE_URL))
                .setType("text/plain")
                .startChooser()
    }
}
