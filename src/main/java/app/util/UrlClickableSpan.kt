/*
 * When tapped, opens its URL in BrowserActivity using the clicked view's context.
 */
package app.util

import android.text.style.ClickableSpan
import android.view.View
import com.torrelia.ticketing.ui.activity.common.BrowserActivity

class UrlClickableSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        BrowserActivity.start(widget.context, url)
    }
}
