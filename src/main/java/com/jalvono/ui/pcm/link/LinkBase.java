package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.util.CMObjectID;

import java.util.Iterator;

/** What a link names: an object, the table of its files and the file (or all files, or an attachment folder) asked for. */
public interface LinkBase
{
	/** Finds the object and loads its files table; the other members read what it found. */
	void loadFileTable() throws Exception;

	CMObjectID getCMObjectID();

	IBaseClientTable getTable();

	Iterator getIterator();

	String getFileName();

	String getItemName();

	boolean isAllfilesRequest();

	boolean isFolderRequest();
}
