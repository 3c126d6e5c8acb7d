package com.jalvono.ui.pcm.link;

import com.jalvono.util.IClientContext;
import com.jalvono.util.sql.AgileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends files to the browser. The files come from the file vault, the folder of the setting file.vault,
 * which stands in for the file server: a file's content is the vault file named by its file ID.
 */
public class DownloadHelper
{
	/**
	 * One file goes as its bytes under its own name; several go as one zip named after the item or folder,
	 * each under its path (the lists are parallel). No file at all: the file asked for was not found.
	 */
	public void downloadFiles(String fileName, String itemName, IClientContext context, HttpServletRequest request,
			HttpServletResponse response, List fileNames, List fileIDs, List filePaths) throws IOException
	{
		if (fileNames.isEmpty()) {
			throw new FileNotFoundException("File (" + fileName + ") Not Found: " + itemName);
		}
		boolean several = fileNames.size() > 1;
		String name = several ? itemName + ".zip" : (String) fileNames.get(0);
		String type = several ? "application/zip" : request.getServletContext().getMimeType(name);
		response.setContentType(type == null ? "application/octet-stream" : type);
		response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
		OutputStream out = response.getOutputStream();
		if (!several) {
			copy((String) fileIDs.get(0), out);
		} else {
			ZipOutputStream zip = new ZipOutputStream(out);
			for (int i = 0; i < fileNames.size(); i++) {
				zip.putNextEntry(new ZipEntry((String) filePaths.get(i) + fileNames.get(i)));
				copy((String) fileIDs.get(i), zip);
				zip.closeEntry();
			}
			zip.finish();
		}
		out.flush();
	}

	private static void copy(String fileID, OutputStream out) throws IOException
	{
		InputStream in = new FileInputStream(new File(AgileUtil.getProperty("file.vault"), fileID));
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
