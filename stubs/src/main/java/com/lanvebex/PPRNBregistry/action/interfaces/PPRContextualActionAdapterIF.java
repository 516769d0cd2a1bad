/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.interfaces), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.catjsystem.CATSession;

/** Gives the actions of the portal's contextual menu for the selected objects. */
public interface PPRContextualActionAdapterIF
{
	ActionRepSet getActionsOn(CATSession session, PPRWidgetDialogContextIF context, PortalUID[] objects);
}
