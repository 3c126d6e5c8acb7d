/*
 * Checks how Quantity splits and prints an amount and a unit. Checks that DateUtils parses
 * strictly in a chosen zone, formats, and falls back to DEFAULT_DATE_FORMAT on a bad pattern
 * without altering that shared format. Also checks zone offsets and a user's hour and AM/PM marker
 * with the JVM default zone temporarily set elsewhere, and the shift of a date string from a user
 * zone.
 */
package com.jalvono.ui.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** Job 5: quantities and dates. */
public class QuantityAndDateTest
{
  @Test
  public void quantitiesPrintTheirAmountAndUnit()
  {
    // Parsing keeps the amount and the first word after it as the unit, so "extra" is dropped;
    // stringValue gives only the amount.
    assertEquals("12 kg", new Quantity("12 kg extra").toString());
    assertEquals("12", new Quantity("12 kg").stringValue());
    // The typed constructors take the unit first; int, long and double amounts all print as
    // "amount unit".
    assertEquals("5 m", new Quantity("m", 5).toString());
    assertEquals("5 m", new Quantity("m", 5L).toString());
    assertEquals("2.5 l", new Quantity("l", 2.5).toString());
    assertEquals("n/a pcs", new Quantity("pcs", "n/a").toString());
    // A null text leaves amount and unit empty, so only the separating space is printed.
    assertEquals(" ", new Quantity((String) null).toString());
  }

  @Test
  public void datesAreParsedStrictlyFormattedAndShifted() throws Exception
  {
    SimpleDateFormat format = new SimpleDateFormat(DateUtils.DEFAULT_DATE_FORMAT_STRING);
    SimpleDateFormat inGmt5 = new SimpleDateFormat(DateUtils.DEFAULT_DATE_FORMAT_STRING);
    inGmt5.setTimeZone(TimeZone.getTimeZone("GMT+5"));
    // The zone argument applies to parsing: the result equals a parse of the same text in GMT+5.
    assertEquals(inGmt5.parse("01/02/2003").getTime(), DateUtils.parse("01/02/2003", "GMT+5", "MM/dd/yyyy").getTime());
    // Month 13 gives null instead of rolling into the next year, and the trailing "x" on the next
    // line is also rejected.
    assertNull(DateUtils.parse("13/02/2003", null));
    assertNull(DateUtils.parse("01/02/2003x", null));
    assertNull(DateUtils.parse("", "GMT", "MM/dd/yyyy"));
    assertEquals("01/02/2003", DateUtils.format(new Timestamp(format.parse("01/02/2003").getTime()), format));
    // An unparseable pattern returns the shared DEFAULT_DATE_FORMAT instance itself.
    assertEquals(DateUtils.DEFAULT_DATE_FORMAT, DateUtils.getDateFormat("not a 'pattern"));
    // a bad pattern with a time zone, and a parse with the default format, leave the shared format as it was
    assertEquals(TimeZone.getTimeZone("GMT+5"), DateUtils.getDateFormat("not a 'pattern", TimeZone.getTimeZone("GMT+5")).getTimeZone());
    assertEquals(TimeZone.getDefault(), DateUtils.DEFAULT_DATE_FORMAT.getTimeZone());
    // The strict parses above did not switch off leniency on the shared instance.
    assertTrue(DateUtils.DEFAULT_DATE_FORMAT.isLenient());

    // Lowercase "gmt+2" is accepted: 2 × 3,600,000 ms = 7,200,000.
    assertEquals(7200000, DateUtils.getOffset("gmt+2"));
    // The expected -5 h is New York's standard offset, with no daylight saving added.
    assertEquals(-5 * 3600000, DateUtils.getOffset("America/New_York"));
    // the user's hour and marker do not depend on the server's zone
    TimeZone serverZone = TimeZone.getDefault();
    // The default zone is changed for the JVM, so the finally block must restore it for other
    // tests.
    TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
    try {
      Timestamp tenGmt = new Timestamp(Instant.parse("2003-01-02T10:00:00Z").toEpochMilli());
      // 10:00 GMT is 12:00 in GMT+2, whatever the server's zone.
      assertEquals("12", DateUtils.getHour(tenGmt, "GMT+2"));
      // 10:00 GMT is 13:00 in GMT+3, so the PM marker is expected.
      assertEquals(new DateFormatSymbols().getAmPmStrings()[Calendar.PM], DateUtils.getMeridian(tenGmt, "GMT+3"));
    } finally {
      TimeZone.setDefault(serverZone);
    }
    Timestamp tenAm = Timestamp.valueOf("2003-01-02 10:00:00");
    // The result lies 7,200,000 ms (the GMT+2 offset) after the same wall time read in the default
    // zone.
    assertEquals(tenAm.getTime() + 7200000,
      DateUtils.convertDateToSysTimeZone("2003-01-02 10:00:00", TimeZone.getTimeZone("GMT+2"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).getTime());
    // Text the format cannot parse gives null.
    assertNull(DateUtils.convertDateToSysTimeZone("soon", TimeZone.getTimeZone("GMT"), format));
  }
}
