/*
 * Stand-in for the host's CATJSystem XML node (com.lanvebex.catjsystem), not the real framework:
 * an element of a document parsed with the JDK's DOM parser.
 */
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.Reader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CATXMLNode
{
	private final Element element;

	protected CATXMLNode(Element element)
	{
		this.element = element;
	}

	/** @return the root element of the text, or null when the text does not parse. */
	public static CATXMLNode createNode(Reader input)
	{
		if (input == null)
			return null;
		try
		{
			return new CATXmlDefaultNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(input)).getDocumentElement());
		}
		catch (Exception e)
		{
			System.err.println(e);
			return null;
		}
	}

	public String getTag()
	{
		return element.getTagName();
	}

	public String getAttr(String name, String defaultValue)
	{
		return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
	}

	public void setAttr(String name, String value)
	{
		element.setAttribute(name, value);
	}

	/** @return the whole text of the element, trimmed. */
	public String getContent()
	{
		return element.getTextContent().trim();
	}

	/** @return the first text of the element, trimmed, or null when it has none. */
	public String getFirstContent()
	{
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
				return child.getNodeValue().trim();
		return null;
	}

	/** @return the first child element, or null. */
	public CATXMLNode getFirstChild()
	{
		Enumeration children = getChildren();
		return children.hasMoreElements() ? (CATXMLNode) children.nextElement() : null;
	}

	/** @return the child elements. */
	public Enumeration getChildren()
	{
		Vector children = new Vector();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				children.addElement(new CATXmlDefaultNode((Element) child));
		return children.elements();
	}

	/** @return the element as XML text, after the prefix. */
	public String toString(boolean indent, String prefix)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			StringWriter text = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(text));
			return prefix + text.toString().trim();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
