/*
 * Builds a three-line Quill delta, a header line and then two bullet lines, parses it, and checks
 * that the two bullet lines share one block while the header gets a block of its own.
 */
package com.garrivik.base.quilltospan.parser;

import static org.junit.Assert.assertEquals;

import com.garrivik.base.quilltospan.data.TextBlock;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Test;

public class QuillDataParserTest {

  @Test
  public void linesWithTheSameTypeShareOneBlock() throws Exception {
    // In a Quill delta, a line's format rides on the newline that ends it, so "Title" is the
    // header line and "one" and "two" are the bullet lines.
    JSONObject delta = new JSONObject("{\"ops\":["
        + "{\"insert\":\"Title\"},{\"insert\":\"\\n\",\"attributes\":{\"header\":1}},"
        + "{\"insert\":\"one\"},{\"insert\":\"\\n\",\"attributes\":{\"list\":\"bullet\"}},"
        + "{\"insert\":\"two\"},{\"insert\":\"\\n\",\"attributes\":{\"list\":\"bullet\"}}]}");

    ArrayList<TextBlock> blocks = new QuillDataParser(null).parseData(delta);

    // The header block carries type 4 and one line; the bullet block carries type 3, two lines,
    // and "two" as its second line's first piece.
    assertEquals(2, blocks.size());
    assertEquals(4, blocks.get(0).getBlockType());
    assertEquals(1, blocks.get(0).getLineList().size());
    assertEquals(3, blocks.get(1).getBlockType());
    assertEquals(2, blocks.get(1).getLineList().size());
    assertEquals("two", blocks.get(1).getLineList().get(1).getContentList().get(0).getText().toString());
  }
}
