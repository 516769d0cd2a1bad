/*
 * Stand-in for the portal's 2D viewer notification (com.lanvebex.PPRNBbase.notification), not the real portal.
 */
package com.lanvebex.PPRNBbase.notification;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATHookupNotification;

import java.util.Arrays;

/** Asks the 2D viewer to open the documents. */
public class PPR2DVOpenDocsNotification extends CATHookupNotification
{
	public PPR2DVOpenDocsNotification(PortalUID[] documents)
	{
		super("2D viewer OPEN_DOC " + Arrays.toString(documents));
	}
}
