/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.action.defaultkit), not the real portal.
 */
package com.lanvebex.PPRNBregistry.action.defaultkit;

/** An action of the contextual menu: name, title, help, icon and whether it is enabled. */
public class ActionRep
{
	private final String name;
	private final String title;
	private final String help;
	private final String icon;
	private final boolean enabled;

	public ActionRep(String name, String title, String help, String icon, boolean enabled)
	{
		this.name = name;
		this.title = title;
		this.help = help;
		this.icon = icon;
		this.enabled = enabled;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return title;
	}

	public String getIcon()
	{
		return icon;
	}
}
