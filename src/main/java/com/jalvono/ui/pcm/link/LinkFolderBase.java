package com.jalvono.ui.pcm.link;

import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.ipa.pc.CMClientException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.attachment.AttachmentService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class to present Folder operation.
 */
public class LinkFolderBase extends LinkItemBase {

    /**
     * Always false here; these requests pick files by name or by ALL only.
     */
    public boolean isFolderRequest() {
        return false;
    }

    /**
     * Constructor.
     *
     * @param states list of state for Folder request
     */
    public LinkFolderBase(List states, HttpServletRequest request) {
        // This class declares its own states and request fields, which hide the superclass ones,
        // so they are set here as well as in super; the methods below read these copies.
        super(states, request);
        this.states = states;
        this.request = request;

        // Positions 0 to 2 of the state list are type, folder name and file name; a shorter list
        // throws IndexOutOfBoundsException here.
        folderType = (String) states.get(TYPE);
        folderName = (String) states.get(FOLDERNAME);
        fileName = (String) states.get(FILENAME);

    }

    /**
     * Find item name as indicate in the request
     * @return String
     */
    public String getItemName() {
        return folderName;
    }

    /**
     * Get file name as indicate in the request
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Return the ID of item found
     *
     * @return CMObjectID object id representing the item try to access
     */
    public CMObjectID getCMObjectID() {
        return obj;
    }

    /**
     * Return the version number of the folder indicated
     * @return int 9999 is returned if no version is
     * indicated which represent the latest version
     */
    public int getVersion() {
        // 9999 means the latest version. A missing fourth element, "latest" in any case, or a
        // non-numeric value all give 9999; "3" gives 3.
        int folderVersion = RequestLoadAttachmentTable.LATEST_VERSION;
        if (states.size() <= VERSION) {
            return folderVersion;
        }
        try {
            version = (String) states.get(VERSION);
            if (version.compareToIgnoreCase("latest") == 0) {
                folderVersion = RequestLoadAttachmentTable.LATEST_VERSION;
            } else {
                folderVersion = Integer.parseInt(version);
            }
        } catch (NumberFormatException ne) {
        }
        return folderVersion;
    }

    /**
     * return true if all file is request
     */
    public boolean isAllfilesRequest() {
        // Case-insensitive, so "all", "All" and "ALL" all select every file in the folder.
        return fileName.compareToIgnoreCase("ALL") == 0;
    }

    /**
     * Find the item
     * @throws exception if item is not found
     * @see LinkItemBase#findObjectID()
     */
    protected void findObjectID() throws Exception {
        // Any lookup failure is reported as a not-found message for the folder type and name; the
        // original cause is not kept.
        try {

            AttachmentSession attachmentSession = (AttachmentSession)
                                                  CMObjectFactory.getBaseSessionBean(AttachmentService.FOLDER_CLASS);
            obj = attachmentSession.findObjectByNumber(-12345L, folderName, false);
        } catch (Exception e) {
            throw new Exception(getObjectNotFoundErrorMsg(folderType, folderName));
        }
    }

    /**
     * Loads the file table with all the files that
     * belong to the attachment folder
     * @throw Exception
     */
    public void loadFileTable() throws Exception {

        // Must run first: it sets obj, which the table load, getCMObjectID and getObject all read.
        findObjectID();

        AttachmentService service = ServiceLookup.getAttachmentService();
        int folderVersion = getVersion();
        int tableID = AttachmentService.FILES_TABLE;
        RequestLoadAttachmentTable tabRequest = new
                                                RequestLoadAttachmentTable(tableID, null, 0,
                                                                           0, 0, folderVersion);
        // Rows are not filtered by privilege here; the folder actions check each row with canDo
        // instead.
        tabRequest.setIncludePrivCheck(false);
        IClientContext ctx = getIClientContext(request);
        table = service.marshalBOFilesTable(ctx, obj, tabRequest);
        // getIterator hands out this one iterator, so it can be walked only once per load.
        iter = table.getIterator();
    }

    /**
     * Return the table containing all the files inside the Folder
     * @return IBaseClientTable
     */
    public IBaseClientTable getTable() {
        return table;
    }

    /**
     * Return the item class of the item containing the Folder
     *
     * @return int type id
     */
    public int getClassID() {
        // Same class ID as the session bean used in findObjectID.
        return AttachmentService.FOLDER_CLASS;
    }

    /**
     * Return the item  pointed by the request
     *
     * @return CMObjectBase
     */
    public CMObjectBase getObject() throws CMClientException {
        return CMObjectFactory.findObjectByID(getClassID(), obj.getObjectID(),
                                              false);
    }

    /**
     * Return the iterator to the table of files contains in the Folder
     * @return Iterator
     */
    public Iterator getIterator() {
        return iter;
    }

    private List states;
    final int TYPE = 0;
    final int FOLDERNAME = 1;
    final int FILENAME = 2;
    final int VERSION = 3;
    private String folderName;
    private String fileName;
    private String version;
    private String folderType;
    private Iterator iter;
    private IBaseClientTable table;
    private CMObjectID obj;
    HttpServletRequest request;
}
