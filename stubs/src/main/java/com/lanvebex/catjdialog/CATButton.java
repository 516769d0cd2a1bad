/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A push button. */
public class CATButton extends CATDialog
{
	private static final CATNotification ACTIVATE = new CATNotification("CATButton Activate");

	public CATButton(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public CATNotification getActivateNotification()
	{
		return ACTIVATE;
	}
}
