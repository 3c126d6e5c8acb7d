/*
 * Read-only Iterator over an Object array, returning elements from index 0 upward; remove is
 * unsupported.
 */
package com.jalvono.ui.web.util;

import java.util.Iterator;

public class ArrayIterator implements Iterator {

	protected Object[] _array = null;
	protected int _idx = 0;
	
	/**
	 * Constructor for ArrayIterator.
	 */
	public ArrayIterator(Object[] arr) {
		_array = arr;
	}

	public boolean hasNext() {
		return _idx < _array.length;
	}

	public Object next() {
		// Callers must check hasNext first, because past the end the array access throws.
		return _array[_idx++];
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}


}
