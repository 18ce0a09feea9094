package net.peltetix.compass

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

/**
 * The consent screen, shown before the [CompassActivity] until the user has gone through it once.
 */
class CompassConsentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val hasShownMainActivity = prefs.getBoolean(KEY_HAS_SHOWN_MAIN_ACTIVITY, false)

        if (hasShownMainActivity) {
            // We have shown the main screen before. There is no consent screen needed...
            startCompassActivity(false)
            return
        }

        // Set the theme without a title bar.
        this.setTheme(R.style.Compass_NoTitleBar)
        // The theme was set first so this layout is inflated without a title bar.
        setContentView(R.layout.activity_consent)

        // Register the click listener for the privacy policy button.
        findViewById<Button?>(android.R.id.button1)?.setOnClickListener { _ ->
            val uri = Uri.parse(getString(R.string.consent_privacy_policy_link))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        // Set a custom URL handler for the links in the consent text.
        findViewById<TextView?>(android.R.id.text1)?.setMovementMethod(
            UrlMovementMethod(object : UrlMovementMethod.UrlClickListener {
                override fun onUrlClick(url: String): Boolean {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    return true
                }
            })
        )
    }

    /**
     * When onCreate returned early no layout was set, so this lookup yields null and no close
     * listener is registered.
     */
    override fun onStart() {
        super.onStart()

        // Register the click listener for the close button, which leaves the consent screen.
        findViewById<Button?>(android.R.id.closeButton)
            ?.setOnClickListener { _ -> startCompassActivity(true) }
    }

    /**
     * Starts the [CompassActivity] and marks the consent screen as shown, so it won't be shown again.
     *
     * @param keepAnim false to start the [CompassActivity] without a window animation.
     */
    fun startCompassActivity(keepAnim: Boolean) {
        // Mark the consent screen as shown, so the next time the compass is started directly.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@CompassConsentActivity)
        val edit = prefs.edit()
        edit.putBoolean(KEY_HAS_SHOWN_MAIN_ACTIVITY, true)
        // The in-memory value changes at once, while the disk write happens in the background.
        edit.apply()

        val compassIntent = Intent(
            this@CompassConsentActivity,
            CompassActivity::class.java
        )
        // NEW_TASK with CLEAR_TASK clears the current task, this consent screen included, so Back
        // from the compass does not return here.
        compassIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (!keepAnim) {
            compassIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        this@CompassConsentActivity.startActivity(compassIntent)
    }

    /**
     * A TextView-compatible [LinkMovementMethod], that allows to register a [UrlClickListener] to
     * be used when an URL is clicked.
     */
    class UrlMovementMethod(private val listener: UrlClickListener?) : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedSpan = findUrlSpan(widget, buffer, event)
                    pressedSpan?.let {
                        Selection.setSelection(
                            buffer, buffer.getSpanStart(it),
                            buffer.getSpanEnd(it)
                        )
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val span: URLSpan? = findUrlSpan(widget, buffer, event)

                    // The finger left the pressed link: cancel the click.
                    if (pressedSpan != null && span !== pressedSpan) {
                        pressedSpan = null
                        Selection.removeSelection(buffer)
                    }
                }

                else -> {
                    if (event.action == MotionEvent.ACTION_UP && pressedSpan != null) {
                        // Any action other than down or move ends the gesture; only when the
                        // finger is lifted still on the link it pressed does that link's URL go
                        // to the listener.
                        listener?.onUrlClick(pressedSpan!!.url)
                    }
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }

            // Every event is consumed, including touches that hit no link.
            return true
        }

        /**
         * Whether the given text offset lies within the bounds of the given span.
         */
        fun isOffsetInSpan(
            offset: Int,
            text: Spannable,
            spannable: Any?
        ): Boolean {
            // Both bounds are inclusive, so an offset equal to the span end still counts as
            // inside.
            return offset >= text.getSpanStart(spannable) &&
                    offset <= text.getSpanEnd(spannable)
        }

        /**
         * Returns the URL span under the touch position, or null if there is none.
         */
        fun findUrlSpan(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): URLSpan? {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Padding is subtracted and scroll added to turn view coordinates into layout
            // coordinates. For example, a touch at x=50 with 16 left padding and no scroll gives
            // x=34.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            if (x < 0 || x > widget.width || y < 0 || y > widget.height) {
                return null
            }

            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())

            // Only the first span at this offset is used when several overlap.
            val urls: Array<URLSpan> = buffer.getSpans(off, off, URLSpan::class.java)
            if (urls.isNotEmpty()) {
                val url: URLSpan = urls[0]
                if (isOffsetInSpan(off, buffer, url)) {
                    return url
                }
            }

            return null
        }

        /**
         * Holds the link pressed by the current gesture between touch events. It is shared by
         * every TextView using this instance.
         */
        private var pressedSpan: URLSpan? = null

        interface UrlClickListener {
            /**
             * The given URL was clicked. Handle the case accordingly.
             * @return true if event was handled, false otherwise
             */
            fun onUrlClick(url: String): Boolean
        }
    }

    companion object {
        /**
         * Changing this key makes existing installs show the consent screen again.
         */
        private const val KEY_HAS_SHOWN_MAIN_ACTIVITY: String = "LevelConsentActivity.SHOWN"
    }
}
