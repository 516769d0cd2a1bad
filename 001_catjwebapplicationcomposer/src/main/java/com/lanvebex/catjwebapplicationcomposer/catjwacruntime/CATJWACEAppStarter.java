package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogFrame;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * Dialog used to start an E-App.
 */
public class CATJWACEAppStarter extends CATUserDialog
{
	public CATDialogFrame eAppFrame;
	
	public CATJWACEAppStarter()
	{
		super();
	}

	public CATJWACEAppStarter(CATDialog caller, String name) {
		super(caller, name,"CATJWACEApp" );	
	}
 
	/**
	* Sets the title of the E-App frame from the message catalog, or from the document name.
	* @param caller the creator of this dialog.
	* @param notif the creating notification.
	* @param hint some optional infos.
	*/
	public void createDialogFrame(CATDialog caller, CATNotification notif, Object hint) 
	{
		String resource = CATDocumentManager.getDocument(caller);
		// Input parameters follow the first '&' in the document name and are not part of the
		// catalog key, so "Orders/x&a&b" looks up "Orders/x".
		int ampersandIndex = resource == null ? -1 : resource.indexOf('&');
		if(-1 != ampersandIndex)
		{
			resource = resource.substring(0, ampersandIndex);
		}
		if (resource != null) 
		{			
			String eAppTitle = caller.getSession().getMessageCatalog().get(resource, "Title");		
			if ((eAppTitle == null)|| eAppTitle.length() == 0) 
			{
				eAppTitle = resource;
				// If the catalog has no title, the text before the first '/' is used, so
				// "Orders/x" shows "Orders".
				int slashIndex = eAppTitle.indexOf('/');
				if(-1 != slashIndex) {
					eAppTitle = eAppTitle.substring(0, slashIndex);
				}
			}
			eAppFrame.setTitle(eAppTitle);
		}
	}
}
