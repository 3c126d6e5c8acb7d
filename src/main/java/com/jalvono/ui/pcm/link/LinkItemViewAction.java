/*
 * Opens an item's attachments in the VueViewer. executeRequest sets default request attributes for
 * a multi-file view. getFileToView then scans the attachment rows, checks view access, and either
 * builds a key for each selected row or, for one named file, sets the attributes for a single-file
 * view. The result goes to the viewer through an ActionContext built from the item class's module
 * config.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.ui.pcm.attachment.VueViewer;
import com.jalvono.ui.web.action.ActionContext;
import com.jalvono.ui.web.action.ActionErrors;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provide the view file support for Link
 */
public class LinkItemViewAction extends LinkAction {

    LinkItemBase linkUtil;

    /**
     * Send the request to view the file specified in the request
     * @param request
     * @param response
     * @param object
     * @throws Exception
     */
    void executeRequest(HttpServletRequest request, HttpServletResponse response,
                        LinkBase object) throws Exception {

        try {
            // These defaults are set before getFileToView, which replaces jvueAction and rewrites
            // classid when a single file matches.
            request.setAttribute("jvueAction", "viewMultipleFiles");
            request.setAttribute("classid",
                                 String.valueOf(object.getCMObjectID().getObjClass()));
            String file = getFileToView(object, request);
            // An empty result means that no row or file matched the request.
            if (file.length() == 0) {
                throw new Exception("File (" + object.getFileName() + ") Not Found on Item:");
            }
            // In single-file mode this attribute holds "temp" rather than real keys, and the
            // per-file attributes carry the selection instead.
            request.setAttribute("advancedRowSelections", file);
            VueViewer viewer = new VueViewer();
            ActionErrors errors = new ActionErrors();
            // The module config comes from the item's own class, and any customConfig properties
            // on the request are passed through.
            ActionContext actionRequest = new ActionContext(request,
                    response, getModuleConfig(object.getCMObjectID().getObjClass()), null,
                    (Properties) request.getAttribute("customConfig"), null);
            viewer.jvueAttachment(actionRequest, errors);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Return the file to view according to the specify object
     * @param object
     * @throws Exception
     */
    public String getFileToView(LinkBase object, HttpServletRequest request) throws Exception {
        // Returns the joined row keys for folder or all-files requests. For a single-file match it
        // returns a non-empty placeholder and puts the details in request attributes. It returns
        // an empty string when nothing matched.
        StringBuffer keys = new StringBuffer();
        int rowCount = object.getTable().getRowCtr();

        for (int i = 0; i < rowCount; i++) {
            VOAttachmentRow row = (VOAttachmentRow)
                                  object.getTable().getRowByIndex(i);

            // The item object is fetched again on each pass, using the same class and ID each
            // time.
            CMObjectBase objectbase = getObject(
                                              object.getCMObjectID().getObjClass(),
                                              object.getCMObjectID().getObjectID());

            // Every visited row must pass the check, even rows that are filtered out afterwards.
            if (!this.canDo(objectbase, row.getID(), 31)) {
                throw new Exception(getViewPrivMsg(request));
            }
            IDFileName[] rowFileName = getFileInfos(row);
            if (object.isFolderRequest() ||
                object.isAllfilesRequest()) {
                // In folder mode, only rows whose attribute 6038 equals the requested folder name,
                // ignoring case, get a key. An all-files request keys every row.
                if (object.isFolderRequest() &&
                    object.getTable().getValueByAtt(6038, i).
                    compareToIgnoreCase(object.getFileName()) != 0) {
                    continue;
                }
                // Each key has six fields joined by "_" and ends with "&". Class 10, object 200,
                // row 3, table 7 and revision 55 give "10_200_3_7_6000_55&".
                keys.append(objectbase.getClassID()).append("_");
                keys.append(objectbase.getObjectID()).append("_");
                keys.append(row.getID()).append("_");
                keys.append(object.getTable().getTableID()).append("_");
                keys.append(6000).append("_");
                // The revision ID is read from the table row that has this row's ID, cast to
                // BaseAttachmentRow.
                keys.append(((BaseAttachmentRow)
                             object.getTable().getRow(row.getID())).
                            getRevID()).append("&");
            } else {
                //Support view for single file
                for (int j = 0; j < rowFileName.length; j++) {
                    // The name match is exact and case-sensitive.
                    if (rowFileName[j].getValue().compareTo(object.getFileName()) == 0) {
                        // jvueAction is replaced with an empty value, and the row's version,
                        // attachment, row, table and revision values are published for the viewer.
                        request.setAttribute("jvueAction", "");
                        request.setAttribute("classid",
                                             String.valueOf(object.getCMObjectID().getObjClass()));
                        request.setAttribute("objid",
                                             String.valueOf(object.getCMObjectID().getObjectID()));
                        request.setAttribute("version",
                                             String.valueOf(row.getFolderVersion()));
                        request.setAttribute("currentattachid",
                                             String.valueOf(row.getObjID()));
                        request.setAttribute("currentrowid",
                                             String.valueOf(row.getID()));
                        request.setAttribute("tableId",
                                             String.valueOf(object.getTable().getTableID()));
                        request.setAttribute("revchangeid",
                                             String.valueOf(((BaseAttachmentRow)
                                object.getTable().getRow(row.getID())).
                                                             getRevID()));
                        request.setAttribute("revchangeclass",
                                             String.valueOf(6000));
                        request.setAttribute("VIEW_FILE_IDS",
                                             rowFileName[j].getFileID());
                        // "temp" only makes the result non-empty. The break exits the file loop,
                        // not the row loop, so a later row with the same name overwrites these
                        // attributes.
                        keys.append("temp");
                        System.out.println(" setting viewer parameter ");
                        break;
                    }
                }
            }
        }
        return keys.toString();
    }
}
