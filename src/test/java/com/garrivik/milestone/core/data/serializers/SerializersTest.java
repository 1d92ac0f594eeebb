/*
 * Round-trips values through the ActiveAndroid type serializers. A Post's list column is saved and
 * reloaded by id, an OrderDataDateRange is serialized and deserialized directly, and null is
 * passed to AttachmentSerializer both ways.
 */
package com.garrivik.milestone.core.data.serializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.Model;
import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.ValueFormat;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ActiveAndroid type serializers that BaseApplication registers. */
@RunWith(RobolectricTestRunner.class)
public class SerializersTest {

  @Test
  public void aListColumnIsStoredAndReadBackThroughTheRegisteredSerializer() {
    Post post = new Post();
    // The non-ASCII entry checks that the list keeps its characters through storage.
    post.setHashTags(Arrays.asList("news", "été"));
    Post empty = new Post();
    Post read = Model.load(Post.class, post.save());
    assertEquals(Arrays.asList("news", "été"), read.getHashTags());
    // A post saved without tags reads back as null, not as an empty list.
    assertNull(Model.load(Post.class, empty.save()).getHashTags());
  }

  @Test
  public void datesKeepTheirInstantToTheMillisecond() {
    OrderDataDateRange range = new OrderDataDateRange();
    ValueFormat start = new ValueFormat();
    start.setFormat("dd/MM/yyyy");
    // 1700000000123 ms has a nonzero millisecond part, so any loss of sub-second precision would
    // change the value compared below.
    start.setValue(new Date(1700000000123L));
    range.setStartDate(start);
    OrderDataDateSerializer serializer = new OrderDataDateSerializer();
    OrderDataDateRange back = (OrderDataDateRange) serializer.deserialize(serializer.serialize(range));
    assertEquals(new Date(1700000000123L), back.getStartDate().getValue());
    assertEquals("dd/MM/yyyy", back.getStartDate().getFormat());
    // The end date was never set, so it must come back null rather than as some default.
    assertNull(back.getEndDate());
  }

  @Test
  public void nullStaysNull() {
    AttachmentSerializer serializer = new AttachmentSerializer();
    assertNull(serializer.serialize(null));
    assertNull(serializer.deserialize(null));
  }
}
