/*
 * Sends the browser to the display page of the item that the link resolved. It builds an inner
 * handler query naming the class, the object and tab 0, URL-encodes it as the requestUrl parameter
 * of a PLMServlet address, and writes a minimal HTML page whose script sets document.location to
 * that address.
 */
package com.jalvono.ui.pcm.link;

import com.jalvono.ui.pcm.common.ObjectUtils;

import java.net.URLEncoder;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provide the Goto operation for Link.
 */
public class LinkGotoItem extends LinkAction {

    /**
     * Send the request to goto the item specified.
     * 
     * @param request
     * @param response
     * @param object
     * @throws Exception
     */
    void executeRequest(HttpServletRequest request, HttpServletResponse response, LinkBase object)
            throws Exception {

        StringBuffer handlerURL = new StringBuffer();
        // The inner query picks its module through ObjectUtils, while the outer URL uses
        // ViewerHelper. Both are keyed by the item's class.
        handlerURL.append("module=").append(ObjectUtils.getHandlerForClass(object.getCMObjectID().getObjClass()));
        handlerURL.append("&opcode=displayObject&");
        handlerURL.append("classid").append("=").append(object.getCMObjectID().getObjClass())
                .append("&");

        handlerURL.append("objid").append("=").append(object.getCMObjectID().getObjectID())
                .append("&tabid=0&");

        StringBuffer url = new StringBuffer();
        // The whole handler query is encoded, so its "&" and "=" survive as a single parameter
        // value.
        url.append(request.getContextPath()).append("/PLMServlet")
                .append("?fromPCClient=true&module=").append(ViewerHelper.getHandler(object.getCMObjectID().getObjClass()))
                .append("&requestUrl=").append(URLEncoder.encode(handlerURL.toString()));

        StringBuffer onLoad = new StringBuffer();

        onLoad.append("\nthis.document.location = \"");
        onLoad.append(url.toString());
        onLoad.append("\";");

        ServletOutputStream out = response.getOutputStream();
        out.println("<html><head><script>");
        out.println(onLoad.toString());
        out.println("</script></head></html>");
        out.flush();
    }

    /**
     * Returns the path up to, but not including, its last "/". For example, "/a/b/c" gives "/a/b".
     * A path with no "/" makes the index -1, and substring throws.
     */
    public String getVirtualPath(String path) {
        int index = path.lastIndexOf("/");
        return path.substring(0, index);
    }
}
