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

/**
* This class is a command adapter to create objet actions
*/
public class WACCommandAdapter implements PPRContextualActionAdapterIF {

    private static final String TRACE_NAME = "LCAJDialog.LCAJdgModular.PPRCommandAdapter";

    public WACCommandAdapter() {
        // On ne fait rien
    }

    /**
     * Returning the list of action to add on an array of objects
     *
     * @param iSessionContext the current session context
     * @param iDialogContext the editor context
     * @param iObjects the array of objects
     */
    public ActionRepSet getActionsOn(CATSession iSessionContext, PPRWidgetDialogContextIF iDialogContext,
                                     PortalUID[] iObjects) {

    	// les commandes O2A a gerer pour l'extension en cours
        ActionRepSet actions = new ActionRepSet();

        // Only the first object's adapter and extension choose the commands. The rest of the array
        // is not looked at.
        if (iObjects != null && iObjects.length > 0) {
        	String adapterName=iObjects[0].getAdapter();
        	iObjects[0].getEnvironment();
        	// L'extension est dans le PortalUID 
        	String extension=iObjects[0].getExtension();
        	
        	// S'il n'y a pas d'extension on ne peut pas determiner les commandes O2A a lancer
            if (extension == null || extension.trim().length() == 0) {
            	return actions;
            }
            
            // On recupere les fichiers des registres de commandes O2A 
    		String installPath=iSessionContext.getEnv().getValue("CATInstallPath", null);
    		String resourceDir="resources/wacregistry";
    		String suffix="xml";
        	// Every xml file under resources/wacregistry is one command registry, and the files
        	// are read again on each call.
        	File[] registryFiles = CATUtilities.searchFiles(installPath,resourceDir,suffix);
        	
        	if (registryFiles==null)
        		// Aucune commande O2A a gerer on retourne
        		return actions;
        	
        	// pour chaque commande du registre
        	for (int j=0;j<registryFiles.length;j++)
        	{
        		WACCommandO2A command=new WACCommandO2A(registryFiles[j].toString(), iSessionContext);
				Vector listType=command.getListTypeO2A();
				Vector listAdapter=command.getListAdapterO2A();
				// A null adapter list means the file could not be read or had no root node. The
				// type list is created together with it, so it is also non-null past this check.
				if (listAdapter==null)
					// Fichier de registre illisible : pas de commande
					continue;
				
				// A command matches only when both its adapter list and its type list allow the
				// object, and an empty list allows anything. For example, adapters [] with types
				// [doc] matches any adapter, but only the extension doc.
				boolean adapterFound=false;
				if (listAdapter.size()>0) {
					for (Enumeration e=listAdapter.elements();e.hasMoreElements();) {
						String adapterID=(String)e.nextElement();
						if (adapterID.equals(adapterName)) {
							adapterFound=true;
							break;
						}
					}
				} else 
					// Liste vide : aucune restriction
					adapterFound=true;
				
				boolean typeFound=false;
				if (adapterFound==true) {
					if (listType.size()>0) {
						for (Enumeration e=listType.elements();e.hasMoreElements();) {
							String typeID=(String)e.nextElement();
							if (typeID.equals(extension)) {
								typeFound=true;
								break;
							}
						}
					} else 
						// Liste vide : aucune restriction
						typeFound=true;								
				}	
				
        		if ((adapterFound==true)&&(typeFound==true)) {
        			// une O2A est possible pour le type d'objet 
        			String iconName=command.getIcon();
        			// The icon name gets a "$/" prefix, and actions are added in the order of the
        			// registry files.
        			actions.addActionRep(new ActionRep(command.getName(), command.getTitle(iSessionContext), "",
            			"$/"+iconName, true));
        		}
        	}

            return actions;
        } else {
        	return actions;
        }        
    }
}
