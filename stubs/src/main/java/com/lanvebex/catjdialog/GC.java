/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** Layout constraints: column, row, width, height, anchor and fill. */
public class GC
{
	private final int[] values;

	public GC(int x, int y, int width, int height, int anchor, int fill)
	{
		values = new int[] { x, y, width, height, anchor, fill };
	}
}
