/*
 * Collects string constants that name image entries. Every value starts with IMG. and, except for
 * one, repeats the field name after that prefix.
 */
package com.jalvono.ui.web.util;

public class StaticResourceKeys {
  
  /**
   * These are compile-time constants, so classes compiled against an old value keep it until they
   * are recompiled.
   */
  public static final String IMG_BLANK      = "IMG.BLANK";
  public static final String IMG_ICONPLUS   = "IMG.ICONPLUS";
  public static final String IMG_ASSEMBLY   = "IMG.ASSEMBLY";
  public static final String IMG_ICONMINUS  = "IMG.ICONMINUS";
  public static final String IMG_ASSEMBLYEXP= "IMG.ASSEMBLYEXP";
  public static final String IMG_DOT        = "IMG.DOT";
  public static final String IMG_ERROR      = "IMG.ERROR";
  public static final String IMG_ROWERROR   = "IMG.ROWERROR";
  public static final String IMG_WARNING    = "IMG.WARNING";
  public static final String IMG_INFO       = "IMG.INFO";
 
  public static final String IMG_ARROW_DBL_UP       = "IMG.ARROW_DBL_UP";

  public static final String IMG_FOLDER_CLOSED       = "IMG.FOLDER_CLOSED";
  public static final String IMG_FOLDER_OPENED       = "IMG.FOLDER_OPENED";

  public static final String IMG_SEARCH = "IMG.SEARCH";

  public static final String IMG_ARROW_MENU_DOWN = "IMG.ARROW_MENU_DOWN";
  /**
   * This value drops the underscores of its field name, so code that derives keys from constant
   * names would not match it; refer to the constant itself.
   */
  public static final String IMG_ARROW_MENU_UP   = "IMG.ARROWMENUUP";

  public static final String IMG_ARROW_UP   = "IMG.ARROW_UP";
  public static final String IMG_ARROW_RIGHT = "IMG.ARROW_RIGHT";
  public static final String IMG_ARROW_LEFT = "IMG.ARROW_LEFT";
  public static final String IMG_ARROW_DOWN = "IMG.ARROW_DOWN";

  public static final String IMG_HELPME   = "IMG.HELPME";
  public static final String IMG_TRANS_TAB_LEFT = "IMG.TRANS_TAB_LEFT";
  public static final String IMG_TRANS_TAB_RIGHT = "IMG.TRANS_TAB_RIGHT";
  public static final String IMG_ARROW_BREADCRUMB2= "IMG.ARROW_BREADCRUMB2";

  public static final String IMG_ICN_MENU = "IMG.ICN_MENU";
  public static final String IMG_FILL_DOWN    = "IMG.FILL_DOWN";
  public static final String IMG_FILL_UP       = "IMG.FILL_UP";

}
