/*
 * Holds one selectable list entry: a value, a display label and an integer type. It also holds
 * optional module, opcode, title and current-opcode strings, a style, an option id and
 * required/enabled flags. Static helpers build lists of elements from arrays, lists, delimited
 * strings and NameValue lists, and turn such lists back into strings. String input is parsed
 * through NameValuePairsParser, with each name becoming a label and each value a value. Element
 * equality, which is used to drop duplicates, compares only the type and the trimmed value.
 */
package com.jalvono.ui.web.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *  This holds a single element of a list. It holds a value and a label
 *  and can have an optional type. If no type is supplied, the default of 0
 *  is used. 
 */

public class ListElement implements Serializable {

  /**
   * Type given to elements built without an explicit type, and the type getType returns when no
   * group matches.
   */
  public static final int DEFAULT = 0; 
  protected String value;
  protected String label;
  private int type;
  private String module;
  private String title;
  private String opcode;

  private String currentOpcode; 
  /**
   * An element starts with no option id, not required and enabled; the constructor taking a
   * boolean sets only the required flag.
   */
  private String optionId = null ;
  private boolean requiredElement = false;
  private boolean enabledElement = true;

  public void setOptionId(String id) {
    optionId = id;
  }

  public String getOptionId() {
    return optionId;
  }
  
  public ListElement() {}

  public ListElement(String value, String label, int type) {
    this.value = value;
    this.label = label;
    this.type = type;
  }

  public ListElement(String value, String label) {
    this(value, label, DEFAULT);
  }

  public ListElement(String value, String label, String style)
  {
    this(value, label, DEFAULT);
    setStyle(style);
  }

  public ListElement(String value, String label, boolean required)
  {
    this(value, label, DEFAULT);
    requiredElement = required;
  }
  
  /**
   * Package-visible style string, null unless given through the style constructor or setStyle.
   */
  String style; 

  public String getStyle()
  {
     return style;
  }

  public void setStyle(String newStyle)
  {
     style = newStyle;
  }
  
  public ListElement(String value, String label, String module, String opcode) {
    this(value, label, DEFAULT);
    this.module = module;
    this.opcode = opcode;
  }
  
  public ListElement(String value, String label, String module, String opcode, String title, String currentOpcode) {
    this(value, label, DEFAULT);
    this.module = module;
    this.opcode = opcode;
    this.title = title;   
    this.currentOpcode = currentOpcode;
  }


