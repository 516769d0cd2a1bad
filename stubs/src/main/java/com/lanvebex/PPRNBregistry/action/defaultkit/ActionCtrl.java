/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.defaultkit), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;

/** Runs a command of the given kind with its parameters, which the portal joins with '&' into the document. */
public class ActionCtrl implements ActionCtrlIF
{
	private final String command;
	private final int kind;
	private final int mode;
	private final String framework;
	private final String[] parameters;

	public ActionCtrl(String command, int kind, int mode, String framework, String[] parameters)
	{
		this.command = command;
		this.kind = kind;
		this.mode = mode;
		this.framework = framework;
		this.parameters = parameters;
	}

	public String getCommand()
	{
		return command;
	}

	public String[] getParameters()
	{
		return parameters;
	}
}
