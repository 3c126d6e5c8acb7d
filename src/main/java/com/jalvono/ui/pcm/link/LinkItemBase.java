/*
 * Default link target for an item. The constructor keeps the request-state list, in which slot 0
 * is the object type and slot 1 the object name. findObjectID maps the type to a class ID and
 * looks the object up by number. Getters then expose that class and object. Subclasses override
 * the file, folder and table methods. In this class they report no files, no folder, no iterator
 * and no table.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.ipa.admin.DictionaryProxy;
import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.ui.pcm.util.JspUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class to present item related operation.
 */
public class LinkItemBase implements LinkBase {

    /**
     * Default constructor.
     * 
     * @param state
     *            list of state for View operation
     */
    LinkItemBase(List state, HttpServletRequest request) {
        this.state = state;
        this.request = request;
    }

    /**
     * Find the item
     * 
     * @throws exception
     *             if item is not found
     */
    protected void findObjectID() throws Exception {
        // The item name comes from state slot 1 and the type from slot 0, so the list must hold at
        // least two entries.
        String itemName = (String) state.get(OBJECTNAME);
        String type = (String) state.get(OBJECTTYPE);
        try {
            // The type may be a class name or a subclass name. getClassIDFromMap resolves either
            // one.
            classID = getClassIDFromMap(type);
            IBaseBean baseSession = CMObjectFactory.getBaseSessionBean(classID);
            itemID = baseSession.findObjectByNumber(-12345L, itemName, false);
        } catch (Exception e) {
            // Any failure, including a bad type or an unknown number, comes out as the same
            // not-found message.
            throw new Exception(getObjectNotFoundErrorMsg(type, itemName));
        }
    }

    /**
     * Return the attachment table ID for the item class.
     * 
     * @return the table ID
     */
    protected int getTableID() {
        // The table ID depends on the class ID that findObjectID sets, so calling this earlier
        // uses class 0.
        return JspUtils.getAttachmentTableId(this.classID);
    }

    /**
     * This method will take the object type which can be either a class name or
     * subclass name and return the corresponding class ID
     * 
     * @param type
     * @return int
     */
    protected int getClassIDFromMap(String type) throws CMAppException, CMClientException {
        // The type is first looked up as an IDName in the dictionary's class-to-subclass map, and
        // the ID of the first listed entry is turned into its class. Otherwise the subclass ID is
        // resolved by name under the request user's context and then mapped to a class.
        Map subclassMap = DictionaryProxy.getInstance().getClassSubclassMap();
        IDName idName = new IDName(type);
        List idNames = (ArrayList) subclassMap.get(idName);
        if (idNames != null)
            return AgAdminData.getClassBySubclass(((IDName) idNames.get(0)).getID());
        else
            return AgAdminData.getClassBySubclass(AgAdminData.getSubClassID(getIClientContext(request),
                    type));
    }

    public int getClassID() {
        return classID;
    }

    public String getItemName() {
        return (String) state.get(OBJECTNAME);
    }

    public boolean isFolderRequest() {
        return false;
    }

    public boolean isAllfilesRequest() {
        return false;
    }

    public Iterator getIterator() {
        return null;
    }

    /**
     * itemID is null until findObjectID succeeds, so calling this before then throws
     * NullPointerException.
     */
    public CMObjectBase getObject() throws CMClientException {
        return CMObjectFactory.findObjectByID(classID, itemID.getObjectID(), false);
    }

    /**
     * The match ignores case, so "all", "All" and "ALL" all count. A null name throws
     * NullPointerException.
     */
    public boolean isAllfilesRequest(String fileName) {
        return fileName.compareToIgnoreCase("ALL") == 0;
    }

    public boolean isFolderRequest(String folderName) {
        return folderName.compareToIgnoreCase("FOLDER") == 0;
    }

    /**
     * Create an IClientContext for server side access.
     */
    protected IClientContext getIClientContext(HttpServletRequest request) throws CMAppException {
        // The server-side context is built from the USERNAME request attribute.
        String username = (String) request.getAttribute("USERNAME");
        return new UserContext(username, "-12345");
    }

    protected String getObjectNotFoundErrorMsg(String objectType, String objectName) {
        // For example, type "Part" and name "P-100" give "Object (Part/P-100) not found".
        return "Object (" + objectType + "/" + objectName + ") not found";
    }

    public static final int OBJECTTYPE = 0;
    public static final int OBJECTNAME = 1;
    public static final int ATTACHTYPE = 2;

    /**
     * The base version only resolves the object and loads no table, so getTable still returns null
     * afterwards.
     */
    public void loadFileTable() throws Exception {
        findObjectID();
        return;
    }

    public IBaseClientTable getTable() {
        return null;
    }

    public CMObjectID getCMObjectID() {
        return itemID;
    }

    public String getFileName() {
        return null;
    }

    List state;
    protected HttpServletRequest request;
    private CMObjectID itemID;

    private int classID;

}
