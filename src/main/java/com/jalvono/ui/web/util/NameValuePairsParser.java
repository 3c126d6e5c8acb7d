package com.jalvono.ui.web.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class provides static utility methods to parse a delimited string that
 * contains a set of name value pairs.
 */
 
public class NameValuePairsParser 
{
  /** 
   * Parses a <code>String</code> to a <code>HashMap</code> of name/value pairs.
   *
   * @param input   A delimited <code>String</code> that contains name/value pairs. For e.g,
   *             input = param1=value2;param2=value;param3=value (if <code>valueDelimiter</code> and
   *             <code>paramDelimiter</code> are "=" and ";", respectively).
   * @param paramDelimiter - The delimiter separating the parameters in the <code>String</code>.
   * @param valueDelimiter - The delimiter separating names and values in a single name value pair.
   * @return A <code>HashMap</code> representation of the <code>String</code>. Will do nothing (i.e., return an
   *          empty <code>HashMap</code>), if input is <code> null </code> or empty.
   */
  
  public static HashMap parse(String input, String paramDelimiter, String valueDelimiter ) 
  {
    HashMap parameters = new HashMap();
    if (input != null && input.length() > 0) 
    {
      // Each character of paramDelimiter separates pairs, and empty tokens are skipped.
      StringTokenizer st = new StringTokenizer(input, paramDelimiter, false);
      while (st.hasMoreTokens()) 
      {
        String pair = st.nextToken();
        // Splits at the first delimiter, so "a=b=c" gives key "a" and value "b=c". A token without
        // the delimiter is dropped.
        int pos = pair.indexOf(valueDelimiter);
        if (pos != -1) 
        {
          String key = pair.substring(0, pos);
          // The value starts one character after the delimiter, so valueDelimiter is expected to
          // be one character.
          String value = pair.substring(pos + 1, pair.length());
          // Quotes are stripped before decoding, so quote characters produced by decoding are
          // kept.
          value = stripQuote(value);
          value = WebUtils.decodeDelimiters(value);   
          String[] values; 
          // Repeated keys collect their values in order, e.g. "a=1;a=2" maps "a" to ["1", "2"].
          if( parameters.containsKey(key)) 
          {
            String[] oldValues = (String[])parameters.get(key);
            values = new String[oldValues.length + 1];
            for( int i = 0; i < oldValues.length; i++) 
            {
              values[i] = oldValues[i];
            }
            values[oldValues.length] = value;    
          } 
          else 
          {
            values = new String[1];
            values[0] = value;
          }
          parameters.put(key, values);
        }
      }
      return parameters;
    }
    return parameters;
  }
  
  public static HashMap parseIgnoringDuplicates(String input, String paramDelimiter, String valueDelimiter) 
  {
    HashMap parameters = new HashMap();
    if (input != null && input.length() > 0) 
    {
      StringTokenizer st = new StringTokenizer(input, paramDelimiter, false);
      while (st.hasMoreTokens()) 
      {
        String pair = st.nextToken();
        int pos = pair.indexOf(valueDelimiter);
        if (pos != -1) 
        {
          String key = pair.substring(0, pos);
          String value = pair.substring(pos + 1, pair.length());
          value = stripQuote(value);
          value = WebUtils.decodeDelimiters(value);
          // A later duplicate overwrites an earlier one, and the value is a single String rather
          // than an array.
          parameters.put(key, value);
          
        }
      }
      return parameters;
    }
    return parameters;
  }
  
  /** 
   * Parses <code>input</code> to a <code>List</code> of <code>NameValue</code>s.
   *
   * @param input - The <code>input</code> to be parsed. Works the same way as
   *                <Code>parse</code> method except returns a <code>List</code>
   *                of <code>NameValue</code>s.
   * @param paramDelimiter - The demlimiter separating multiple name/value pairs.
   * @param valueDelimiter - The delimiter separating name from value in a name/value pair.
   *
   * @return A <code>List</code> of <code>NameValue</code> objects. Will do nothing (i.e., return an
   *          empty <code>List</code>), if input is <code> null </code> or empty.
   */
   
  public static List parseToNameValueList( String input, String paramDelimiter, String valueDelimiter) 
  {
    return parseToNameValueList(input, paramDelimiter, valueDelimiter, false);
  }

  /*
  * A token without the value delimiter becomes both name and value when 'equateWhenValueIsNull' is true,
  * otherwise it becomes the name with a null value.
  */
  public static List parseToNameValueList( String input, String paramDelimiter, String valueDelimiter, boolean equateWhenValueIsNull) 
  {
    if (input != null && input.length() > 0) 
    {
      List result = new ArrayList(10);
      StringTokenizer st = new StringTokenizer(input, paramDelimiter, false);
      while (st.hasMoreTokens()) 
      {
        String pair = st.nextToken();
        int pos = pair.indexOf(valueDelimiter);
        if (pos != -1) 
        {
          String key = pair.substring(0, pos);
          String value = pair.substring(pos + 1, pair.length());
          value = stripQuote(value);
          value = WebUtils.decodeDelimiters(value);
          // Unlike parse, keys are decoded here and both parts are trimmed.
          key = WebUtils.decodeDelimiters(key);
          result.add(new NameValue(key.trim(), value.trim()));
        }
        else 
        {
          pair = WebUtils.decodeDelimiters(pair);
          if(equateWhenValueIsNull)
          {
            result.add(new NameValue(pair.trim(), pair.trim()));
          }
          else 
          {
            // The name stays untrimmed here.
            result.add(new NameValue(pair, null));
          }
        }
      }
      return result;
    }
    // Shared immutable list, so callers must not add to it.
    return Collections.EMPTY_LIST;
  }

  private static String stripQuote(String value) {
    if((value.startsWith("\"") && value.endsWith("\"")) || 
       (value.startsWith("'") && value.endsWith("'"))
      ) {
      // A lone quote both starts and ends the string, so the length check leaves it unchanged.
      if(value.length() > 1) {
        return value.substring(1, value.length() - 1);
      }
    }
    return value;
  }
}
