package com.jalvono.ui.web.html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTML element: tag, attributes in their order, and a body of text and child elements.
 */
public class HtmlElement
{
	private String m_tag;
	private Map m_attributes = new LinkedHashMap();
	/** Strings (text) and HtmlElements, in order. */
	private List m_body = new ArrayList();

	public HtmlElement(String tag)
	{
		m_tag = tag;
	}

	public void setAttribute(String name, String value)
	{
		m_attributes.put(name, value);
	}

	public void addText(String text)
	{
		m_body.add(text);
	}

	public void addChild(HtmlElement child)
	{
		m_body.add(child);
	}

	/** The element as HTML, e.g. &lt;a href="x?a=1&amp;amp;b=2"&gt;Open&lt;/a&gt;; an element without body is closed with "/&gt;". */
	public String getHtml()
	{
		StringBuffer html = new StringBuffer("<").append(m_tag);
		Iterator names = m_attributes.keySet().iterator();
		while (names.hasNext()) {
			String name = (String) names.next();
			html.append(' ').append(name).append("=\"").append(escape((String) m_attributes.get(name))).append('"');
		}
		if (m_body.isEmpty()) {
			return html.append(" />").toString();
		}
		html.append('>');
		for (int i = 0; i < m_body.size(); i++) {
			Object part = m_body.get(i);
			html.append(part instanceof HtmlElement ? ((HtmlElement) part).getHtml() : escape((String) part));
		}
		return html.append("</").append(m_tag).append('>').toString();
	}

	private static String escape(String text)
	{
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
