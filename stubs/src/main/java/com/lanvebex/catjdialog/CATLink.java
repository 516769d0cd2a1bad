/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A link that can be followed. */
public class CATLink extends CATDialog
{
	private static final CATNotification NAVIGATE = new CATNotification("CATLink Navigate");

	public CATLink(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public CATNotification getNavigateNotification()
	{
		return NAVIGATE;
	}
}
