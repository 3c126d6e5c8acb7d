/*
 * Link target for a specific revision of an item. After the type and name, state slot 3 names the
 * revision. Slot 5 is the file name, or a FOLDER or ALL marker, with the folder name in slot 6.
 * loadFileTable resolves the item and then loads its attachment table for that revision.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.change.ChangeService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LinkItemRev extends LinkItemBase {

    /**
     * FOLDER and FILENAME share index 5, so that slot holds either a marker or the file name
     * itself.
     */
    public static final int REVNAME = 3;
    public static final int FOLDER = 5;
    public static final int FILENAME = 5;
    public static final int FILENAME_WITH_ATT = 6;

    public LinkItemRev(List state, HttpServletRequest request) {
        super(state, request);

    }

    /**
     * Loads the table from the database.
     */
    public void loadFileTable() throws Exception {

        // This must run first. It sets the class and item ID that getObject and getTableID use
        // below.
        findObjectID();
        IClientContext ctx = getIClientContext(request);
        ChangeService changeService = ServiceLookup.getChangeService();
        // A revision named INTRODUCTORY, in any case, is loaded with the key (0, 0) and needs no
        // lookup. Any other name is looked up as a change numbered under class 6000, and that
        // change's key selects the table.
        if (getRevName().compareToIgnoreCase("INTRODUCTORY") != 0) {
            CMObjectID id = changeService.findObjectByNumber(ctx,
                    6000, getRevName(), false);
            // If no change has that name, the lookup's result decides what happens here, since id
            // is dereferenced directly.
            table = getObject().loadTable(getTableID(), new CMWarning(), 0,
                                          0, id.getKey(), null, 0);
        } else {
            table = getObject().loadTable(getTableID(), new CMWarning(), 0,
                                          0,
                                          new CMObjectKey(0, 0), null, 0);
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

    public boolean isFolderRequest() {
        return ((String) state.get(FOLDER)).compareToIgnoreCase("FOLDER") == 0;
    }

    protected String getRevName() {
        return (String) state.get(REVNAME);
    }

    /**
     * For [type, name, attach, "B", "FOLDER", "Docs"], this returns "Docs". For [type, name,
     * attach, "B", "a.pdf"] it returns "a.pdf".
     */
    public String getFileName() {
        if (isFolderRequest()) {
            return (String) state.get(FILENAME_WITH_ATT);
        }
        return (String) state.get(FILENAME);
    }

    public boolean isAllfilesRequest() {
        return ((String) state.get(FOLDER)).compareToIgnoreCase("ALL") == 0;
    }

    private int getItemID() throws CMClientException {
        return getCMObjectID().getObjectID();
    }

    /**
     * If loadFileTable has not run, table is null and this throws NullPointerException.
     */
    public Iterator getIterator() {
        return table.getIterator();
    }

    IBaseClientTable table;
    Iterator iterator;
}
