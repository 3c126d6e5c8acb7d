package com.jalvono.ui.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** Job 5: quantities and dates. */
public class QuantityAndDateTest
{
  @Test
  public void quantitiesPrintTheirAmountAndUnit()
  {
    assertEquals("12 kg", new Quantity("12 kg extra").toString());
    assertEquals("12", new Quantity("12 kg").stringValue());
    assertEquals("5 m", new Quantity("m", 5).toString());
    assertEquals("5 m", new Quantity("m", 5L).toString());
    assertEquals("2.5 l", new Quantity("l", 2.5).toString());
    assertEquals("n/a pcs", new Quantity("pcs", "n/a").toString());
    assertEquals(" ", new Quantity((String) null).toString());
  }

  @Test
  public void datesAreParsedStrictlyFormattedAndShifted() throws Exception
  {
    SimpleDateFormat format = new SimpleDateFormat(DateUtils.DEFAULT_DATE_FORMAT_STRING);
    assertEquals(format.parse("01/02/2003").getTime(), DateUtils.parse("01/02/2003", "GMT", "MM/dd/yyyy").getTime());
    assertNull(DateUtils.parse("13/02/2003", null));
    assertNull(DateUtils.parse("01/02/2003x", null));
    assertNull(DateUtils.parse("", "GMT", "MM/dd/yyyy"));
    assertEquals("01/02/2003", DateUtils.format(new Timestamp(format.parse("01/02/2003").getTime()), format));
    assertEquals(DateUtils.DEFAULT_DATE_FORMAT, DateUtils.getDateFormat("not a 'pattern"));
    // a bad pattern with a time zone, and a parse with the default format, leave the shared format as it was
    assertEquals(TimeZone.getTimeZone("GMT+5"), DateUtils.getDateFormat("not a 'pattern", TimeZone.getTimeZone("GMT+5")).getTimeZone());
    assertEquals(TimeZone.getDefault(), DateUtils.DEFAULT_DATE_FORMAT.getTimeZone());
    assertTrue(DateUtils.DEFAULT_DATE_FORMAT.isLenient());

    assertEquals(7200000, DateUtils.getOffset("gmt+2"));
    Timestamp tenAm = Timestamp.valueOf("2003-01-02 10:00:00");
    assertEquals("12", DateUtils.getHour(tenAm, "GMT+2"));
    assertEquals(new SimpleDateFormat("a").format(Timestamp.valueOf("2003-01-02 13:00:00")), DateUtils.getMeridian(tenAm, "GMT+3"));
    assertEquals(tenAm.getTime() + 7200000,
      DateUtils.convertDateToSysTimeZone("2003-01-02 10:00:00", TimeZone.getTimeZone("GMT+2"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).getTime());
    assertNull(DateUtils.convertDateToSysTimeZone("soon", TimeZone.getTimeZone("GMT"), format));
  }
}
