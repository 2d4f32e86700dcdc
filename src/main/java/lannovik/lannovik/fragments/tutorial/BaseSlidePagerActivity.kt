/*
 * Hosts a swipeable tutorial slideshow and hands loading and completion to
 * BaseSlidePagerPresenter. onCreate reads an optional "tutorial_to_show" int extra to pick a
 * LocalTutorial, builds the presenter with it and asks it for the tutorial. The presenter then
 * calls either passTutorial, which installs a fragment adapter over the steps sorted by
 * orderNumber and shows the OK button, or onErrorHideTutorial, which leaves for MainActivity. The
 * OK button moves forward one page at a time, and on the last page asks the presenter to record
 * the tutorial as read, after which onOkClicked replaces the task with MainActivity. Back moves to
 * the previous page and finishes the activity on the first page.
 */
package lannovik.lannovik.fragments.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.tickets.MainActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.analitics.AppScreensNames
import lannovik.lannovik.cache.tutorial.LocalTutorial
import lannovik.lannovik.cache.tutorial.LocalTutorials
import lannovik.lannovik.fragments.tutorial.steps.TutorialFragment
import lannovik.lannovik.model.tutorial.MobileApplicationTutorialStep
import lannovik.lannovik.model.tutorial.Tutorial

/**
 * Base for slideshows.
 */

class BaseSlidePagerActivity : FragmentActivity(), BaseSlideContract.View {

    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next wizard steps.
     */
    private lateinit var mPager: ViewPager2

    private var okButton: TextView? = null
    private lateinit var contentView: ConstraintLayout

    private var presenter: BaseSlidePagerPresenter? = null

    private var localTutorialToShow: LocalTutorial? = null

    /**
     * Exposes the tutorial chosen from the intent extra; it stays null when the intent has no
     * tutorial_to_show extra.
     */
    val localTutorial: LocalTutorial?
        get() = localTutorialToShow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_pager)

        // Look up the pager and its controls.
        mPager = findViewById(R.id.pager)
        okButton = findViewById(R.id.ok_button)
        contentView = findViewById(R.id.contentView)

        // Without the extra, localTutorialToShow stays null and the presenter loads the tutorial
        // through UserCache instead; getIntExtra returns the -1 default only when the extra is
        // present but is not an int.
        if (intent.hasExtra("tutorial_to_show")) {
            localTutorialToShow = LocalTutorials.localTutorialToShow(intent.getIntExtra("tutorial_to_show", -1))
        }

        // The presenter must exist before prepareView, because the OK listener calls into it;
        // getTutorial can call passTutorial synchronously for a local tutorial, which is why
        // mPager is looked up first.
        presenter = BaseSlidePagerPresenter(this, localTutorialToShow)
        presenter?.getTutorial()

        prepareView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreenName(AppScreensNames.TUTORIAL.screenName, BaseSlidePagerActivity::class.java.simpleName)
    }

    override fun onBackPressed() {
        // The isInitialized check keeps this from throwing if the pager was never assigned.
        if (!::mPager.isInitialized || mPager.currentItem == 0) {
            // If the user is currently looking at the first step, close this activity.
            finish()
        } else {
            // Otherwise, select the previous step.
            mPager.currentItem = mPager.currentItem - 1
        }
    }

    override fun fragmentContext(): Context {
        // Hands the presenter and cache calls a context that is not tied to this activity's
        // lifecycle.
        return applicationContext
    }

    override fun onErrorHideTutorial() {
        onOkClicked()
    }

    override fun passTutorial(tutorial: Tutorial?) {

        // If the tutorial, its stepCount or its steps are null, nothing happens: the pager has no
        // adapter and the OK button keeps its layout visibility.
        tutorial?.stepCount?.let { stepCount ->

            tutorial.tutorialSteps?.let { tutorialSteps ->

                val pagerAdapter = TutorialSlidePagerAdapter(this, stepCount, tutorialSteps.sortedBy { it.orderNumber })
                // The adapter pages the steps sorted by orderNumber, so page order follows step
                // order; for example, steps with orders 3, 1 and 2 appear as 1, 2, 3.
                mPager.adapter = pagerAdapter

                val tabLayout: TabLayout = findViewById(R.id.tab_layout)

                // The mediator creates one tab per adapter page and keeps tab and page selection
                // in sync; the empty configurator leaves the tabs unlabeled.
                TabLayoutMediator(tabLayout, mPager) { _, _ -> }.attach()

                okButton?.visibility = View.VISIBLE
            }
        }
    }

    override fun onOkClicked() {
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // CLEAR_TASK combined with NEW_TASK discards the current task, so MainActivity becomes
            // its only activity and Back cannot return to the tutorial.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
        finish()
    }

    private fun prepareView() {
        // Pads the root view by the navigation bar's bottom inset so content is not drawn under
        // it; returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v: View, insets: WindowInsetsCompat ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = inset.bottom)
            insets
        }

        okButton?.setOnClickListener {
            // Last-page check: with 4 pages, currentItem 3 equals 4 - 1 and triggers okPressed;
            // with no adapter, the fallback of 1 makes page 0 count as the last one.
            if (mPager.currentItem == (mPager.adapter?.itemCount ?: 1) - 1) {
                presenter?.okPressed()
            } else {
                mPager.currentItem = mPager.currentItem + 1
            }
        }
    }

    /**
     * A pager adapter that shows one [TutorialFragment] per tutorial step, in sequence.
     */
    private inner class TutorialSlidePagerAdapter(fa: FragmentActivity, val count: Int, val tutorialSteps: List<MobileApplicationTutorialStep>) : FragmentStateAdapter(fa) {
        /**
         * Each page gets a new TutorialFragment built from the step at that position in the sorted
         * list.
         */
        override fun createFragment(position: Int): Fragment = TutorialFragment.newInstance(tutorialSteps[position])

        override fun getItemCount(): Int = count
    }
}
