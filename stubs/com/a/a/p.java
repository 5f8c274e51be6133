// Stand-in for an obfuscated XML library's node, done by the JDK's javax.xml (DOM and XPath).
package com.a.a;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

public final class p {

	private final Node node;

	p(Node node) {
		this.node = node;
	}

	/** Calls visitor once for each node that xpath selects from this one. */
	public void a(b visitor, String xpath) {
		NodeList nodes;
		try {
			nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
		} catch (Exception e) {
			throw new IllegalArgumentException(xpath, e);
		}
		for (int i = 0; i < nodes.getLength(); i++)
			visitor.a(new p(nodes.item(i)));
	}

	/** Whether this element has the attribute. */
	public boolean a(String name) {
		return node instanceof Element && ((Element) node).hasAttribute(name);
	}

	/** The attribute's value, or null when it is absent. */
	public String m(String name) {
		return a(name) ? ((Element) node).getAttribute(name) : null;
	}

	/** This node as XML text. */
	@Override
	public String toString() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
