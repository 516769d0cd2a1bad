/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

/** The portal hookup: the portal and its viewers are not rebuilt, so a notification prints a line. */
public class CATHookup
{
	private final CATSession session;

	private CATHookup(CATSession session)
	{
		this.session = session;
	}

	public static CATHookup getHookup(CATSession session)
	{
		return new CATHookup(session);
	}

	public void sendNotification(CATHookupNotification notification)
	{
		System.out.println("Hookup notification: " + notification);
	}
}
