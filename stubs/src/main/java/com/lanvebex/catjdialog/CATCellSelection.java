/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** The selected cell of a table. */
public class CATCellSelection
{
	private final String key;

	public CATCellSelection(String key)
	{
		this.key = key;
	}

	/** @return the selected key. */
	public String toString()
	{
		return key;
	}
}
