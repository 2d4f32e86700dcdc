/*
 * A bordered vertical LinearLayout that fills an inner container with one clickable icon per
 * social network. Each icon opens its page through startActivityIntentWithHandleException. Border
 * colour, dashing and corner radius come from FollowUsView attributes in XML. The setters change
 * them later by updating borderPaint and invalidating, so onDraw repaints the rounded outline.
 * Property initializers run before init, so icons already exists when init calls setSocials.
 */
package lannovik.lannovik.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import lannovik.lannovik.R
import lannovik.lannovik.utils.extensions.startActivityIntentWithHandleException

class SocialMediaContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var iconContainer: LinearLayout
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderColor: Int = Color.BLACK
    private var borderDash: Boolean = false
    private var borderRadius: Float = 0f
    /**
     * Each action captures the constructor context; list order is the on-screen order of the
     * icons.
     */
    private val icons = listOf(
        SocialMediaItem(ContextCompat.getDrawable(context, R.drawable.ic_facebook)) {
            startActivityIntentWithHandleException(context, "https://www.facebook.example/example-page")
        },
        SocialMediaItem(ContextCompat.getDrawable(context, R.drawable.ic_instagram)) {
            startActivityIntentWithHandleException(context, "https://instagram.example/example-page")
        },
        SocialMediaItem(ContextCompat.getDrawable(context, R.drawable.ic_tiktok_logo)) {
            startActivityIntentWithHandleException(context, "https://www.tiktok.example/@example-page")
        },
    ).filterNotNull()


    init {
        orientation = VERTICAL
        // A ViewGroup skips onDraw by default, so without this the border would never be painted.
        setWillNotDraw(false)
        inflate(context, R.layout.view_social_media_container, this)

        iconContainer = findViewById(R.id.iconContainer)

        // Values are read by position within the styleable (0 colour, 1 dashed, 2 radius), so
        // reordering the styleable changes which value lands where.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FollowUsView, 0, 0)
        try {
            borderColor = typedArray.getColor(0, Color.BLACK)
            borderDash = typedArray.getBoolean(1, false)
            borderRadius = typedArray.getDimension(2, 0f)
        } finally {
            typedArray.recycle()
        }
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        // The stroke is 4 px wide, and onDraw insets its rectangle by half of that.
        borderPaint.strokeWidth = 4f
        if (borderDash) {
            // Draws 10 px dashes followed by 10 px gaps, starting at phase 0.
            borderPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
        setSocials(icons)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The stroke is centred on the path, so the 2 px inset keeps it inside the view: for a 200
        // px wide view the right edge sits at 198 and the stroke spans 196 to 200.
        val rectF = RectF(2f, 2f, width.toFloat() - 2f, height.toFloat() - 2f)
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint)
    }


    private fun setSocials(icons: List<SocialMediaItem>) {
        // Clearing first means a repeated call replaces the icons instead of duplicating them.
        iconContainer.removeAllViews()

        for (icon in icons) {
            val iconView = ImageView(context)
            iconView.setImageDrawable(icon.drawable)
            // Size and margins are raw pixels, so the icons look smaller on denser screens.
            val params = LinearLayout.LayoutParams(100, 100)
            params.setMargins(16, 16, 16, 16)
            iconView.layoutParams = params
            iconView.setOnClickListener {
               icon.action.invoke()
            }

            iconContainer.addView(iconView)
        }
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        borderPaint.color = borderColor
        invalidate()
    }

    fun setBorderDashed(isDashed: Boolean) {
        borderDash = isDashed
        // Null removes the path effect, so the border draws solid again.
        borderPaint.pathEffect = if (isDashed) DashPathEffect(floatArrayOf(10f, 10f), 0f) else null
        invalidate()
    }

    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        invalidate()
    }
}
