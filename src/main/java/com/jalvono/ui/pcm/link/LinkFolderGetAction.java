/*
 * Builds and sends a download for a folder link. It walks the file rows from the LinkBase
 * iterator, so the object must have loaded its file table first. Every row is checked against the
 * folder object, and the code collects the name, file ID and path of each requested file, or of
 * every file when the request names ALL. The three lists go to DownloadHelper.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provide download file and folder support for Link
 */
public class LinkFolderGetAction extends LinkAction {

    /**
     * Send the request to download the content of the Folder requested
     * @param request
     * @param response
     * @param object
     * @throw exception
     */
    void executeRequest(HttpServletRequest request, HttpServletResponse response,
                        LinkBase object) throws Exception {

        DownloadHelper downloadHelper = new DownloadHelper();
        try {
            List fileNames = new ArrayList();
            List fileIDs = new ArrayList();
            List filePaths = new ArrayList();
            Iterator iter = object.getIterator();
            // The folder object is looked up once, from the class and ID that the link resolved,
            // and is reused for the access check on every row.
            CMObjectBase cmObject = getObject(
                                            object.getCMObjectID().getObjClass(),
                                            object.getCMObjectID().getObjectID());
            VOAttachmentFilesRow row;

            while (iter.hasNext()) {
                row = (VOAttachmentFilesRow) iter.next();
                // The check runs before the name filter, so a denied row stops the whole download
                // even when that row was not requested.
                if (!this.canDo(cmObject, row.getID(), 16)) {
                    throw new Exception(getGetPrivMsg(request));
                }
                String rowFileName = row.getValue(0);
                // A file name of "ALL", in any case, matches every row. Otherwise equals needs an
                // exact, case-sensitive match, so "a.pdf" does not match "A.pdf".
                if (rowFileName.equals(object.getFileName()) ||
                    object.isAllfilesRequest()) {
                    fileNames.add(rowFileName);
                    fileIDs.add(row.getFileID());

                    // Each match adds exactly one entry to each of the three lists, so index i
                    // refers to the same file in names, IDs and paths.
                    String rowFilePath = null;
                    if (rowFilePath != null) {
                        filePaths.add(rowFilePath);
                    } else {
                        filePaths.add("");
                    }
                }
            }
            IClientContext ctx = getUserContext(request);
            // The requested file name, which is "ALL" for a whole-folder request, and the folder
            // name are passed along with the lists.
            downloadHelper.downloadFiles(object.getFileName(),
                                         object.getItemName(), ctx, request,
                                         response, fileNames, fileIDs, filePaths);
        } catch (Exception e) {
            throw e;
        }
    }
}
