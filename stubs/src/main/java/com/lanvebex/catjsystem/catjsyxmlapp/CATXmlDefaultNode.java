/*
 * Stand-in for the host's CATJSystem default XML node (com.lanvebex.catjsystem.catjsyxmlapp),
 * not the real framework: the node class that CATXMLNode.createNode returns.
 */
package com.lanvebex.catjsystem.catjsyxmlapp;

import com.lanvebex.catjsystem.CATXMLNode;

import org.w3c.dom.Element;

public class CATXmlDefaultNode extends CATXMLNode
{
	public CATXmlDefaultNode(Element element)
	{
		super(element);
	}
}
