/*
 * Runs the sample program's main with System.out redirected into a buffer, then compares the
 * buffer with three expected lines. Each line ends in the platform line separator. A second test
 * feeds XML with an unclosed tag straight to the factory.
 */
package com.jalvono.ui.web.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvono.ui.web.test.XmlHtmlElementFactoryTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Job 6: the program prints the HTML of the shipped sample file's elements. */
public class XmlHtmlElementProgramTest
{
  @Test
  public void theProgramPrintsEachElementWithItsTokensReplaced() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    // autoFlush true pushes each println into the buffer; the finally block restores the console
    // even if main throws.
    System.setOut(new PrintStream(out, true));
    try {
      XmlHtmlElementFactoryTest.main(new String[0]);
    } finally {
      System.setOut(console);
    }
    String n = System.getProperty("line.separator");
    assertEquals("HTML ELEMENT = <a href=\"/web/ItemHandler?opcode=display&amp;objid=1001&amp;classid=10000\">Open <b>1001</b></a>" + n
      + "HTML ELEMENT = <img alt=\"\" src=\"/web/static/images/blank.gif\" />" + n
      + "HTML ELEMENT = <input name=\"module\" type=\"hidden\" value=\"ItemHandler\" />" + n, out.toString());
  }

  @Test
  public void badXmlGivesNull()
  {
    // The unclosed "<a>" yields null from the factory, not an exception.
    assertNull(XmlHtmlElementFactory.getInstance().createHtmlElements(new ByteArrayInputStream("<a>".getBytes()), null));
  }
}
