/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.defaultkit), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.defaultkit;

import java.util.ArrayList;
import java.util.List;

/** The actions of a contextual menu, in the order added. */
public class ActionRepSet
{
	private final List<ActionRep> actionReps = new ArrayList<>();

	public void addActionRep(ActionRep actionRep)
	{
		actionReps.add(actionRep);
	}

	public List<ActionRep> getActionReps()
	{
		return actionReps;
	}
}
