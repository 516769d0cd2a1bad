/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A table showing the keys of its key model. */
public class CATTable extends CATDialog
{
	private static final CATNotification ACTIVATE = new CATNotification("CATTable Activate");

	private CATKeyTableModel keyModel;
	private CATCellSelection selection;

	public CATTable(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public CATKeyTableModel getKeyModel()
	{
		return keyModel;
	}

	public void setKeyModel(CATKeyTableModel model)
	{
		keyModel = model;
		selection = null;
	}

	/** @return the selection, or null when no row is selected. */
	public CATCellSelection getSelection()
	{
		return selection;
	}

	/** Selects a row, as the user does. */
	public void select(int row)
	{
		String[] keys = new String[keyModel.getKeyCount()];
		keyModel.getKeys(0, keys);
		selection = new CATCellSelection(keys[row]);
	}

	public CATNotification getActivateNotification()
	{
		return ACTIVATE;
	}
}
