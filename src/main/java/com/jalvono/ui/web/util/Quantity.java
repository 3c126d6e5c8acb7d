package com.jalvono.ui.web.util;

import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * A class that holds the <code> value</code> and <code> uom</code> for a given
 * quantity in different formats including int, long, string, double.
 *
 */
public class Quantity
{
  int intValue;
  long longValue;
  double doubleValue;
  String stringValue;
  String unit = "";
  /**
   * Bit indexes in bitSet recording which value field a constructor filled.
   */
  final static int INT = 0;
  final static int LONG = 1;
  final static int DOUBLE = 2;
  final static int STRING = 3;
  /**
   * Each constructor sets exactly one bit.
   */
  BitSet bitSet = new BitSet(4);
  
  /**
   * Used to create an int value of a quantity in a given unit of measure. 
   */
  public Quantity(String unit, int value)
  {
    this.intValue = value;
    bitSet.set(INT);
    this.unit = unit;
  }
  
  /**
   * Creates a quantity by parsing a string of the form 'amount uom'. 
   */
  public Quantity(String quantity)
  {
    // Null or blank input gives an empty amount and an empty unit.
    if(quantity == null)
    {
      stringValue = "";
      unit = "";
    }
    else
    {
      // Splits on spaces and keeps only two tokens, e.g. "12 kg extra" gives amount "12" and unit
      // "kg". The amount is never parsed.
      StringTokenizer st = new StringTokenizer(quantity, " ");
      if(st.hasMoreTokens())
      {
        String amount = st.nextToken();
        String uom = "";
        if(st.hasMoreTokens())
        {
          uom = st.nextToken();
        }
        stringValue = amount;
        unit = uom;
      }
      else
      {
         stringValue = "";
        unit = "";
      }
    }
    bitSet.set(STRING);
  }
  
  /**
   * Used to create a long value of a quantity in a given unit of measure.  
   */
  public Quantity(String unit, long value)
  {
    this.longValue = value;
    bitSet.set(LONG);
    this.unit = unit;
  }
  
  /**
   * Used to create a double value of a quantity in a given unit of measure. 
   */
  public Quantity(String unit, double value)
  {
    this.doubleValue = value;
    bitSet.set(DOUBLE);
    this.unit = unit;
  }
  
  /**
   * Used to create a string value of a quantity in a given unit of measure. 
   */
  public Quantity(String unit, String value)
  {
    this.stringValue = value;
    bitSet.set(STRING);
    this.unit = unit;
  }
  
  
  /**
   * Used to retrieve the int value of a quantity in a given unit of measure. 
   */
  public int intValue()
  {
    // Fields of kinds not set stay zero, e.g. new Quantity("kg", 5) has longValue 0.
    return intValue;
  }
    
  /**
   * Used to retrieve the long value of a quantity in a given unit of measure. 
   */ 
  public long longValue()
  {
    return longValue;
  }
  
  /**
   * Used to retrieve the double value of a quantity in a given unit of measure. 
   */
  public double doubleValue()
  {
    return doubleValue;
  } 
  
  /**
   * Used to retrieve the String value of a quantity in a given unit of measure. 
   */
  public String stringValue()
  {
    return stringValue;
  }
  
  /**
   * Returns the unit of measure of this quantity. 
   */
  public String getUnit()
  {
    return unit;
  }
  
  /**
   * Returns a String representation of this Quantity, "amount uom" where 
   * amount is any of the supported number format (int, long, double, string) and
   * uom is the unit of measure of this quantity.  
   */
  public String toString()
  {
    // Bits are checked INT, LONG, DOUBLE, STRING in order. new Quantity("kg", 5) gives "5 kg", and
    // an empty unit leaves a trailing space.
    if(bitSet.get(INT))
    {
      return intValue() + " " + unit;
    }
    else if(bitSet.get(LONG))
    {
      return longValue() + " " + unit;
    }
    else if(bitSet.get(DOUBLE))
    {
      return doubleValue() + " " + unit;
    }
    else if(bitSet.get(STRING))
    {
      return stringValue() + " " + unit;
    }
    else 
    {
      return "";
    }
  }
}
