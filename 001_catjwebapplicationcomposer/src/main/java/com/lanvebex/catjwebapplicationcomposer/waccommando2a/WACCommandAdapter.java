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


	public ActionRepSet getActionsOn(CATSession session, PPRWidgetDialogContextIF pprwdcif, PortalUID[] puida)
	{
		ActionRepSet actionRepSet = new ActionRepSet();   


		if ((puida != null) && (puida.length > 0))
		{

			PortalUID uid0 = puida[0];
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
			File[] list_template = CATUtilities.searchFiles(cibPath, dirpath, extension);
			if (list_template == null)
			{
				// aucun fichier de config
				return actionRepSet;
			}


			for (int i = 0; i < list_template.length; i++)
			{
				File myinput = list_template[i];
				String filename = myinput.toString();
				WACCommandO2A opencommand = new WACCommandO2A(filename, session);

				Vector listTypeO2A = opencommand.getListTypeO2A();
				Vector listAdapterO2A = opencommand.getListAdapterO2A();
				if (listAdapterO2A == null)
					continue; // fichier de registre illisible

				// sans liste d'adapter, tous les adapters sont acceptes
				boolean adapterFound = true;
				if (listAdapterO2A.size() > 0)
				{
					// on verifie que l'adapter existe
					adapterFound = false;
					Enumeration eltlst = listAdapterO2A.elements();

					while (eltlst.hasMoreElements())
					{
						String eltlst_obj = (String) eltlst.nextElement();
						if(!eltlst_obj.equals(adapterName)){
							continue;
						}else{
							adapterFound = true;
							break;
						}
					}
				}

				// sans liste de types, tous les types sont acceptes
				boolean typeFound = false;
				if (adapterFound)
				{
					if (listTypeO2A.size() > 0)
					{
						Enumeration eltlst = listTypeO2A.elements();

						while (eltlst.hasMoreElements())
						{
							String eltlst_obj = (String) eltlst.nextElement();
							if(!eltlst_obj.equals(typeName)){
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
					String iconpath = opencommand.getIcon();
					actionRepSet.addActionRep(new ActionRep(opencommand.getName(), opencommand.getTitle(session), "", "$/" + iconpath,true));
				}
			}
			
		}

		return actionRepSet;
		
	}
}
