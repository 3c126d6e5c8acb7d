package com.jalvono.ui.web.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class DateUtils {
	
		public static final String  DEFAULT_DATE_FORMAT_STRING = "MM/dd/yyyy";
		public static final String  DEFAULT_TIME_FORMAT_STRING = "hh:mm:ss";
		public static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(DEFAULT_DATE_FORMAT_STRING);
		public static final String  DEFAULT_TIME_ZONE = "GMT";
		private static String TIMEZONE_REGIONS_BUNDLE = "com.jalvono.resources.ADateRegion";
		private static final int millisPerHour = 60 * 60 * 1000;
		private static final int millisPerMinute = 60 * 1000;
		private static final int millisPerSecond = 1000;
		
		public static Date parse( String strUserDateTime, String strTimeZone, String strDateFormat ){
			// Null or empty input returns null before any pattern is compiled.
			if(strUserDateTime == null || strUserDateTime.equals("")) return null;
			SimpleDateFormat sDF = new SimpleDateFormat(strDateFormat);
			sDF.setTimeZone(getTimeZone(strTimeZone));
			return parse(strUserDateTime,sDF);
		}
		public static Date parse(String aDate, DateFormat dateFormat) {
			if (aDate == null) return null;
			if (dateFormat == null) dateFormat = (DateFormat) DEFAULT_DATE_FORMAT.clone();
			try {
				// Strict parsing rejects out-of-range fields such as month 13 instead of rolling
				// them over.
				dateFormat.setLenient(false);
				ParsePosition p = new ParsePosition(0);
				java.util.Date date = dateFormat.parse(aDate,p);
				Date sqlDate = null;
				if (date != null) sqlDate = new Date(date.getTime());
				// Parsing with a ParsePosition does not throw, so success means the whole string
				// was consumed: with MM/dd/yyyy, "01/02/2003x" stops at index 10 of 11 and returns
				// null.
				if (p.getIndex() == aDate.length()) {
					return sqlDate; 
				}
				
				else {
					return null; 
				}	
			} catch (IllegalArgumentException e) {
				return null;
			}
		} 
		
		public static TimeZone getDefaultTimeZone(){
			return TimeZone.getTimeZone(DEFAULT_TIME_ZONE);
		}
		
		public static DateFormat getDefaultFormat() {
			return DEFAULT_DATE_FORMAT;
		}
		
		public static DateFormat getDateFormat(String dateFormat) {
			// An invalid pattern falls back to the default format instead of throwing.
			try {
				return new SimpleDateFormat(dateFormat);
			} catch(Exception e) {
				return (DateFormat) getDefaultFormat().clone();
			}
		}
		
		public static DateFormat getDateFormat(String dateFormat, TimeZone tz) {
			
		    DateFormat df = null;
			try {
				df = new SimpleDateFormat(dateFormat);
			} catch(Exception e) {
				df = (DateFormat) getDefaultFormat().clone();
			}
			df.setTimeZone(tz);
			return df;
		}

		
		
		
		public static TimeZone getTimeZone( String timeZoneID ) {
			// Null selects GMT; an unrecognised ID also yields GMT from TimeZone.getTimeZone.
			if(timeZoneID == null) 
				return getDefaultTimeZone();
			else
				return TimeZone.getTimeZone( timeZoneID );
		}
		/**
		 * Format the given date to the specified dateFormat 
		 * @param aDate java.util.Date, if it is a java.sql.Timestamp it is converted to java.util.Date first
		 * @param dateFormat java.text.DateFormat
		 * @return String dateStr
		 */
		
		public static String format(java.util.Date aDate, DateFormat dateFormat) {
		   	 String retVal = "";
		   	 try {
			     // A Timestamp is first copied into a plain Date, so only millisecond precision is
			     // formatted.
			     if(aDate instanceof java.sql.Timestamp) {
			           java.util.Date newDate = new java.util.Date(aDate.getTime());	
			           retVal = dateFormat.format(newDate);
			     } else 
				     retVal = dateFormat.format(aDate);
		      } catch (Exception e) {
			     e.printStackTrace();
		    }
		    return (retVal);
		 }       	
		/**
		 * Parses the user's entry and shifts it by the raw offset of the given time zone.
		 * @param userDateEntry
		 * @param tz
		 * @param df
		 * @return the shifted date, or null if the entry cannot be parsed
		 */
		public static Date convertDateToSysTimeZone(String userDateEntry, TimeZone tz, DateFormat df) {
				java.util.Date dt = null;
				try {
					dt = df.parse(userDateEntry);
					long nTime = dt.getTime() + (tz.getRawOffset());
					return new Date(nTime);
				} catch (ParseException pe) {
					return null;
				}
		}
		/**
		 * Upper-case month and weekday names mapped to their Calendar constants; the two sets of
		 * names do not overlap, so one map holds both.
		 */
		private static HashMap monthDayMap = new HashMap(); static { 
			monthDayMap.put("JANUARY", new Integer(Calendar.JANUARY)); 
			monthDayMap.put("FEBRUARY", new Integer(Calendar.FEBRUARY));
			monthDayMap.put("MARCH", new Integer(Calendar.MARCH)); 
			monthDayMap.put("APRIL", new Integer(Calendar.APRIL)); 
			monthDayMap.put("MAY", new Integer(Calendar.MAY)); 
			monthDayMap.put("JUNE", new Integer(Calendar.JUNE)); 
			monthDayMap.put("JULY", new Integer(Calendar.JULY)); 
			monthDayMap.put("AUGUST", new Integer(Calendar.AUGUST));
			monthDayMap.put("SEPTEMBER", new Integer(Calendar.SEPTEMBER)); 
			monthDayMap.put("OCTOBER", new Integer(Calendar.OCTOBER)); 
			monthDayMap.put("NOVEMBER", new Integer(Calendar.NOVEMBER)); 
			monthDayMap.put("DECEMBER", new Integer(Calendar.DECEMBER)); 
			monthDayMap.put("SUNDAY", new Integer(Calendar.SUNDAY)); 
			monthDayMap.put("MONDAY", new Integer(Calendar.MONDAY)); 
			monthDayMap.put("TUESDAY", new Integer(Calendar.TUESDAY)); 
			monthDayMap.put("WEDNESDAY", new Integer(Calendar.WEDNESDAY)); 
			monthDayMap.put("THURSDAY", new Integer(Calendar.THURSDAY)); 
			monthDayMap.put("FRIDAY", new Integer(Calendar.FRIDAY)); 
			monthDayMap.put("SATURDAY", new Integer(Calendar.SATURDAY)); } 
		
		public static String getHour( Timestamp userDateTime, String strUserTimeZone ){
			 	           
					String strDateTime = null;
					long nTime = 0;
					// Pattern hh is the 12-hour clock, 01 to 12, formatted in GMT after the
					// raw-offset shift; use getMeridian for AM or PM.
					SimpleDateFormat sDF = new SimpleDateFormat("hh");
					sDF.setTimeZone(getDefaultTimeZone());
					int nOffset = getOffset(strUserTimeZone);
					nTime = userDateTime.getTime() + nOffset;
					try{
						strDateTime = sDF.format(new Date(nTime));	
							
					}
					catch(Exception e) {}
					return strDateTime;
			}
		public static String getMeridian( Timestamp userDateTime, String strUserTimeZone ){
			
					String strDateTime = null;
					long nTime = 0;
					// Same raw-offset shift and GMT formatting as getHour; pattern a gives the AM or
					// PM marker.
					SimpleDateFormat sDF = new SimpleDateFormat("a");
					sDF.setTimeZone(getDefaultTimeZone());
					int nOffset = getOffset(strUserTimeZone);
					nTime = userDateTime.getTime() + nOffset;
					try{
						strDateTime = sDF.format(new Date(nTime));	
							
					}
					catch(Exception e) {}
					return strDateTime;
		} 
		public static int getOffset ( String strUserTimeZone ){
					
					// The ID must not be null. The raw offset excludes daylight saving: "GMT+2"
					// gives 7,200,000 ms. An ID not known as written, such as "gmt+2", is
					// looked up upper-cased.
					TimeZone tz = TimeZone.getTimeZone(strUserTimeZone);
					if (tz.getID().equals("GMT") && !strUserTimeZone.equals("GMT")) tz = TimeZone.getTimeZone(strUserTimeZone.toUpperCase());
					int nOffset = tz.getRawOffset();
		 	 		return nOffset;
		 			
		 }

		
}
