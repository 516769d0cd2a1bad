/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A notification sent through the portal hookup. */
public class CATHookupNotification
{
	private final String text;

	public CATHookupNotification(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
	}
}
