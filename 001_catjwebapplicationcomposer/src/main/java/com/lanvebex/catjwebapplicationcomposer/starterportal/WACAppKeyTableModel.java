package com.lanvebex.catjwebapplicationcomposer.starterportal;

import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;

/**
 * Key table model listing the web application
 * controllers (XMLCtrl files).
 */
public class WACAppKeyTableModel extends CATKeyTableModel
{
  /**
   * A null list means no column and no keys. The session is used only to look up titles in its
   * message catalog.
   */
  private File[]         listCtrl = null;                
  private CATSession     session = null;  

  /**
   * Constructor of the model.
   * <pre>
   * @param liste the controller files to list.
   * @param mysession the session giving the message catalog.
   * </pre>
   */
  public WACAppKeyTableModel(File[] liste, CATSession mysession)
  {
    listCtrl = liste;
    session = mysession;
  }

  // Implementation of public CATKeyTableModel interface
  // ---------------------------------------------------

  /**
   * One column when there are controllers, none otherwise.
   */
  public int getColumnCount()
  {
	  if (listCtrl == null)
	  	return 0;
	  else
	  	return 1;
  }
  
  /**
   * Literal title.
   */
  public String getColumnTitle(int col)
  {
      return "Web Application List";
  }

  /**
   * Number of controllers.
   */
  public int getKeyCount()
  {
	  if (listCtrl != null)
		  return listCtrl.length;
	  return 0;
    
  }
  
  /**
   * Key array computation.
   */
  public void getKeys(int startIndex, String keys[])
  {
    for(int i = startIndex; i<keys.length; i++)
    {
        // Keys are the file paths as text; getCell and getCtrlName turn them back into controller
        // names.
        keys[i]=listCtrl[i].toString();
    }
  }

  /**
   * Key translation.
   * Returns the title from the message catalog, or
   * the controller name when there is none.
   */
  public String getCell (String key, int state) 
  {
	    if (key != null)
	    {
		    if (key.length() > 0)
		    {
			    File ctrlFile = new File(key);
			    String ctrlName = ctrlFile.getName();
			    // The file name must contain .XMLCtrl, or indexOf gives -1 and substring throws.
			    // For example, Orders.XMLCtrl gives Orders.
			    ctrlName = ctrlName.substring(0, ctrlName.indexOf(".XMLCtrl"));
			    // The controller name is the catalog key, and the Title entry is read under it.
			    String label=session.getMessageCatalog().get(ctrlName, "Title");
			    if(label==null || label.length()==0)
			        label=ctrlName;
			    return label;
		    }
	    }    
    // Null and empty keys have no cell text.
    return null; 
  }

  /**
   * Controller name: the file name without the .XMLCtrl extension.
   */
  public String getCtrlName(String key, int state) 
  {
	    if (key != null)
	    {
		    if (key.length() > 0)
		    {
			    File ctrlFile = new File(key);
			    String ctrlName = ctrlFile.getName();
			    ctrlName = ctrlName.substring(0, ctrlName.indexOf(".XMLCtrl"));
			    return ctrlName;
		    }
	    }
    return null; 
  }
}
