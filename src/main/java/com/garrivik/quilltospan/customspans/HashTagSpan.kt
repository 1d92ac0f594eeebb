/*
 * A clickable span that draws its text bold in the given color and, when tapped, passes the exact
 * text it covers to an optional listener.
 */
package com.garrivik.quilltospan.customspans

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garrivik.quilltospan.listener.SpanListener

class HashTagSpan(
    private val spanListener: SpanListener? = null,
    private val mentionColor: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val tv = widget as TextView
        val str = tv.text as Spanned
        // The tag text is cut from the host text using this span's own start and end positions.
        val group = str.subSequence(str.getSpanStart(this), str.getSpanEnd(this)).toString()
        spanListener?.onHashTagClick(group)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = mentionColor
        ds.isFakeBoldText = true
    }
}
