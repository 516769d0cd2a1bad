/*
 * Stand-in for the host's CATJSystem error (com.lanvebex.catjsystem), not the real framework.
 */
package com.lanvebex.catjsystem;

public class CATError
{
	private final String title;
	private final String message;

	public CATError(String title, String message)
	{
		this.title = title;
		this.message = message;
	}

	public String toString()
	{
		return title + ": " + message;
	}
}
