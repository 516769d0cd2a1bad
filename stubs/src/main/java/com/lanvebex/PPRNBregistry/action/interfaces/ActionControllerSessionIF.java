/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.interfaces), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/** Gives the controller that runs a chosen action on the selected objects. */
public interface ActionControllerSessionIF
{
	ActionCtrlIF getActionController(CATSession session, String adapterName, String name, PortalUID[] objects);
}
