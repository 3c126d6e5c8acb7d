/*
 * Iterates over nothing: hasNext is always false, next always throws NoSuchElementException, and
 * remove is unsupported.
 */
package com.jalvono.ui.web.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class NullIterator implements Iterator 
{
  public boolean hasNext() { return false;}
  public Object next() throws NoSuchElementException {
    throw new NoSuchElementException("NullIterator.next() called. ");
  }
  public void remove() {throw new UnsupportedOperationException();}
}
