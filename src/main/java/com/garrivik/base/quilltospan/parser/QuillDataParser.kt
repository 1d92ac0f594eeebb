/*
 * Converts a Quill delta JSON object into a list of TextBlocks. parseData walks the "ops" array
 * and builds ContentInfo runs into LineBlocks, closing a line at each newline; applyContentType
 * sets each line's type from its attributes. Emoji inserts are resolved through getEmojiFromJson,
 * which loads a JSON resource lazily and caches it. createTextBlock then groups consecutive lines
 * of equal type, and removeLastNewLine trims the end. All per-call state lives in locals; only the
 * emoji table persists between calls.
 */
package com.garrivik.base.quilltospan.parser

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garrivik.base.quilltospan.data.Attributes
import com.garrivik.base.quilltospan.data.ContentInfo
import com.garrivik.base.quilltospan.data.LineBlock
import com.garrivik.base.quilltospan.data.TextBlock
import com.garrivik.base.quilltospan.utils.getAllButLastLine
import com.garrivik.base.quilltospan.utils.getLastLine
import com.garrivik.base.quilltospan.utils.removeLastNewLine
import com.garrivik.logger.interfaces.ILogger

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type

import org.json.JSONObject

internal class QuillDataParser constructor(private val logger: ILogger? = null) {

  /**
   * Loaded on the first emoji lookup and reused for the life of this parser.
   */
  private var emojiJson: JSONObject? = null

  /**
   * List and blockquote are checked first and headers after, so a header wins: header 2 with list
   * "bullet" ends as 5. With no match, the type stays as the caller set it.
   */
  private fun applyContentType(attributes: Attributes, block: LineBlock) {
    block.listIndent = attributes.indent
    when {
      attributes.list == "ordered" -> block.contentType = 2
      attributes.list == "bullet" -> block.contentType = 3
      attributes.blockquote -> block.contentType = 1
      else -> {
      }
    }
    // Headers 1..6 map to content types 4..9
    when (attributes.header) {
      1 -> block.contentType = 4
      2 -> block.contentType = 5
      3 -> block.contentType = 6
      4 -> block.contentType = 7
      5 -> block.contentType = 8
      6 -> block.contentType = 9
      else -> {
      }
    }
  }

