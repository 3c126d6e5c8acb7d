/*
 * Checks NameValuePairsParser's splitting of delimited name/value text and the static ListElement
 * helpers. Those helpers serialize element lists and read them back, join labels or values, group
 * tokens by list and decode %u escapes.
 */
package com.jalvono.ui.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job 4: name/value pairs and list elements. */
public class ListElementTest
{
  @Test
  public void pairsAreParsedWithRepeatsDuplicatesAndBareNames()
  {
    // Repeated names collect their values in order into a String[], and single or double quotes
    // around a value are dropped. %u003B becomes ';' without splitting the value. The bare "junk"
    // adds no key, so size is 2.
    HashMap parsed = NameValuePairsParser.parse("a=1;b='x%u003By';a=\"2\";junk", ";", "=");
    assertArrayEquals(new String[] {"1", "2"}, (String[]) parsed.get("a"));
    assertArrayEquals(new String[] {"x;y"}, (String[]) parsed.get("b"));
    assertEquals(2, parsed.size());
    // This variant keeps one String per name, the last one given.
    assertEquals("2", NameValuePairsParser.parseIgnoringDuplicates("a=1&a=2", "&", "=").get("a"));

    // Names and values around '=' are trimmed ("k", "v"), but a bare token keeps its trailing
    // space as the name and has a null value.
    List pairs = NameValuePairsParser.parseToNameValueList(" k = v ;bare ", ";", "=");
    assertEquals("k", ((NameValue) pairs.get(0)).getName());
    assertEquals("v", ((NameValue) pairs.get(0)).getValue());
    assertEquals("bare ", ((NameValue) pairs.get(1)).getName());
    assertNull(((NameValue) pairs.get(1)).getValue());
    // With the extra flag true, the bare token becomes the value, trimmed to "bare".
    pairs = NameValuePairsParser.parseToNameValueList("bare ", ";", "=", true);
    assertEquals("bare", ((NameValue) pairs.get(0)).getValue());
  }

  @Test
  public void serializedElementsRoundTripWithDelimitersInside()
  {
    // The labels and values hold ';', quotes, '&' and a %u escape, so the round trip must keep
    // delimiters inside the fields intact.
    List elements = Arrays.asList(new ListElement[] {
      new ListElement("v=1;", "Red; \"dark\" & 'deep'"), new ListElement("100%u0041", "Blue")});
    String serialized = ListElement.serialize(elements);
    List back = ListElement.convertStringToListElements(serialized);
    assertEquals(2, back.size());
    for (int i = 0; i < 2; i++) {
      assertEquals(((ListElement) elements.get(i)).getLabel(), ((ListElement) back.get(i)).getLabel());
      assertEquals(((ListElement) elements.get(i)).getValue(), ((ListElement) back.get(i)).getValue());
    }
    // Display text joins the labels with ';'.
    assertEquals("Red; \"dark\" & 'deep';Blue", ListElement.convertToDisplayString(serialized));
    // Values are joined with ','; "100%u0041" comes back undecoded, and an empty list gives "".
    assertEquals("v=1;,100%u0041", ListElement.filterIds(back));
    assertEquals("", ListElement.filterIds(new ArrayList()));
  }

  @Test
  public void tokensAreGroupedByTheListThatHoldsThem()
  {
    Map types = new HashMap();
    types.put(new Integer(5), Arrays.asList(new String[] {"bolt", "nut"}));
    // Tokens are trimmed and %u0063 is decoded to 'c'. Tokens found in list 5 go under key 5 and
    // the rest under DEFAULT. The repeated "bolt" appears once.
    Map grouped = ListElement.convertToListElements("bolt, nut,%u0063law,bolt", ",", types);
    assertEquals("[bolt:bolt, nut:nut]", grouped.get(new Integer(5)).toString());
    assertEquals("[claw:claw]", grouped.get(new Integer(ListElement.DEFAULT)).toString());
    assertEquals("xAy", ListElement.escapeToUnicode("x%u0041y"));
    // elements equal by their trimmed value are one key of a hash set
    assertEquals(2, new HashSet(Arrays.asList(new ListElement[] {new ListElement(" 7", "a"), new ListElement("7", "b"),
      new ListElement("red ", "c"), new ListElement("red", "d")})).size());
  }
}
