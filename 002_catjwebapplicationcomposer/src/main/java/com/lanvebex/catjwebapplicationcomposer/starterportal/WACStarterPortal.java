/*
 * Lets a dialog list the XMLCtrl files found under resources/dialog of the install path and open
 * the one the user picks. createPage searches for the files, keeps them in the static listCtrl and
 * installs a WACAppKeyTableModel built from them on listApp. runApp then turns listApp's selection
 * into a control name through that model and stacks it in the document manager under "EApp".
 * runApp casts the key model to WACAppKeyTableModel, so createPage must have run first.
 */
package com.lanvebex.catjwebapplicationcomposer.starterportal;

import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

import java.io.File;

public class WACStarterPortal {
	public CATTable listApp; 

	/**
	 * Shared by all instances and replaced on each createPage call; it is null when the search
	 * finds nothing.
	 */
	private static File[] listCtrl=null; 

	public WACStarterPortal() {
		System.out.println("debut WACStarterPortal");
	}
	// Notification active method
	public void runApp(CATDialog iAppDialog, CATNotification iNotification, Object iClientData)
	{
		// On recupere l'application selectionne dans listApp
		CATCellSelection cselect=listApp.getSelection();
		if (cselect!=null) {
			String selection = cselect.toString();
			String ctrlName=((WACAppKeyTableModel)listApp.getKeyModel()).getCtrlName(selection,1);

			// On empile l'application selectionnee dans le gestionnaire de documents
			CATDocumentManager.getDocumentManager(iAppDialog).stack("EApp",ctrlName);
		}
	}

	// Notification active method
	public void createPage(CATDialog iAppDialog, CATNotification iNotification, Object iClientData)
	{
		System.out.println("createPage");

		CATSession session=listApp.getSession();

		// Get the list of XMLCtrl
		String installPath=session.getEnv().getValue("CATInstallPath", null);
		String resourceDir="resources/dialog";
		String suffix="XMLCtrl";
		listCtrl = CATUtilities.searchFiles(installPath,resourceDir,suffix);

		if (listCtrl!=null) { 
			for (int i = 0; i < listCtrl.length; i++) {
				System.out.println(listCtrl[i].toString());
			}
		}	else
			System.out.println("Aucun XMLCtrl dans la rtv");

		// The model is built even when listCtrl is null.
		WACAppKeyTableModel keytablemodel=new WACAppKeyTableModel(listCtrl,session);
		listApp.setKeyModel(keytablemodel);
	}
}
