/*
 * Opens files of a folder link in the VueViewer. It walks the folder's file rows and checks view
 * access on each one. For the requested file, or for every file when the request names ALL, it
 * adds a selection key, and the joined keys go to the viewer through request attributes.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.ui.pcm.attachment.VueViewer;
import com.jalvono.ui.web.action.ActionContext;
import com.jalvono.ui.web.action.ActionErrors;

import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LinkFolderViewAction extends LinkAction {

    void executeRequest(HttpServletRequest request, HttpServletResponse response,
                        LinkBase object) throws Exception {
        StringBuffer keys = new StringBuffer();
        Iterator iter = object.getIterator();
        while (iter.hasNext()) {
            VOAttachmentFilesRow row = (VOAttachmentFilesRow) iter.next();
            // The folder object is fetched again on every pass, using the same class and ID each
            // time.
            CMObjectBase objectbase = getObject(
                                              object.getCMObjectID().getObjClass(),
                                              object.getCMObjectID().getObjectID());
            // The check runs on every row it reaches, including rows that the name filter below
            // would skip.
            if (!this.canDo(objectbase, row.getID(), 31)) {
                throw new Exception(getViewPrivMsg(request));
            }
            String rowFileName = row.getValue(0);
            // Unlike the "ALL" test, the name comparison is case-sensitive.
            if (rowFileName.compareTo(object.getFileName()) != 0 &&
                !object.isAllfilesRequest()) {
                continue;
            }
            // Each key has six fields joined by "_" and ends with "&". A row with class 10, object
            // 200, row 3, table 7 and version 2 gives "10_200_3_7_0_2&".
            keys.append(row.getObjClass()).append("_");
            keys.append(row.getObjID()).append("_");
            keys.append(row.getID()).append("_");
            keys.append(object.getTable().getTableID()).append("_");
            keys.append(0).append("_");
            keys.append(row.getVersionNum()).append("&");
            // A single-file request stops after the first matching row, so it yields at most one
            // key.
            if (!object.isAllfilesRequest()) {
                break;
            }
        }
        // An empty buffer means no row matched the requested name.
        if (keys.toString().length() == 0) {
            throw new Exception("File (" + object.getFileName() + ") Not Found Folder:"
                    + object.getItemName());
        }
        // The viewer reads these attributes. viewMultipleFiles tells it to use the key list.
        request.setAttribute("advancedRowSelections", keys.toString());
        request.setAttribute("jvueAction", "viewMultipleFiles");
        request.setAttribute("classid",
                             String.valueOf(object.getCMObjectID().getObjClass()));
        ActionErrors errors = new ActionErrors();
        VueViewer viewer = new VueViewer();
        // The context is built with the folder class's module config and with any customConfig
        // properties already on the request.
        ActionContext actionRequest = new
                                      ActionContext(request, response,
                                                    ViewerHelper.getModuleConfig(
                                                            AttachmentService.FOLDER_CLASS), null,
                                                    (Properties) request.getAttribute(
                                                            "customConfig"), null);
        viewer.jvueAttachment(actionRequest, errors);
    }
}
