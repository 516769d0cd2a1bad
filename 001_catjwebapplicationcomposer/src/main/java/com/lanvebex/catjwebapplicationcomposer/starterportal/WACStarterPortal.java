/*
 * Drives a dialog that lists the installed web application controllers and opens the one the user
 * picks. createPage must run first: it finds every XMLCtrl file under resources/dialog of the
 * install path and sets a WACAppKeyTableModel on listApp. runApp then reads the table selection
 * back through that model and hands the controller name to the caller's document manager under
 * "EApp".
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

public class WACStarterPortal 
{ 
  // interface
  // ---------

  public CATTable        listApp;

  // contenu
  // -------
  private static File[] listCtrl = null;

  public WACStarterPortal()
  {
System.out.println("debut WACStarterPortal");
  }

  /**
   * runApp
   * --------
   */
  public void runApp(CATDialog     caller,
                     CATNotification nd,
                     Object          client)
  {
      // retrieve the current selection of the table
      CATCellSelection cs = listApp.getSelection();
      // Nothing is opened when the table has no selection.
      if (cs != null)
      {
       String curSelection = cs.toString();
       WACAppKeyTableModel currentModel = (WACAppKeyTableModel)listApp.getKeyModel();
       // The selection text is the full file path used as key, and getCtrlName cuts it down to the
       // file name without .XMLCtrl: a key ending in /resources/dialog/Foo.XMLCtrl gives Foo.
       String ctrlName = currentModel.getCtrlName(curSelection, 1);
       
       CATDocumentManager mgr = CATDocumentManager.getDocumentManager(caller);
       mgr.stack("EApp", ctrlName);
      
      }

  }
  /**
   * createPage
   * --------
   */
  public void createPage(CATDialog     caller,
		                 CATNotification nd,
		                 Object          client)
	{
		System.out.println("createPage");
		
		
	      CATSession session = listApp.getSession();
	      // get the list of the xml controllers
	      String cibpath = session.getEnv().getValue("CATInstallPath",null);
          // searchFiles may return null, and the null array is still passed to the model, which
          // then reports no column and no keys. listCtrl is static, so every instance sees the
          // result of the latest search.
          listCtrl = CATUtilities.searchFiles(cibpath,"resources/dialog","XMLCtrl");
	      if (listCtrl == null)
              System.out.println("Aucun XMLCtrl dans la rtv");
          else
          {
              for (int i =0; i<listCtrl.length;i++)
                  System.out.println(listCtrl[i].toString());  
          }
	          

	      //WACAppKeyTableModel
	      WACAppKeyTableModel myModel = new WACAppKeyTableModel(listCtrl,session);
	      listApp.setKeyModel(myModel);
	}

}
