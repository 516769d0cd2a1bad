/*
 * Stand-in for the portal's object identifier (com.lanvebex.PPRNBbase.uid), not the real portal.
 * Text form: adapter:environment:extension:id.
 */
package com.lanvebex.PPRNBbase.uid;

public class PortalUID
{
	private final String adapter;
	private final String environment;
	private final String extension;
	private final String id;

	private PortalUID(String adapter, String environment, String extension, String id)
	{
		this.adapter = adapter;
		this.environment = environment;
		this.extension = extension;
		this.id = id;
	}

	/** @return the identifier of that text form, or null when the text has fewer than four parts. */
	public static PortalUID getPortalUID(String text)
	{
		String[] parts = text == null ? new String[0] : text.split(":", 4);
		return parts.length < 4 ? null : new PortalUID(parts[0], parts[1], parts[2], parts[3]);
	}

	public String getAdapter()
	{
		return adapter;
	}

	public String getEnvironment()
	{
		return environment;
	}

	public String getExtension()
	{
		return extension;
	}

	public String toString()
	{
		return adapter + ":" + environment + ":" + extension + ":" + id;
	}
}
