/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

import java.util.HashMap;
import java.util.Map;

/** A frame laying out its children. */
public class CATFrame extends CATDialog
{
	private final Map<String, GC> constraints = new HashMap<>();
	private final Map<Integer, Integer> resizableRows = new HashMap<>();

	public CATFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setConstraints(String childName, GC constraint)
	{
		constraints.put(childName, constraint);
	}

	public void setRowResizable(int row, int resizable)
	{
		resizableRows.put(row, resizable);
	}
}
