/*
 * Stand-in for the portal's 3D viewer notification (com.lanvebex.PPRNBbase.notification), not the real portal.
 */
package com.lanvebex.PPRNBbase.notification;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATHookupNotification;

import java.util.Arrays;

/** Asks the 3D viewer to open the documents, or to add them to those it shows. */
public class PPR3DVOpenDocsNotification extends CATHookupNotification
{
	public static final int OPEN_DOC = 0;
	public static final int ADD_DOC = 1;

	public PPR3DVOpenDocsNotification(PortalUID[] documents, int mode)
	{
		super("3D viewer " + (mode == ADD_DOC ? "ADD_DOC " : "OPEN_DOC ") + Arrays.toString(documents));
	}
}
