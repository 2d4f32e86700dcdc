/*
 * Shows one tutorial step. newInstance stores the step in the fragment's arguments, and
 * onCreateView reads it back after inflating the layout and looking up the views. fillView then
 * shows or hides the logo, header and content according to the step's flags, and picks Polish or
 * English text. The presenter is created in onCreate and only holds this fragment as its view.
 */
package lannovik.lannovik.fragments.tutorial.steps

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import lannovik.lannovik.R
import lannovik.lannovik.model.tutorial.MobileApplicationTutorialStep
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.extensions.formatHtml

class TutorialFragment : Fragment(), TutorialContract.View {

    private lateinit var presenter: TutorialPresenter

    private lateinit var logo: ImageView
    private lateinit var header: TextView
    private lateinit var content: TextView

    companion object {

        private const val STEP_OBJECT = "step_object"

        /**
         * The step travels in the arguments Bundle, so the framework can restore it when it
         * recreates the fragment, which a constructor parameter would not allow.
         */
        fun newInstance(mobileApplicationTutorialStep: MobileApplicationTutorialStep): TutorialFragment {
            return TutorialFragment().also {
                val args = Bundle()
                args.putSerializable(STEP_OBJECT, mobileApplicationTutorialStep)
                it.arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TutorialPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)

        findViews(view)
        // If the arguments or the step are missing, the views keep their layout defaults and
        // nothing is filled.
        arguments?.getSerializable(STEP_OBJECT)?.let {
            fillView(it as MobileApplicationTutorialStep)
        }
        return view
    }

    /**
     * This must run before fillView, because the lateinit view fields throw if they are read
     * before they are assigned.
     */
    private fun findViews(view: View) {
        logo = view.findViewById(R.id.logo_image)
        header = view.findViewById(R.id.header_section)
        content = view.findViewById(R.id.content_section)
    }

    private fun fillView(step: MobileApplicationTutorialStep) {
        val isPolishLanguage = isPolishLanguage()
        // Only an explicit true shows a section, and any other value hides it with GONE.
        if (step.hasLogoSection == true) {
            logo.visibility = View.VISIBLE
            // A non-empty logoUrl takes priority over localDrawable. If neither is set, the logo
            // stays visible but nothing is loaded into it.
            if (!step.logoUrl.isNullOrEmpty()) {
                Glide.with(logo.context)
                        .asBitmap()
                        .load(step.logoUrl)
                        .fitCenter()
                        .into(object : BitmapImageViewTarget(logo) {
                            // Overriding setResource replaces the default bitmap display with a
                            // drawable cropped to a circle.
                            override fun setResource(resource: Bitmap?) {
                                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                        logo.context.resources, resource)
                                circularBitmapDrawable.isCircular = true
                                logo.setImageDrawable(circularBitmapDrawable)
                            }
                        })
            } else if (step.localDrawable != null) {
                Glide.with(logo.context)
                        .load(step.localDrawable)
                        .fitCenter()
                        .into(logo)
            }
        } else {
            logo.visibility = View.GONE
        }

        if (step.hasHeaderSection == true) {
            header.visibility = View.VISIBLE
            // Polish text is used when the device language is Polish or when the English text is
            // empty. For example, on an English device with an empty headerContentEn,
            // headerContent is shown.
            header.text = if (isPolishLanguage || step.headerContentEn.isNullOrEmpty()) {
                step.headerContent
            } else {
                step.headerContentEn
            }
        } else {
            header.visibility = View.GONE
        }

        if (step.hasContentSelection == true) {
            content.visibility = View.VISIBLE
            // LinkMovementMethod makes links in the formatted HTML content clickable.
            content.movementMethod = LinkMovementMethod.getInstance()
            content.text = if (isPolishLanguage || step.contentEn.isNullOrEmpty()) {
                step.content?.formatHtml()
            } else {
                step.contentEn?.formatHtml()
            }
        } else {
            content.visibility = View.GONE
        }
    }
}
