/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A dialog whose content is built from its type's XMLDlg file. */
public class CATUserDialog extends CATDialog
{
	private String messageCatalog;

	public CATUserDialog()
	{
		super();
	}

	/**
	 * Makes the dialog, then builds /resources/dialog/<type>.XMLDlg in it: its public dialog fields
	 * get the built dialogs of the same name, and the onXxx callbacks of the file call its methods.
	 */
	public CATUserDialog(CATDialog parent, String name, String type)
	{
		super(parent, name);
		CATDialogBuilder.build(this, type, null, this);
	}

	public void setMessageCatalog(String catalog)
	{
		messageCatalog = catalog;
	}
}
