/*
 * Builds the contextual actions offered for a selection of portal objects from the XML registry
 * files under resources/wacregistry. Only the first selected object is examined. Its adapter and
 * its extension, used as the type name, are matched against each file's adapter_o2a and type_o2a
 * lists as read by WACCommandO2A. Every matching file adds one ActionRep named after its command.
 */
package com.lanvebex.catjwebapplicationcomposer.waccommando2a;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.PPRContextualActionAdapterIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class WACCommandAdapter implements PPRContextualActionAdapterIF
{
	private final static String TRACE_NAME = "LCAJDialog.LCAJdgModular.PPRCommandAdapter";


	public ActionRepSet getActionsOn(CATSession session, PPRWidgetDialogContextIF dialogContext, PortalUID[] objects)
	{
		ActionRepSet actionRepSet = new ActionRepSet();   


		// An empty or null selection, or a first object without a type, yields an empty set, never
		// null.
		if ((objects != null) && (objects.length > 0))
		{

			PortalUID uid0 = objects[0];
			String adapterName = uid0.getAdapter();
			uid0.getEnvironment();
			String typeName = uid0.getExtension();
			if ((typeName == null) || (typeName.trim().length() == 0))
				return actionRepSet;

			// get list of controllers
			// -----------------------
			String cibPath = session.getEnv().getValue("CATInstallPath",null);		
			String dirpath = "resources/wacregistry";
			String extension = "xml";
			// When there is no registry directory or no file in it, no actions are offered.
			File[] registryFiles = CATUtilities.searchFiles(cibPath, dirpath, extension);
			if (registryFiles == null)
			{
				// aucun fichier de config
				return actionRepSet;
			}


			for (int i = 0; i < registryFiles.length; i++)
			{
				File registryFile = registryFiles[i];
				String filename = registryFile.toString();
				WACCommandO2A command = new WACCommandO2A(filename, session);

				Vector listTypeO2A = command.getListTypeO2A();
				Vector listAdapterO2A = command.getListAdapterO2A();
				// adapterList is null only when the file could not be read or parsed. typeList is
				// created together with it, so it is not null past this check.
				if (listAdapterO2A == null)
					continue; // fichier de registre illisible

				// sans liste d'adapter, tous les adapters sont acceptes
				boolean adapterFound = true;
				// An empty adapter list accepts any adapter. Otherwise the object's adapter name
				// must equal one entry exactly, case included.
				if (listAdapterO2A.size() > 0)
				{
					// on verifie que l'adapter existe
					adapterFound = false;
					Enumeration elements = listAdapterO2A.elements();

					while (elements.hasMoreElements())
					{
						String element = (String) elements.nextElement();
						if(!element.equals(adapterName)){
							continue;
						}else{
							adapterFound = true;
							break;
						}
					}
				}

				// sans liste de types, tous les types sont acceptes
				boolean typeFound = false;
				// Types are checked only for an accepted adapter. Example: a file listing
				// adapter_o2a ADP and no type_o2a accepts an object from ADP of any type, and
				// rejects an object from any other adapter.
				if (adapterFound)
				{
					if (listTypeO2A.size() > 0)
					{
						Enumeration elements = listTypeO2A.elements();

						while (elements.hasMoreElements())
						{
							String element = (String) elements.nextElement();
							if(!element.equals(typeName)){
								continue;
							}else{
								typeFound = true;
								break;
							}
						}
					}
					else
					{
						typeFound = true;
					}
				}
			
			
				if (adapterFound && typeFound)
				{
					String iconpath = command.getIcon();
					// The icon path is prefixed with $/, and the title falls back to the command
					// name when the message catalog has none.
					actionRepSet.addActionRep(new ActionRep(command.getName(), command.getTitle(session), "", "$/" + iconpath,true));
				}
			}
			
		}

		return actionRepSet;
		
	}
}
