/*
 * Turns a JSON object holding an "ops" array into a list of text blocks. parseData walks the ops
 * in order and collects text, mention and emoji pieces into ContentInfo objects. It closes a
 * LineBlock each time a string insert contains a newline, and applyContentType tags each line from
 * its attributes. createTextBlock then groups consecutive lines into TextBlocks, and
 * removeLastNewLine trims the final trailing newline. The emoji table is read from a classpath
 * resource on first use and kept for later calls on the same instance.
 */
package com.garrivik.quilltospan.parser

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garrivik.milestone.utils.Logger
import com.garrivik.quilltospan.data.Attributes
import com.garrivik.quilltospan.data.ContentInfo
import com.garrivik.quilltospan.data.LineBlock
import com.garrivik.quilltospan.data.TextBlock
import com.garrivik.quilltospan.utils.getAllButLastLine
import com.garrivik.quilltospan.utils.getLastLine
import com.garrivik.quilltospan.utils.removeLastNewLine
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

class QuillDataParser {

    /**
     * This is null until the first emoji lookup and is reused afterwards, so the resource is
     * parsed at most once per parser.
     */
    private var emojiJson: JSONObject? = null

    /**
     * Maps ordered lists to 2, bullet lists to 3 and blockquotes to 1, then maps headers 1 to 6 to
     * codes 4 to 9. The header check runs last, so a line with both a list and header 2 ends as 5.
     * With none of these attributes, the type stays as the caller set it.
     */
    private fun applyContentType(attributes: Attributes, block: LineBlock) {
        block.listIndent = attributes.indent

        if (attributes.list == "ordered")
            block.contentType = (2)
        else if (attributes.list == "bullet")
            block.contentType = (3)
        else if (attributes.blockquote)
            block.contentType = (1)

        when (attributes.header) {
            1 -> block.contentType = (4)
            2 -> block.contentType = (5)
            3 -> block.contentType = (6)
            4 -> block.contentType = (7)
            5 -> block.contentType = (8)
            6 -> block.contentType = (9)
            else -> {}
        }
    }

