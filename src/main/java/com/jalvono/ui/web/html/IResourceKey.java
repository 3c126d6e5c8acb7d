package com.jalvono.ui.web.html;

/**
 * A key of a localized text in a resource bundle, with the arguments that fill the text's
 * placeholders ({0}, {1} ...).
 */
public interface IResourceKey
{
  String getKey();

  Object[] getArgs();
}
