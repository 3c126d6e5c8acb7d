/*
 * Manual check that reads an XML file from a fixed local path and passes it to the factory with
 * three placeholder tokens. It prints each created element's HTML, or a note if the factory
 * returns null.
 */
package com.jalvono.ui.web.test;

import com.jalvono.ui.web.html.HtmlElement;
import com.jalvono.ui.web.html.XmlHtmlElementFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class XmlHtmlElementFactoryTest {


	public static void main(String[] args) throws Exception {
		InputStream input = new FileInputStream("d:\\tmp\\htmlelements.xml");
		// Token map for the factory, keyed by @-delimited placeholder strings.
		Map tokens = new HashMap();
		tokens.put("@objectId@", "1001");
		tokens.put("@classId@", "10000");
		tokens.put("@module@", "ItemHandler");
		XmlHtmlElementFactory factory = XmlHtmlElementFactory.getInstance();
		HtmlElement[] elements = factory.createHtmlElements(input, tokens);
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				System.out.println("HTML ELEMENT = " + elements[i].getHtml());
			}
		} else {
			System.out.println("Null returned.");
		}
	}

}