    // consecutive lines with the same content type share one text block
    private fun createTextBlock(lineBlocks: ArrayList<LineBlock>): ArrayList<TextBlock> {
        val readyTextBlocks = ArrayList<TextBlock>()

        //create text block
        var currentBlockType = -1
        // Example: lines with types 0, 2, 2, 0 give three blocks, holding one, two and one line.
        lineBlocks.forEach {
            if (currentBlockType != it.contentType) {
                //new text block
                readyTextBlocks.add(TextBlock()) //create new blockktext
                currentBlockType = it.contentType
            }

            val currentTextBlock = readyTextBlocks[readyTextBlocks.lastIndex]
            currentTextBlock.lineList.add(it)
            // Codes 1 to 9 pass through unchanged and any other value becomes 0. Each line
            // rewrites the block's type, but all lines in one block share the same code.
            val type = when (it.contentType) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                6 -> 6
                7 -> 7
                8 -> 8
                9 -> 9

                else -> {
                    0
                }
            }
            currentTextBlock.blockType = type
        }
        return readyTextBlocks
    }

    private fun getAttributes(json: String): Attributes? {
        val type = object : TypeToken<Attributes>() {}.type
        return GsonBuilder().create().fromJson<Attributes>(json, type)
    }

    /**
     * Returns the "unicode" field of the entry named by key, or an empty string when the entry or
     * field is absent.
     */
    private fun getEmojiFromJson(key: String): String {
        if (emojiJson == null) {
            //lazy load
            val inputStream =
                this.javaClass.classLoader?.getResourceAsStream("assets/emoji/emoji.json")
            // read the string from inputstream
            val bufferReader = BufferedReader(InputStreamReader(inputStream))
            // gets the data and append it as a string
            val resultBuffer = StringBuffer()
            bufferReader.use {
                var currentLine = bufferReader.readLine()
                while (currentLine != null) {
                    resultBuffer.append(currentLine + System.lineSeparator())
                    currentLine = bufferReader.readLine()
                }
            }
            emojiJson = JSONObject(resultBuffer.toString())
        }
        /*
      * actual json is something like this
      * {
        unicode: ''
      * }
      * */

        val result = emojiJson?.optJSONObject(key)?.optString("unicode")
        return result ?: ""
    }

    /**
     * Strips the trailing newline from the text of the last content of the last line of the last
     * block, so the list, that block's lines and that line's contents must each be non-empty.
     */
    private fun removeLastNewLine(list: ArrayList<TextBlock>) {
        val lastBlock = list[list.lastIndex]
        val lastLine = lastBlock.lineList[lastBlock.lineList.lastIndex]
        val lastContent = lastLine.contentList[lastLine.contentList.lastIndex]
        lastContent.text = lastContent.text.removeLastNewLine()
    }

    /**
     * State carries across ops. currentContentInfo collects text until it is added to the current
     * line, and currentLineBlock collects contents until a newline closes it and adds it to
     * lineBlocks.
     */
    fun parseData(json: JSONObject): ArrayList<TextBlock> {

        Logger.d("original: ${json}")
        val ops = json.getJSONArray("ops")
        val lineBlocks = ArrayList<LineBlock>()

        var currentLineBlock = LineBlock()
        var currentContentInfo = ContentInfo()
        //parsing ops
        for (index in 0 until ops.length()) {
            val op = ops.get(index) as JSONObject
            val insert = op.get("insert")
            val attr = op.optJSONObject("attributes")
            // An op without attributes passes an empty string, which Gson turns into null, so
            // attribute handling below is skipped.
            val attributes = getAttributes(attr?.toString() ?: "")
            if (insert is String) {
                currentContentInfo.text.append(insert.getAllButLastLine())
                currentContentInfo.attributes = attributes

                //apply block attribute
                currentLineBlock.contentType = 0
                if (attributes != null) {
                    applyContentType(attributes, currentLineBlock)
                    attributes.link?.let { link ->
                        currentContentInfo.meta.type = (0)
                        currentContentInfo.meta.url = link
                    }
                }
                currentLineBlock.contentList.add(currentContentInfo) //finalize content info
                // When the insert has text after its newline, that text from getLastLine opens the
                // next line with the same attributes, while the text before it has already been
                // added to the closed line.
                if (insert.contains("\n")) {
                    //new line start
                    lineBlocks.add(currentLineBlock)
                    currentLineBlock = LineBlock()

                    //Also add text after \n if present
                    if (insert != "\n") {
                        val newLineInfo = ContentInfo()
                        newLineInfo.text.append(insert.getLastLine())
                        newLineInfo.attributes = attributes
                        currentLineBlock.contentList.add(newLineInfo)
                    }
                }
                //create next new instance
                currentContentInfo = ContentInfo()

            } else if (insert is JSONObject) {
                // A mention becomes one content with meta type 1 that holds the mention id and
                // value, and the value is also its visible text.
                val jMention = insert.optJSONObject("mention")
                if (jMention != null) {
                    currentContentInfo.text.append(jMention.get("value") as String)
                    currentContentInfo.meta.type = (1)
                    currentContentInfo.meta.id = jMention.get("id") as String
                    currentContentInfo.meta.mentionValue = jMention.get("value") as String
                    currentLineBlock.contentType = 0
                    currentLineBlock.contentList.add(currentContentInfo)

                    //create next new instance
                    currentContentInfo = ContentInfo()
                }

                //check its emoji
                val emoji = insert.optString("emoji")
                val emojiHex = if (emoji.isNotEmpty()) getEmojiFromJson(emoji) else ""
                if (emojiHex.isNotEmpty()) {
                    // The lookup is parsed as a hex code point; "1f600" gives 0x1F600, which
                    // toChars turns into a surrogate pair. An emoji missing from the table is
                    // skipped.
                    val emojiCode = Integer.parseInt(emojiHex, 16)
                    currentContentInfo.text.append(String(Character.toChars(emojiCode)))
                    currentLineBlock.contentType = 0
                    currentLineBlock.contentList.add(currentContentInfo)

                    //create next new instance
                    currentContentInfo = ContentInfo()
                }
            }
        }

        val textBlocks = createTextBlock(lineBlocks) //gives list of block according to its attribute
        // This runs after grouping, so only the very last piece of text loses its newline.
        removeLastNewLine(textBlocks)
        Logger.d("total blocks: ${textBlocks.size}")
        return textBlocks
    }
}
