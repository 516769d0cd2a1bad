/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A titled part of a web page. */
public class CATWebPartFrame extends CATDialog
{
	public CATWebPartFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
