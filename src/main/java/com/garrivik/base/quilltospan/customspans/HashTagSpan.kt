/*
 * A clickable span that draws its text in the given color with fake bold and passes the tapped
 * text to the listener when clicked.
 */
package com.garrivik.base.quilltospan.customspans

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.garrivik.base.quilltospan.listener.SpanListener

internal class HashTagSpan constructor(private val spanListener: SpanListener? = null, private val mentionColor: Int) : ClickableSpan() {
  override fun onClick(widget: View) {
    val tv = widget as TextView
    val s = tv.text as Spanned
    // Reads this span's own bounds from the TextView's text, so a click only works when the span
    // sits in a TextView whose text is Spanned.
    val start = s.getSpanStart(this)
    val end = s.getSpanEnd(this)
    val hashTag = s.subSequence(start, end)
    spanListener?.onHashTagClick(hashTag.toString())
  }

  override fun updateDrawState(ds: TextPaint) {
    ds.color = mentionColor
    ds.isFakeBoldText = true
  }
}
