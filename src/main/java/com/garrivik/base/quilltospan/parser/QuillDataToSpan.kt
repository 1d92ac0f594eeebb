package com.garrivik.base.quilltospan.parser

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.garrivik.base.quilltospan.customspans.BulletPointSpan
import com.garrivik.base.quilltospan.customspans.HashTagSpan
import com.garrivik.base.quilltospan.customspans.HeaderSpan
import com.garrivik.base.quilltospan.customspans.MentionSpan
import com.garrivik.base.quilltospan.customspans.NumberSpan
import com.garrivik.base.quilltospan.customspans.QuoteSpan
import com.garrivik.base.quilltospan.customspans.TextIndentSpan
import com.garrivik.base.quilltospan.data.ColorProps
import com.garrivik.base.quilltospan.data.ContentInfo
import com.garrivik.base.quilltospan.data.LineBlock
import com.garrivik.base.quilltospan.data.TextBlock
import com.garrivik.base.quilltospan.listener.SpanListener

/**
 * Turns parsed Quill blocks into styled text: runs get their inline styles, links, mentions and
 * hashtags; each line gets the span of its block type (quote, numbered or bulleted list, header).
 */
internal class QuillDataToSpan constructor(private val colorProps: ColorProps, private val spanListener: SpanListener? = null) {

  private val hashTag = Regex("#\\w+")

  fun getSpannable(blockList: ArrayList<TextBlock>): SpannableStringBuilder {
    // Runs carry their own line breaks, the last line's one already removed by the parser.
    return build(blockList) { builder, line, _ -> line.contentList.forEach { appendContent(builder, it) } }
  }

  /**
   * Lines show their translated text, with the markup of getTextForTranslation dropped; a line
   * without a translation keeps its original text.
   */
  fun getTranslatedSpannable(blockList: ArrayList<TextBlock>): SpannableStringBuilder {
    return build(blockList) { builder, line, last ->
      if (line.translatedText.isNullOrEmpty()) {
        line.contentList.forEach { builder.append(it.text) }
      } else {
        builder.append(HtmlCompat.fromHtml(line.translatedText, HtmlCompat.FROM_HTML_MODE_LEGACY).trim())
        if (!last) builder.append("\n")
      }
    }
  }

  /**
   * Appends every line and gives it the span of its block type; ordered lists count their lines
   * from 1 in each block.
   */
  private fun build(
    blockList: ArrayList<TextBlock>,
    appendLine: (SpannableStringBuilder, LineBlock, Boolean) -> Unit
  ): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    blockList.forEachIndexed { blockIndex, block ->
      block.lineList.forEachIndexed { lineIndex, line ->
        val start = builder.length
        appendLine(builder, line, blockIndex == blockList.lastIndex && lineIndex == block.lineList.lastIndex)
        val span: Any? = when (block.blockType) {
          1 -> QuoteSpan(8, 8, colorProps.blockQuoteStripe)
          2 -> NumberSpan("${lineIndex + 1}.", colorProps.number, line.listIndent)
          3 -> BulletPointSpan(8, colorProps.bullet, true, line.listIndent)
          in 4..9 -> HeaderSpan(block.blockType)
          else -> if (line.listIndent > 0) TextIndentSpan(line.listIndent) else null
        }
        if (span != null && builder.length > start) setSpan(builder, span, start, builder.length)
      }
    }
    return builder
  }

  private fun appendContent(builder: SpannableStringBuilder, content: ContentInfo) {
    val start = builder.length
    builder.append(content.text)
    val end = builder.length
    if (end == start) return
    val meta = content.meta
    when (meta.type) {
      1 -> setSpan(builder, MentionSpan(meta.id, meta.mentionValue, spanListener, colorProps.mention), start, end)
      0 -> setSpan(builder, object : ClickableSpan() {
        override fun onClick(widget: View) {
          spanListener?.onUrlClick(meta.url)
        }
      }, start, end)
      else -> hashTag.findAll(content.text).forEach {
        setSpan(builder, HashTagSpan(spanListener, colorProps.hashTag), start + it.range.first, start + it.range.last + 1)
      }
    }
    val attributes = content.attributes ?: return
    val style = (if (attributes.bold) Typeface.BOLD else 0) or (if (attributes.italic) Typeface.ITALIC else 0)
    if (style != 0) setSpan(builder, StyleSpan(style), start, end)
    if (attributes.underline) setSpan(builder, UnderlineSpan(), start, end)
    if (attributes.strike) setSpan(builder, StrikethroughSpan(), start, end)
    // Colours Color cannot read are left out.
    runCatching { attributes.color?.let { setSpan(builder, ForegroundColorSpan(Color.parseColor(it)), start, end) } }
    runCatching { attributes.background?.let { setSpan(builder, BackgroundColorSpan(Color.parseColor(it)), start, end) } }
  }

  private fun setSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
}
