/*
 * Turns an action picked from the registry into a controller that opens the EApp document. It
 * finds the registry file named after the action and reads its multisel flag through
 * WACCommandO2A. It then builds two parameters: the action name and the input object. With several
 * objects and multi-selection allowed, the UID strings go into a session property, and the
 * property name is passed in their place.
 */
package com.lanvebex.catjwebapplicationcomposer.waccommando2a;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACEapp;

import java.io.File;

public class WACCommandController implements ActionControllerSessionIF
{
	public ActionCtrlIF getActionController(CATSession session, String adapterName, String name, PortalUID[] pprUIDarray)
	{

		// Stays true when no registry file carries the action's name.
		boolean multiSelSupported = true;
			
			// get list of controllers
			// -----------------------
			String cibPath = session.getEnv().getValue("CATInstallPath",null);		
			String dirpath = "resources/wacregistry";
			String extension = "xml";
			File[] registryFiles = CATUtilities.searchFiles(cibPath, dirpath, extension);
			if (registryFiles == null)
			{
				// aucun fichier de config
				return null;
			}
			
			
			for (int i = 0; i < registryFiles.length; i++)
			{
				
				File registryFile = registryFiles[i];
				String filename = registryFile.toString();
				// The file name must equal the action name plus .xml exactly, so action Foo
				// matches Foo.xml only.
				if (  (registryFile.getName().compareTo(name + ".xml")) == 0 ) 
				{
					WACCommandO2A command = new WACCommandO2A(filename, session);
					multiSelSupported = command.isMultiselSupported();
					command.isHistorySupported();
				}
			}
			
			String[] parameters = new String[2];
			parameters[0] = name;
			int nbselect = pprUIDarray.length;
			
			// With an empty selection the second parameter stays null.
			if (nbselect > 0)
			{
				// Example: three objects with multisel false pass only the first UID. With
				// multisel true, all three UID strings are stored in the session property in
				// selection order.
				if (nbselect == 1 || !multiSelSupported)
				{
					parameters[1] = pprUIDarray[0].toString();
				}
				else
				{
					parameters[1] = CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY;
					String[] multiselObject = new String[nbselect];
					for (int j = 0; j < nbselect; j++)
					{
						multiselObject[j] = pprUIDarray[j].toString();
					}
					session.setProperty(CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY, multiselObject);
				}
			}
			return new ActionCtrl("EApp", 2, 1, "JDialog", parameters);
	}
}
