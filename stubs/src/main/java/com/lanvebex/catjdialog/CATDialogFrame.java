/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A titled frame around a dialog. */
public class CATDialogFrame extends CATDialog
{
	public CATDialogFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
