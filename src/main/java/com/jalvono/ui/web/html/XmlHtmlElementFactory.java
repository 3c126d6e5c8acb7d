package com.jalvono.ui.web.html;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Makes HTML elements from XML. Each child element of the root is one HTML element, written as it
 * is to appear: its name is the tag, its attributes the attributes, its text and child elements
 * the body. In attribute values and text every token of the token map (e.g. "@objectId@") is
 * replaced by its value:
 * <pre>
 * &lt;htmlelements&gt;
 *   &lt;a href="/web/@module@?objid=@objectId@&amp;amp;classid=@classId@"&gt;Open&lt;/a&gt;
 * &lt;/htmlelements&gt;
 * </pre>
 */
public class XmlHtmlElementFactory
{
	private static Category LOG = Category.getInstance(XmlHtmlElementFactory.class.getName());
	private static XmlHtmlElementFactory s_instance = new XmlHtmlElementFactory();

	public static XmlHtmlElementFactory getInstance()
	{
		return s_instance;
	}

	/** The elements under the root, in order; null when the input is not well-formed XML. */
	public HtmlElement[] createHtmlElements(InputStream input, Map tokens)
	{
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
		} catch (Exception e) {
			LOG.error("Cannot read the HTML elements: " + e);
			return null;
		}
		List children = new ArrayList();
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				children.add(createHtmlElement((Element) nodes.item(i), tokens));
			}
		}
		return (HtmlElement[]) children.toArray(new HtmlElement[children.size()]);
	}

	private HtmlElement createHtmlElement(Element element, Map tokens)
	{
		HtmlElement html = new HtmlElement(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			html.setAttribute(attribute.getNodeName(), replaceTokens(attribute.getNodeValue(), tokens));
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				html.addChild(createHtmlElement((Element) node, tokens));
			} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				html.addText(replaceTokens(node.getNodeValue(), tokens));
			}
		}
		return html;
	}

	private static String replaceTokens(String text, Map tokens)
	{
		if (tokens == null) {
			return text;
		}
		Iterator iter = tokens.keySet().iterator();
		while (iter.hasNext()) {
			String token = (String) iter.next();
			text = text.replace(token, String.valueOf(tokens.get(token)));
		}
		return text;
	}
}