  public String getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }

  public int getType() {
    return type;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Gives label:value, for example Red:1 for label Red and value 1.
   */
  public String toString() {
    return label + ":" + value;
  }

  public void setModule(String module) {
    this.module = module;
  }

  public String getModule() {
    return module;
  } 


  public String getOpcode() {
    return opcode;
  } 

  public void setOpcode(String opcode) {
    this.opcode = opcode;
  }

  public String getTitle() {
    return title;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }

  public String getCurrentOpcode() {
    return currentOpcode;
  }

  public void setCurrentOpcode(String currentOpcode) {
    this.currentOpcode = currentOpcode;
  }
 
  public boolean isRequiredElement()
  {
    return requiredElement;  
  }
  
  public void setRequiredElement(boolean required)
  {
    requiredElement = required;
  }
  
  public boolean isEnabledElement()
  {
    return enabledElement;  
  }
  
  public void setEnabledElement(boolean enabled)
  {
    enabledElement = enabled;
  }

  /**
   * Two elements are equal when they have the same type and the same
   * (trimmed, non-empty) value.
   */
  public boolean equals(Object object) {
    // Any null value on either side fails this test, and so does an argument whose value is empty,
    // so an element with a null or empty value is not equal even to itself.
    if(object != null && object instanceof ListElement) {
      ListElement element = (ListElement)object;
      return type == element.getType() && element.getValue() != null && element.getValue().length() > 0
             && getValue() != null && getValue().trim().equals(element.getValue().trim());
    }
    return false;
  }
  
  /** Create and return a new ListElement as defined by <code>value</code> 
   *  and <code>delimiter</code>. <code>input</code> should be a 
   *  <code>Map</code> from Integers to <code>java.util.List</Code>s where the 
   *  elements in the list are <code>String</code> values.
   *
   * @return A <code>Map</code> of <code>Integers</code> to 
   *         <code>java.util.List</code>s where the elements in the 
   *         <code>List</code>s are <code>ListElement</code>s.
   */ 
  public static Map convertToListElements(String value, String delimiter, 
                                          Map input) {
      
    // A null or empty delimiter falls back to a comma.
    if(delimiter == null || delimiter.length() <= 0) {
      delimiter = ",";
    }
          
    if(value != null) {
      // Escaped %uXXXX sequences become characters before splitting, so an escaped delimiter
      // splits the text like a literal one.
      value = escapeToUnicode(value);
    }

    Map result = new HashMap(3);
    // value must be non-null here, since StringTokenizer receives it directly.
    StringTokenizer st = new StringTokenizer(value, delimiter);
    int type = DEFAULT ;

    while(st.hasMoreTokens()) {
      String next = st.nextToken();
      next = next.trim();
      // Each trimmed token is grouped under the type whose list in input contains it. Example:
      // value "a, b,a" with input {1=[b]} gives {0=[a], 1=[b]}; the second a is dropped because
      // contains uses equals on type and trimmed value.
      type = getType(next, input);
      List listElements = (List)result.get(new Integer(type));
      if(listElements == null) { listElements = new ArrayList(3); }
      ListElement ele = new ListElement(next, next, type);
      if (!(listElements.contains(ele))) {
        listElements.add(ele);
      }
      result.put(new Integer(type), listElements);
    }
    
    return result;
  }
     
  /**
   * Replaces every %u followed by four hex digits with the character of that code, and copies the
   * text between escapes unchanged. Example: x%u0041y gives xAy: the escape at index 1 yields A,
   * the prefix x is copied, fromIndex moves to 7 and the tail y is appended. Fewer than four
   * characters after %u throw StringIndexOutOfBoundsException, and non-hex digits throw
   * NumberFormatException. Null or empty input is returned as is.
   */
  public static String escapeToUnicode(String initialValue) {
    /* Lets unescape any escaped 
       unicode characters %u0000 */ 

      if (initialValue != null && initialValue.length() > 0) {
	int uniStart = 0 ; 
	int fromIndex  = 0 ;
	String newIv = "" ; 
	
	/* Get the next 4 numbers (of HEX) after the u */

	while( (uniStart = initialValue.indexOf("%u", fromIndex)) != -1 ) {

	  String hexString = initialValue.substring(uniStart + 2, uniStart + 6);

	  char ch = (char) Integer.parseInt(hexString,16);

	  if(uniStart > 0 ) {
	    newIv = newIv + initialValue.substring(fromIndex,uniStart);
	  }
	  newIv = newIv + ch ;
	  fromIndex = uniStart + 6 ;
	}
	if(fromIndex < initialValue.length()) {
	  newIv = newIv + initialValue.substring(fromIndex,
						 initialValue.length());
	}
	return newIv ; 
      } else {
	return initialValue ;
      }
  }

  /** 
   * Convert the String[] to a List of ListElements.
   */
  public static List convertToListElements(String[] values) {
    if (values != null && values.length > 0) {
      return convertToListElements(Arrays.asList(values));
    } else {
      // Null or empty arrays give the shared immutable empty list, so callers must not add to it.
      return Collections.EMPTY_LIST;
    }
  }
  
  /** 
   * Convert the List of String values into a List of ListElements. 
   */
  public static List convertToListElements(List values) {
    // A null list gives null rather than an empty list; otherwise each String becomes an element
    // with that string as both value and label and the default type. Non-String items throw
    // ClassCastException.
    if(values == null) {
      return null;
    }
    Iterator iter = values.iterator();
    List result = new ArrayList(values.size());
    
    while(iter.hasNext()) {
      String value = (String)iter.next();
      result.add(new ListElement(value, value, DEFAULT));
    }
    return result;
  }

  public static List convertToListElements(List values, boolean addBlank) {
    List result = convertToListElements(values);
    if (addBlank) {
      // The blank element goes at index 0, ahead of the converted values; values must be non-null
      // because the one-argument overload returns null for it.
      result.add(0 , new ListElement("", ""));  
    }
    return result;
  }
  
  public static List convertStringToListElements(String value) {
    if(value == null) {
      return Collections.EMPTY_LIST;
    }
    // The string is parsed as pairs only when both '=' and ';' occur after the first character;
    // otherwise the whole string is one element. Example: Red=1;Blue=2 gives (value 1, label Red)
    // and (value 2, label Blue), while Red=1 stays a single element with value and label Red=1.
    if(value.indexOf("=") > 0 && value.indexOf(";") > 0) {
      List nameValueList = NameValuePairsParser.parseToNameValueList(value, ";", "=", true);
      return convertNameValueListToListElements(nameValueList);
    } else {
      List result = new ArrayList(1);
      result.add(new ListElement(value, value));
      return result;
    }
  }

  public static List convertToListElements(String value) {
    if(value == null) {
      return Collections.EMPTY_LIST;
    }
    // Unlike convertStringToListElements, a ';' after the first character is enough, so a;b gives
    // two elements a and b, each token without '=' becoming both its name and its value.
    if(value.indexOf(";") > 0) {
      List nameValueList = NameValuePairsParser.parseToNameValueList(value, ";", "=", true);
      return convertNameValueListToListElements(nameValueList);
    } else {
      List result = new ArrayList(1);
      result.add(new ListElement(value, value));
      return result;
    }
  }

  public static List convertNameValueListToListElements(List nameValues) {
    if(nameValues == null || nameValues.isEmpty()) {
      return Collections.EMPTY_LIST;
    }
    List result = new ArrayList(nameValues.size());
    Iterator iter = nameValues.iterator();
    while(iter.hasNext()) {
      NameValue nameValue = (NameValue)iter.next();
      // Each NameValue's value becomes the element value and its name the label, with delimiters
      // decoded and null parts replaced by empty strings.
      result.add(new ListElement((nameValue.getValue() == null ? "" : WebUtils.decodeDelimiters(nameValue.getValue().toString())), (nameValue.getName() == null ? "" : WebUtils.decodeDelimiters(nameValue.getName()))));
    }
    return result;
  }
  /** 
   * Return a List of ListElements that was constructed from the passed in
   * <code>value</code>; the <code>delimiter</code> is ignored.
   */
  public static List convertToListElements(String value,
                                              String delimiter) {
	return convertToListElements(value);
  }

  /** 
   * Internal method to 'guess' the type of a ListElement.
   */
  public static int getType(String value, Map input) {
    // Returns the key of a list in input that contains value, or DEFAULT; keys must be Integers.
    // When several lists contain the value, the map's key iteration order decides which key is
    // returned.
    if(input == null || input.size() <= 0) {
      return DEFAULT;
    }
    Iterator iter = input.keySet().iterator();
    while(iter.hasNext()) {
      Integer i = (Integer)iter.next();
      List list = (List)input.get(i);
      if(list != null && list.contains(value)) {
        return i.intValue();
      }
    }
    return DEFAULT;
  }

  public static String serialize(List listElements) {
    if(listElements == null || listElements.isEmpty()) {
      return "";
    }
    StringBuffer sb = new StringBuffer(100);
    Iterator iter = listElements.iterator();
    while(iter.hasNext()) {
      ListElement listElement = (ListElement)iter.next();
      // Null labels and values are written as empty strings, and each pair ends with ';', so label
      // Red and value 1 give Red=1; once delimiters are encoded.
      String label = (listElement.getLabel() == null ? "" : listElement.getLabel());
      String value = (listElement.getValue() == null ? "" : listElement.getValue());
      sb.append(WebUtils.encodeDelimiters(label)).append("=").
      append(WebUtils.encodeDelimiters(value)).append(";");
    }
    return sb.toString();
  }

  public static String serializeStringArray(String[] names, String[] ids) {
    if(names == null || names.length <=0) {
      return "";
    }
    StringBuffer sb = new StringBuffer(100);
    // ids must have at least as many entries as names, since ids[i] is read for every index of
    // names.
    for(int i = 0; i < names.length; i++) {
      String label = names[i];
      String value = ids[i];
      sb.append(WebUtils.encodeDelimiters(label)).append("=").
      append(WebUtils.encodeDelimiters(value)).append(";");
      
    }
      
    return sb.toString();
  }
  
  public static String convertToDisplayString(String value) {
    if((value == null) || (value.equals(""))) {
      return "";
    }
    // The value is split by convertToListElements(String) and the labels are joined with ';', so
    // Red=1;Blue=2 displays as Red;Blue, while text without ';' displays unchanged.
    List listElements = convertToListElements(value);
    if(listElements == null || listElements.isEmpty()) {
      return value;
    }
    StringBuffer sb = new StringBuffer();
    Iterator iter = listElements.iterator();
    int i = 0;
    while(iter.hasNext()) {
      ListElement listElement = (ListElement)iter.next();
      sb.append(i++ == 0 ? "" : ";").append(listElement.getLabel());
    }
    return sb.toString();
  }
  
  public int hashCode() {
    //Using value as key
    try
    {
      // Hashed trimmed, as equals compares: a numeric value hashes to its int, e.g. " 42" gives 42.
      // Any other value uses the hash of the trimmed string, a null value 0.
      int intValue = Integer.parseInt(value.trim());
      return intValue;
    }
    catch(Exception e)
    {
      return value == null ? 0 : value.trim().hashCode();
    }
  }
  
  public static String filterIds(List listElements) {
    if(listElements == null || listElements.isEmpty()) {
      return "";
    }
    List result = new ArrayList(listElements.size());
    Iterator iter = listElements.iterator();
    while(iter.hasNext()) {
      ListElement listElement = (ListElement)iter.next();
      result.add(listElement.getValue());
    }
    // Collects each element's value, nulls included, and joins them with a comma separator through
    // ConvertUtils.join.
    return ConvertUtils.join(result, ",");
  }
  
}
