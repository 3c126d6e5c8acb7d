/*
 * Link target for a plain item. It reads slot 3 of the request state either as a file name or as a
 * FOLDER marker followed by a folder name in slot 4. loadFileTable resolves the item and loads its
 * attachment table at the latest version. The table and its iterator then feed the get and view
 * actions.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.IClientContext;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LinkItem extends LinkItemBase {

    /**
     * FOLDER and FILENAME share index 3, so the same state slot holds either the FOLDER marker or
     * the file name.
     */
    public static final int FOLDER = 3;
    public static final int FILENAME = 3;
    public static final int FILENAME_WITH_ATT = 4;

    public LinkItem(List state, HttpServletRequest request) {
        super(state, request);
    }

    /**
     * Loads the table from the database.
     */
    public void loadFileTable() throws Exception {
        // This must run first because it sets the class ID and item ID, which getClassID,
        // getTableID and getCMObjectID return.
        findObjectID();
        IClientContext ctx = getIClientContext(request);
        try {
            BaseService service = ServiceLookup.getService(
                                          getClassID());

            // The request always asks for the latest version of the item's attachment table.
            RequestLoadTable tableRequest = new
                                              RequestLoadAttachmentTable(getTableID(),
                    new CMWarning(), 0, 0, 0, RequestLoadAttachmentTable.LATEST_VERSION);

            // Any failure is printed and then rethrown unchanged.
            table = service.marshalTable(ctx, this.getCMObjectID(), tableRequest);
        } catch (Exception e) {
            System.out.println("@@@@ Exception " + e);
            throw e;
        }
    }

    /**
     * Return the table related to the object.
     *
     * @return the table related to the object.
     */
    public IBaseClientTable getTable() {
        return table;
    }

    /**
     * For the state [type, name, attach, "folder", "Docs"], the method returns "Docs". For [type,
     * name, attach, "a.pdf"] it returns "a.pdf".
     */
    public String getFileName() {
        if (isFolderRequest()) {
            return (String) state.get(FILENAME_WITH_ATT);
        }
        return (String) state.get(FILENAME);
    }

    public boolean isAllfilesRequest() {
        // The request counts as all-files when slot 3 is "ALL", in any case.
        return super.isAllfilesRequest((String) state.get(FILENAME));
    }

    public boolean isFolderRequest() {
        return super.isFolderRequest((String) state.get(FILENAME));
    }

    public CMObjectBase getObject(int classID, int objectID) throws
            CMClientException {
        return CMObjectFactory.findObjectByID(classID, objectID, false);
    }

    /**
     * A new iterator is taken from the table on each call. If loadFileTable has not run, table is
     * null and this throws NullPointerException.
     */
    public Iterator getIterator() {
        return table.getIterator();
    }

    IBaseClientTable table;
    Iterator iter;
}
