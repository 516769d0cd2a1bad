/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** The rows of a table: one key a row, shown through getCell. */
public abstract class CATKeyTableModel
{
	public abstract int getColumnCount();

	public abstract String getColumnTitle(int column);

	public abstract int getKeyCount();

	public abstract void getKeys(int startIndex, String[] keys);

	public abstract String getCell(String key, int state);
}
