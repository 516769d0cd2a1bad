/*
 * Stand-in for the host's replica web service client (com.lanvebex.pprgenericws.pprreplica), not the real service:
 * a replica is the XML document read from a file found under one of the schema locations.
 */
package com.lanvebex.pprgenericws.pprreplica;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

public class Replica
{
	private static String schemaLocation = "";

	private final CATXMLNode document;

	private Replica(CATXMLNode document)
	{
		this.document = document;
	}

	/** @param pathList the folders holding the schemas, separated by File.pathSeparator. */
	public static void setSchemaLocation(String pathList)
	{
		schemaLocation = pathList;
	}

	/** Reads the file from the first schema location that has it. */
	public static Replica readFromXmlFile(String file) throws Exception
	{
		for (String folder : schemaLocation.split(File.pathSeparator))
		{
			File candidate = new File(folder, file);
			if (folder.isEmpty() || !candidate.isFile())
				continue;
			try (FileReader reader = new FileReader(candidate, StandardCharsets.UTF_8))
			{
				CATXMLNode document = CATXMLNode.createNode(reader);
				if (document == null)
					throw new IllegalArgumentException(candidate + " does not parse");
				return new Replica(document);
			}
		}
		throw new FileNotFoundException(file + " in " + schemaLocation);
	}

	public String getXml(boolean indent)
	{
		return document.toString(indent, "");
	}
}
