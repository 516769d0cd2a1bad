/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.interfaces), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.interfaces;

/** An action controller: the command that the portal runs for an action. */
public interface ActionCtrlIF
{
	String getCommand();

	String[] getParameters();
}
