/*
 * Loads one registry file describing a command and exposes what it declares: the command name,
 * icon, title, allowed types and adapters, and two flags. The constructor parses the XML once,
 * walks the whole tree to fill the fields, then looks up the title. The getters only return those
 * stored values.
 */
package com.lanvebex.catjwebapplicationcomposer.waccommando2a;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class WACCommandO2A 
{ 
	private String commandName = null;
	private String iconName = null;
	private String title = null;
	private Vector typeList = null;
	private Vector adapterList = null;
	private String path = null;
	private boolean multisel;
	private boolean historyRecentObject;

	public WACCommandO2A(String filepath, CATSession session)
	{
		path = filepath;
		// If the file cannot be opened or read, the exception is printed and every field keeps its
		// default: the lists and names are null and both flags are false. Callers treat a null
		// adapter list as an unreadable file.
		try (FileReader reader = new FileReader(path))
		{

			CATXMLNode moduleNode = CATXMLNode.createNode(reader);
			if (moduleNode != null)
			{
				typeList = new Vector();
				adapterList = new Vector();
				// Defaults once the file is parsed are multi-selection on and history off, and
				// tags can override them.
				multisel = true;
				historyRecentObject = false;
				getChildForNode(moduleNode);
				// collect the ressources
				if (commandName != null)
				{
					if (commandName.length() > 0)
					{
						// The title is the message catalog entry for the command name, or the name
						// itself. It stays null when there is no non-empty command tag.
						title = session.getMessageCatalog().get(commandName,"Title");
						if(title==null || title.length()==0)
							title = commandName;
					}
				}
			}
		}
		catch (IOException e)
		{
			System.out.println(e.toString());
		}
	}
	// recupere recursivement les nodes
	// command, icon_n, multisel, historyRecentObject, type_o2a, adapter_o2a
	private void getChildForNode(CATXMLNode node)
	{
		// Depth-first walk, so tags match at any depth. A later command or icon_n overrides an
		// earlier one, and type_o2a and adapter_o2a values are appended in document order,
		// duplicates included.
		String tag = node.getTag();
		if (tag.equals("command"))   commandName = node.getContent();
		else if (tag.equals("icon_n"))   iconName = node.getContent();
		else if (tag.equals("multisel"))
		{
			String multi = node.getContent();
			// Only true or false, in any letter case, change the flag. Any other text keeps the
			// current value.
			if (multi.compareToIgnoreCase("false") == 0)
				multisel = false;
			else if (multi.compareToIgnoreCase("true") == 0)
				multisel = true;
		}
		else if (tag.equals("historyRecentObject"))
		{
			String recentObject = node.getContent();
			if (recentObject.compareToIgnoreCase("false") == 0)
				historyRecentObject = false;
			else if (recentObject.compareToIgnoreCase("true") == 0)
				historyRecentObject = true;
		}
		else if (tag.equals("type_o2a")) typeList.addElement(node.getContent());
		else if (tag.equals("adapter_o2a")) adapterList.addElement(node.getContent());
		Enumeration children = node.getChildren();
		while (children.hasMoreElements())
		{
			CATXMLNode child = (CATXMLNode) children.nextElement();
			getChildForNode(child);
		}
	}

	/**
	 * Null when the file could not be read. Otherwise it may be empty, which WACCommandAdapter
	 * takes as no type restriction.
	 */
	public Vector getListTypeO2A()
	{
		return typeList;
	}

	public Vector getListAdapterO2A()
	{
		return adapterList;
	}

	public String getName()
	{
		return commandName;
	}

	public String getTitle(CATSession session)
	{
		return title;
	}

	public String getIcon()
	{
		return iconName;
	}

	public boolean  isMultiselSupported()
	{
		return multisel;
	}
	
	public boolean  isHistorySupported()
	{
		return historyRecentObject;
	}

}
