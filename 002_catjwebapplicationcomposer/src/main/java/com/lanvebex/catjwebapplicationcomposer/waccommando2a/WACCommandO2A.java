/*
 * Reads one command registry XML file into a command name, an icon, a title, the types and
 * adapters the command applies to, and two flags. The constructor parses the file and walks every
 * node with getChildForNode. It then takes the title from the session message catalog, falling
 * back to the command name. If the file can't be read or yields no root node, every field stays
 * null and both flags stay false. The getters only return this parsed state.
 */
package com.lanvebex.catjwebapplicationcomposer.waccommando2a;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Object <-> Action   
 */
public class WACCommandO2A {
	
	private String commandName=null;
	private String iconName=null;
	private String title=null;
	
	private Vector typeList=null;
	private Vector adapterList=null;
	
	private String path=null;
	
	private boolean multisel;
	private boolean historyRecentObject;

	public WACCommandO2A(String ipath, CATSession isession) {
		path=ipath;

		// The try-with-resources block closes the reader; a read failure is only printed.
		try (FileReader reader = new FileReader(path)) {
			CATXMLNode node=CATXMLNode.createNode(reader);
			if (node!=null) {
				typeList=new Vector();
				adapterList=new Vector();
				multisel=true;
				historyRecentObject=false;
				getChildForNode(node);
				
				// Le titre est lu dans le catalogue de messages, 
				// a defaut on utilise le nom de la commande
				if ((commandName!=null)&&(commandName.length()>0)) {
					title=isession.getMessageCatalog().get(commandName,"Title");
					if ((title==null)||(title.length()==0))
						title=commandName;
				}
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		}
		
	}
	
	/**
	 * Walks the whole tree depth-first. Repeated command or icon_n tags keep the last value, while
	 * every type_o2a and adapter_o2a tag is appended.
	 */
	private void getChildForNode(CATXMLNode node) {		
		
		String tag=node.getTag();		

		if (tag.equals("command"))
			commandName=node.getContent();
		else if (tag.equals("icon_n"))
			iconName=node.getContent();
		else if (tag.equals("multisel")) {
			String content=node.getContent();
			// The match ignores case, so "FALSE" clears the flag; text other than true or false
			// leaves it as it was.
			if (content.compareToIgnoreCase("false")==0)
				multisel=false;
			else if (content.compareToIgnoreCase("true")==0)
				multisel=true;
		} else if (tag.equals("historyRecentObject")) {
			String content=node.getContent();
			if (content.compareToIgnoreCase("false")==0)
				historyRecentObject=false;
			else if (content.compareToIgnoreCase("true")==0)
				historyRecentObject=true;
		} else if (tag.equals("type_o2a"))
			typeList.addElement(node.getContent());
		else if (tag.equals("adapter_o2a"))
			adapterList.addElement(node.getContent());
		
		for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
			CATXMLNode childNode = (CATXMLNode)e.nextElement();
			getChildForNode(childNode);
		}	
	}
	
	public Vector getListTypeO2A() {
		return typeList;
	}
	
	public Vector getListAdapterO2A() {
		return adapterList;
	}
	
	public String getName() {
		return commandName;
	}

	public String getTitle(CATSession isession) {
		return title;
	}
	
	
	public String getIcon() {
		return iconName;
	} 		
	
	public boolean isMultiselSupported() {
		return multisel;
	}
	
	public boolean isHistorySupported() {
		return historyRecentObject;
	}
}
