/*
 * Builds a Replica from an XML type-definition string: it adds an XML declaration if there is
 * none, parses the string, and reads the Replica from the schema file named by the root's "file"
 * attribute, adding ".xsd" when needed. It returns null when parsing yields no node or reading
 * fails.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.pprgenericws.pprreplica.Replica;

import java.io.StringReader;

public class CATJWACReplicaFactory 
{
	/**
	 * Shared schema location applied to Replica on every call; setXSDLocationPath must run first
	 * for it to take effect.
	 */
	private static String _xsdLocationPath="";

	public static Replica getReplicaForTypeDefString (String typeDefString)
	{
		if (typeDefString.indexOf("<?xml version=\"1.0\"?>") == -1)
			typeDefString="<?xml version=\"1.0\"?>"+typeDefString;

		
		StringReader readerContent = new StringReader(typeDefString);
		System.out.println("readerContent=");

		CATXMLNode docNode = null;

		if ((docNode = CATXMLNode.createNode(readerContent)) != null) {

			String elementName = docNode.getAttr("elementName", "");
			String file = docNode.getAttr("file", "");

			System.out.println(docNode.getContent());
			System.out.println("elementName = "+ elementName);
			System.out.println("file = "+ file);

			String xmlFile =file;

			// "types" becomes "types.xsd", while "types.xsd" is left unchanged.
			if (!xmlFile.endsWith(".xsd"))
				xmlFile = xmlFile+ ".xsd";

			Replica.setSchemaLocation(_xsdLocationPath);


			try {
				return Replica.readFromXmlFile(xmlFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			} 

			return null;
		}


		return null;
	}
	
	public static void setXSDLocationPath(String path)
	{
		_xsdLocationPath=path;
	}
}
