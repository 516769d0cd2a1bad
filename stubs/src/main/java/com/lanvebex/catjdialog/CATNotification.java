/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

public class CATNotification
{
	private final String name;

	public CATNotification(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
