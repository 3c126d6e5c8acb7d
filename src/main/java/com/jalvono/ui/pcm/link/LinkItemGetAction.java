/*
 * Downloads attachments of an item. It walks the rows of the item's attachment table and checks
 * get access on each one. Each row can list several files. Depending on the request, it collects
 * the files of every row, of the first row whose folder attribute matches, or the first file whose
 * name matches. DownloadHelper receives the collected names, file IDs and paths.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LinkItemGetAction extends LinkAction {

    void executeRequest(HttpServletRequest request, HttpServletResponse response,
                        LinkBase object) throws Exception {
        DownloadHelper downloadHelper = new DownloadHelper();
        try {
            List fileNames = new ArrayList();
            List fileIDs = new ArrayList();
            List filePaths = new ArrayList();
            int rowCount = object.getTable().getRowCtr();
            for (int i = 0; i < rowCount; i++) {
                VOAttachmentRow row = (VOAttachmentRow)
                                      object.getTable().getRowByIndex(i);
                // The item object is fetched again for each row, using the same class and ID each
                // time.
                CMObjectBase cmObject = getObject(
                                                object.getCMObjectID().getObjClass(),
                                                object.getCMObjectID().getObjectID());
                // This check applies to every row visited, before any name matching.
                if (!this.canDo(cmObject, row.getID(), 16)) {
                    throw new Exception(getGetPrivMsg(request));
                }
                // One attachment row can carry several files, so the matching below works on this
                // array.
                IDFileName[] rowFileName = getFileInfos(row);
                if (!object.isAllfilesRequest()) {
                    // In folder mode, attribute 6038 of row i is compared, ignoring case, with the
                    // name that follows the FOLDER marker. The first matching row contributes all
                    // its files and ends the scan.
                    if (object.isFolderRequest() &&
                        object.getTable().getValueByAtt(6038, i).
                        compareToIgnoreCase(object.getFileName()) == 0) {
                        for (int j = 0; j < rowFileName.length; ++j) {
                            addParameter(rowFileName[j], fileNames, fileIDs, filePaths);
                        }
                        break;
                    }
                    // This search also runs for folder requests whose row did not match above,
                    // with the folder name compared against the file names. The match is exact and
                    // case-sensitive, and the first row with a hit ends the scan.
                    boolean found = false;
                    for (int j = 0; j < rowFileName.length; j++) {
                        if (rowFileName[j].getValue().compareTo(object.getFileName()) == 0) {
                            addParameter(rowFileName[j], fileNames, fileIDs, filePaths);
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                } else {
                    // An all-files request takes every file of every row, and addParameter drops
                    // repeated IDs.
                    for (int j = 0; j < rowFileName.length; j++) {
                        addParameter(rowFileName[j], fileNames, fileIDs, filePaths);
                    }
                }
            }
            IClientContext ctx = getUserContext(request);
            downloadHelper.downloadFiles(object.getFileName(),
                                         object.getItemName(), ctx, request,
                                         response, fileNames, fileIDs, filePaths);
        } catch (Exception e) {
            System.out.println("@@@@ Exception " + e);
            throw e;
        }
    }

    /**
     * This skips a file whose ID is already collected. For example, if two rows both list file ID
     * "F1", only the first is added. The search is linear over the IDs gathered so far.
     */
    void addParameter(IDFileName rowFileName, List fileNames, List fileIDs,
                      List filePaths) {
        int fileCount = fileIDs.size();
        for (int ii = 0; ii < fileCount; ++ii)
            if (((String) fileIDs.get(ii)).equals(rowFileName.getFileID()))
                return;

        fileNames.add(rowFileName.getValue());
        fileIDs.add(rowFileName.getFileID());
        // An empty path is added with each file, so the three lists stay index-aligned.
        filePaths.add("");
    }
}