  /**
   * A new TextBlock starts whenever a line's content type differs from the previous line's. Line
   * types 0,0,3,3,0 give three blocks of two, two and one lines, and the -1 start value makes the
   * first line open a block.
   */
  private fun createTextBlock(list: ArrayList<LineBlock>): ArrayList<TextBlock> {
    var previousContentType = -1
    val blockList = arrayListOf<TextBlock>()
    list.forEach {
      if (previousContentType != it.contentType) {
        blockList.add(TextBlock())
        previousContentType = it.contentType
      }
      val textBlock = blockList[blockList.lastIndex]
      textBlock.lineList.add(it)
      // Known content types become the block type; anything else is a plain paragraph (0)
      textBlock.blockType = when (it.contentType) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        6 -> 6
        7 -> 7
        8 -> 8
        9 -> 9
        else -> 0
      }
    }
    return blockList
  }

  /**
   * An op without attributes passes an empty string, for which Gson returns null.
   */
  private fun getAttributes(attributeString: String): Attributes? {
    val token: Type = object : TypeToken<Attributes>() {}.type
    return GsonBuilder().create().fromJson<Attributes>(attributeString, token)
  }

  /**
   * The resource is read line by line on the first call only; a key that is absent or lacks
   * "unicode" yields an empty string.
   */
  private fun getEmojiFromJson(key: String): String {
    if (emojiJson == null) {
      val loader = QuillDataParser::class.java.classLoader
      val inputStream = loader?.getResourceAsStream("assets/emoji/emoji.json")
      val reader = BufferedReader(InputStreamReader(inputStream))
      val stringBuffer = StringBuffer()
      var string: String?
      reader.use {
        while (true) {
          string = it.readLine()
          if (string == null) {
            break
          }
          stringBuffer.append(string + System.lineSeparator())
        }
      }
      this.emojiJson = JSONObject(stringBuffer.toString())
    }

    return emojiJson?.optJSONObject(key)?.optString("unicode") ?: ""
  }

  /**
   * An empty list is left as is; otherwise requires at least one line and content entry.
   */
  private fun removeLastNewLine(list: ArrayList<TextBlock>) {
    if (list.isEmpty()) return
    val lineList = list[list.lastIndex].lineList
    val contentList = lineList[lineList.lastIndex].contentList
    contentList[contentList.lastIndex].text = removeLastNewLine(contentList[contentList.lastIndex].text)
  }

  /**
   * Throws if "ops" is missing or an element is not a JSON object; an empty ops array gives an
   * empty list.
   */
  fun parseData(json: JSONObject): ArrayList<TextBlock> {
    logger?.logDebug("original: $json")
    val jsonArray = json.getJSONArray("ops")
    val textBlockList = arrayListOf<LineBlock>()
    var currentContentInfo = ContentInfo()
    var currentBlock = LineBlock()
    val length = jsonArray.length()
    if (length > 0) {
      for (index in 0 until length) {
        val jsonObject: JSONObject = jsonArray.get(index) as JSONObject
        val text: Any = jsonObject.get("insert")
        val attributesJSONObject = jsonObject.optJSONObject("attributes")
        val rawAttrString = attributesJSONObject?.toString() ?: ""
        val attributes = getAttributes(rawAttrString)
        when (text) {
          is String -> {
            currentContentInfo.text.append(getAllButLastLine(text))
            currentContentInfo.attributes = attributes
            // The type is reset before attributes are applied, so the last string op before a
            // newline decides the line's type; Quill puts line formats such as header and list on
            // that newline op.
            currentBlock.contentType = 0
            if (attributes != null) {
              applyContentType(attributes, currentBlock)
              val link = attributes.link
              if (link != null) {
                currentContentInfo.meta.type = 0
                currentContentInfo.meta.url = link
              }
            }
            currentBlock.contentList.add(currentContentInfo)
            // A newline closes the current line; any text after the last newline seeds the first
            // run of the next line with the same attributes.
            if (text.contains("\n")) {
              textBlockList.add(currentBlock)
              currentBlock = LineBlock()
              if (text != "\n") {
                currentContentInfo = ContentInfo().apply {
                  this.text.append(getLastLine(text))
                  this.attributes = attributes
                }
                currentBlock.contentList.add(currentContentInfo)
              }
            }
            currentContentInfo = ContentInfo()
          }
          is JSONObject -> {
            val mention = text.optJSONObject("mention")
            if (mention != null) {
              // A mention becomes its own run, with its display value as text and its id kept in
              // meta.
              currentContentInfo.text.append(mention["value"] as String)
              currentContentInfo.meta.type = 1
              currentContentInfo.meta.id = mention["id"] as String
              currentContentInfo.meta.mentionValue = mention["value"] as String
              currentBlock.contentType = 0
              currentBlock.contentList.add(currentContentInfo)
              currentContentInfo = ContentInfo()
            }
            val emoji = text.optString("emoji")
            if (emoji.isNotEmpty()) {
              // The table value is read as hex, e.g. "2764" becomes 0x2764; code points above
              // 0xFFFF give a surrogate pair. An unparsable value still adds an empty run.
              val unicodeCodePoint = getEmojiFromJson(emoji).toIntOrNull(16)
              if (unicodeCodePoint != null) {
                currentContentInfo.text.append(String(Character.toChars(unicodeCodePoint)))
              }
              currentBlock.contentType = 0
              currentBlock.contentList.add(currentContentInfo)
              currentContentInfo = ContentInfo()
            }
          }
        }
      }
    }
    val blockList = createTextBlock(textBlockList)
    // Runs after grouping because it edits the last run of the last block in place.
    removeLastNewLine(blockList)
    logger?.logDebug("total blocks: ${blockList.size}")
    return blockList
  }
}
