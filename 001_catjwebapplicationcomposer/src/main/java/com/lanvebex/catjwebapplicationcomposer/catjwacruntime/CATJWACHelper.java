package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.PPRNBbase.notification.PPR2DVOpenDocsNotification;
import com.lanvebex.PPRNBbase.notification.PPR3DVOpenDocsNotification;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwebapplicationcomposer.keymodel.CATJWACKeyTableModelSimpleString;

/**
 *
 * The CATJWACHelper provides helper methods for the JWAC runtime<br>
 * and helper methods to build response to webApp/EApp<br>
 *
 */
public class CATJWACHelper
{
	// DISPLAY_MESSAGE action sent to EApp
	public static final String DISPLAY_MESSAGE = "DISPLAY_MESSAGE";

	// STACK_COMMAND action sent to EApp
	public static final String STACK_COMMAND = "STACK_COMMAND";

	// STACK_EAPP_COMMAND action sent to EApp
	public static final String STACK_EAPP_COMMAND = "STACK_EAPP_COMMAND";

	// SEND_NOTIF_HOOKUP action sent to EApp
	public static final String SEND_NOTIF_HOOKUP = "SEND_NOTIF_HOOKUP";

	/**
	 * Value for returnAction for a Continue.
	 */
	public static final int ACTION_CONTINUE = 1;

	/**
	 * Value for returnAction for a Finish.
	 */
	public static final int ACTION_FINISH = 2;

	/**
	 * Value for returnAction for a Cancel.
	 */
	public static final int ACTION_CANCEL = 3;

	/**
	 * This method will stack the page in the EApp of the current session<br>
	 *
	 * @param iPageName : name of the page/state to go
	 */
	public static void gotoPage(String iPageName)
	{
		((CATJWACEapp) CATSession.getCurrentSession().getProperty(CATJWACEapp.CATJWACEAPP_PROPERTY)).stackPage(iPageName);
		// The current session must hold a CATJWACEapp under CATJWACEAPP_PROPERTY. Otherwise the
		// cast or call fails here.
		return;
	}

	/**
	 * This method will stack the process in the EApp of the current session<br>
	 *
	 * @param iProcessName : name of the process to launch
	 */
	public static void startProcess(String iProcessName)
	{
		((CATJWACEapp) CATSession.getCurrentSession().getProperty(CATJWACEapp.CATJWACEAPP_PROPERTY)).stackProcess(iProcessName);
		// Same session precondition as gotoPage.
		return;
	}


	/**
	 * This method will find an argument value from a string table<br>
	 *
	 * @param iArgs : array of string containing key=value 
	 * @param iArgName : name of the expected argument
	 * @return the value associated to the argument, empty string otherwise
	 */
	public static String getArgByName(String[] iArgs, String iArgName)
	{
		String oArgValue = "";
		// check input
		if(iArgs == null || iArgName == null || iArgs.length <= 0 && iArgName.length()> 0)
		{
			// A null array or name returns the empty string. An empty array also ends with the
			// empty string, since the loop below then runs zero times. A missing name and "name="
			// with no value both give "", so callers cannot tell them apart.
			return oArgValue;
		}
		// find the argument value
		for(int i = 0; i < iArgs.length ; i++)
		{
			// Only the first '=' splits name from value, so a value may itself hold '='. For
			// example, "doc=a=b" looked up by "doc" gives "a=b". Entries without '=' are skipped.
			int nSeperatorIndex = iArgs[i].indexOf('=');
			if(nSeperatorIndex != -1 && iArgs[i].substring(0, nSeperatorIndex).equals(iArgName))
			{
				oArgValue = iArgs[i].substring(nSeperatorIndex+1);
				// The first matching entry wins, and later duplicates of the same name are
				// ignored.
				break;
			}
		}
		return oArgValue;
	}

	/**
	 * This method builds the display message output<br>
	 *
	 * @param iTitle : title of the message (must not accept & character)
	 * @param iMessage : body of the message (must not accept & character)
	 * @param iActionCode : severity of the message
	 * @return the output, empty string if the title or the message is null
	 */
	static public String buildMessageOutput(String iTitle, String iMessage, int iActionCode)
	{
		// A null title or message returns "" rather than a partial message.
		String oResult = "";
		if(iTitle != null && iMessage != null)
		{
			// format : action=DISPLAY_MESSAGE&title=Title&text=Text&sev=1
			StringBuffer oOutputResult = new StringBuffer();
			// Title and text are appended unescaped, so an '&' in either would start a new field
			// in the output. For example, ("T", "Hi", 1) gives
			// "action=DISPLAY_MESSAGE&title=T&text=Hi&sev=1".
			oOutputResult.append("action="+DISPLAY_MESSAGE);		
			oOutputResult.append("&title="+iTitle);
			oOutputResult.append("&text="+iMessage);
			oOutputResult.append("&sev="+iActionCode);
			oResult = oOutputResult.toString();
		}
		return oResult;
	}
	
	/**
	 * This method helps to perform an EAI command with a string argument<br>
	 *
	 * @param iCommand : command name to launch in the JDialog
	 * @param iArg : argument of the command (optionnal value)
	 */
	static public String buildJDialogCommandOutputWithStringArg(String iCommand, String iArg)
	{
		// Returns "action=STACK_COMMAND&command=iCommand[&doc=iArg]"
		return buildCommandOutputWithStringArg(STACK_COMMAND, iCommand, iArg);
	}
	
	/**
	 * This method helps to perform an EAI command with an argument table<br>
	 *
	 * @param iCommand : command name to launch in the JDialog
	 * @param iArgs : array of string which represents command argument
	 */
	static public String[] buildJDialogCommandOutputWithStringTableArg(String iCommand, String[] iArgs)
	{
		// Returns table : (action=STACK_COMMAND&command=iCommand,arg1[, arg2, ...]) 
		return buildCommandOutputWithStringTableArg(STACK_COMMAND, iCommand, iArgs);
	}
	
	
	/**
	 * This method helps to perform an EAI command with a document argument<br>
	 *
	 * @param iCommand : command name to launch in the JDialog
	 * @param iArg : PortalUID argument of the command (optionnal value)
	 */
	static public String buildJDialogCommandOutputWithPortalUIDArg(String iCommand, PortalUID iArg)
	{
		// Returns "action=STACK_COMMAND&command=iCommand[&doc=iArg]"
		return buildCommandOutputWithPortalUIDArg(STACK_COMMAND, iCommand, iArg);
	}
	
	/**
	 * This method helps to perform an EAI command with a document argument table<br>
	 *
	 * @param iCommand : command name to launch in the JDialog
	 * @param iArgs : array of PortalUID
	 */
	static public String[] buildJDialogCommandOutputWithPortalUIDTableArg(String iCommand, PortalUID[] iArgs)
	{
		// Returns table : (action=STACK_COMMAND&command=iCommand,doc1[, doc2, ...]) 
		return buildCommandOutputWithPortalUIDTableArg(STACK_COMMAND, iCommand, iArgs);
	}

	/**
	 * This method helps to perform an EAI command with a string argument<br>
	 *
	 * @param iCommand : command name to launch in the EApp
	 * @param iArg : argument of the command (optionnal value)
	 */
	static public String buildEAppCommandOutputWithStringArg(String iCommand, String iArg)
	{
		// Returns "action=STACK_EAPP_COMMAND&command=iCommand[&doc=iArg]"
		return buildCommandOutputWithStringArg(STACK_EAPP_COMMAND, iCommand, iArg);
	}
	
	/**
	 * This method helps to perform an EAI command with an argument table<br>
	 *
	 * @param iCommand : command name to launch in the EApp
	 * @param iArgs : array of string which represents command argument
	 */
	static public String[] buildEAppCommandOutputWithStringTableArg(String iCommand, String[] iArgs)
	{
		// Returns table : (action=STACK_EAPP_COMMAND&command=iCommand,arg1[, arg2, ...]) 
		return buildCommandOutputWithStringTableArg(STACK_EAPP_COMMAND, iCommand, iArgs);
	}
	
	/**
	 * This method helps to perform an EAI command with a document argument<br>
	 *
	 * @param iCommand : command name to launch in the EApp
	 * @param iArg : PortalUID argument of the command (optionnal value)
	 */
	static public String buildEAppCommandOutputWithPortalUIDArg(String iCommand, PortalUID iArg)
	{
		// Returns "action=STACK_EAPP_COMMAND&command=iCommand[&doc=iArg]"
		return buildCommandOutputWithPortalUIDArg(STACK_EAPP_COMMAND, iCommand, iArg);
	}
	
	/**
	 * This method helps to perform an EAI command with a document argument table<br>
	 *
	 * @param iCommand : command name to launch in the EApp
	 * @param iArgs : array of PortalUID
	 */
	static public String[] buildEAppCommandOutputWithPortalUIDTableArg(String iCommand, PortalUID[] iArgs)
	{
		// Returns table : (action=STACK_EAPP_COMMAND&command=iCommand,doc1[, doc2, ...]) 
		return buildCommandOutputWithPortalUIDTableArg(STACK_EAPP_COMMAND, iCommand, iArgs);
	}
	
	/**
	 * Generic method for building output with String argument<br>
	 *
	 * @param iAction : contextual action
	 * @param iCommand : name of the command
	 * @param iArg : optionnal argument
	 * @return can be processed by the EApp Java stack
	 */
	static private String buildCommandOutputWithStringArg(String iAction, String iCommand, String iArg)
	{
		// A null command returns "" rather than null, unlike the table builders.
		String oResult = "";
		if(iCommand != null)
		{
			StringBuffer oOutputResult = new StringBuffer();
			oOutputResult.append("action="+iAction);		
			oOutputResult.append("&command="+iCommand);
			oResult = oOutputResult.toString();
			// An empty argument is treated like a missing one, and the "&doc" field is then left
			// out.
			if(iArg != null && iArg.length() > 0)
			{
				oResult += "&doc="+iArg;
			}
		}
		return oResult;
	}
	
	/**
	 * Generic method for building output with String argument table<br>
	 *
	 * @param iAction : contextual action
	 * @param iCommand : name of the command
	 * @param iArgs : argument table
	 * @return can be processed by the EApp Java stack
	 */
	static private String[] buildCommandOutputWithStringTableArg(String iAction, String iCommand, String[] iArgs)
	{
		// A null command or a null or empty argument table returns null, not an empty array.
		// Callers must check for null.
		String[] oResult = null;
		// Output Format  
		//   (action=STACK_COMMAND&command=AddComponent,arg1, arg2, ...) 
		if(iCommand != null && iArgs != null && iArgs.length > 0 )
		{
					
			// Slot 0 holds the action and command header, and the arguments shift up by one. For
			// example, 2 arguments give an array of length 3.
			oResult = new String[1 + iArgs.length];
			StringBuffer oOutputResult = new StringBuffer();
			oOutputResult.append("action="+iAction);		
			oOutputResult.append("&command="+iCommand);
			oResult[0] = oOutputResult.toString();
			for(int iArgIndex = 0; iArgIndex <iArgs.length ; iArgIndex++)
			{
				// Arguments are copied as they are, without escaping, so null entries stay null.
				oResult[iArgIndex +1] = iArgs[iArgIndex];
			}
		}
		return oResult;
	}

	/**
	 * Generic method for building output with PortalUID argument<br>
	 *
	 * @param iAction : contextual action
	 * @param iCommand : name of the command
	 * @param iArg : optional argument
	 * @return can be processed by the EApp Java stack
	 */
	static private String buildCommandOutputWithPortalUIDArg( String iAction, String iCommand, PortalUID iArg )
	{
		String oResult = "";
		if(iCommand != null)
		{
			StringBuffer oOutputResult = new StringBuffer();
			oOutputResult.append("action="+iAction);		
			oOutputResult.append("&command="+iCommand);
			oResult = oOutputResult.toString();
			// Any non-null PortalUID is written through its toString, with no check for an empty
			// result.
			if(iArg != null)
			{
				oResult += "&doc="+iArg.toString();
			}
		}
		return oResult;
	}
	
	/**
	 * Generic method for building output with PortalUID argument table<br>
	 *
	 * @param iAction : contextual action
	 * @param iCommand : name of the command
	 * @param iArgs : array of PortalUID
	 * @return can be processed by the EApp Java stack
	 */
	static private String[] buildCommandOutputWithPortalUIDTableArg( String iAction, String iCommand, PortalUID[] iArgs )
	{
		String[] oResult = null;
		// Output Format  
		//   (action=STACK_EAPP_COMMAND&command=AddComponent,arg1, arg2, ...) 
		if(iCommand != null && iArgs != null && iArgs.length > 0 )
		{
					
			// Same layout as the string table builder: the header goes in slot 0 and the documents
			// in slots 1 to n.
			oResult = new String[1 + iArgs.length];
			StringBuffer oOutputResult = new StringBuffer();
			oOutputResult.append("action="+iAction);		
			oOutputResult.append("&command="+iCommand);
			oResult[0] = oOutputResult.toString();
			for(int iArgIndex = 0; iArgIndex <iArgs.length ; iArgIndex++)
			{
				oResult[iArgIndex +1] = iArgs[iArgIndex].toString();
			}
		}
		return oResult;
	}
	
	/**
	 * This method will build the hookup notification output<br>
	 * 
	 * @param iNotifClass : name of the notification class
	 * @param iInput : optionnal value of the destination object
	 * @return can be processed by the EApp Java stack
	 */
	static public String buildHookupNotifOutput(String iNotifClass, String iInput)
	{
		String oResult = "";
		if(iNotifClass != null)
		{
			// format action=SEND_NOTIF_HOOKUP&notifClass=classname&object=string
			oResult = "action="+SEND_NOTIF_HOOKUP;
			oResult += "&notifClass="+iNotifClass;
			// The "&object" field is only present when the input is non-empty. A null notification
			// class gives "".
			if(iInput != null && iInput.length() > 0)
			{
				oResult += "&object="+iInput;
			}
		}
		return oResult;
	}
	
	/**
	 * This method will display an error message<br>
	 * 
	 * @param iDialog : the current dialog
	 * @param iTitle : title of the message
	 * @param iMessage : body of the message
	 * @param iActionCode : type code passed to the message box
	 */
	public static void displayError(CATDialog iDialog, String iTitle, String iMessage, int iActionCode)
	{
		// The message box belongs to the document manager of the given dialog, so iDialog decides
		// where it is shown.
		CATDocumentManager oDocManager = CATDocumentManager.getDocumentManager(iDialog);

		oDocManager.MessageBox(iTitle, iMessage, iActionCode);
		return;
	}
	
	/**
	 * Returns the key model behind the CATKeyTableModel type, so callers depend only on that
	 * interface.
	 */
	public static CATKeyTableModel createKeyTableModelSimpleString(String[] iModel, String iKey)
	{
		return new CATJWACKeyTableModelSimpleString(iModel,iKey);
	}

	/**
	 * Null maps to null here, while the output builders map a null input to "".
	 */
	public static String convertPortalUIDtoString(PortalUID iUID)
	{
		if(iUID != null)
		{
			return iUID.toString();
		}
		return null;
	}
	
	public static String[] convertPortalUIDtoStringForTable(PortalUID[] iUIDTable)
	{
		// A null or empty table gives null, not an empty array.
		String[] oTable = null;
		// create the table of string if no error
		if(iUIDTable != null && iUIDTable.length > 0)
		{
			oTable = new String[iUIDTable.length];
			for(int iUIDIndex = 0; iUIDIndex < iUIDTable.length ; iUIDIndex++)
			{
				// fill the table with string conversion 
				oTable[iUIDIndex] = iUIDTable[iUIDIndex].toString();
			}
		}
		return oTable;

	}
	public static PortalUID convertStringToPortalUID(String iUID)
	{
		if(iUID != null)
		{			
			// Null passes through as null, and any other string is handed to
			// PortalUID.getPortalUID unchecked.
			return  PortalUID.getPortalUID(iUID);
		}
		return null;
	}
	
	public static PortalUID[] convertStringToPortalUIDForTable(String[] iUIDTable)
	{
		// A null or empty table gives null, matching the reverse conversion above.
		PortalUID[] oTable = null;
		// create the table of PortalUID if no error
		if(iUIDTable != null && iUIDTable.length > 0)
		{
			oTable = new PortalUID[iUIDTable.length];
			for(int iUIDIndex = 0; iUIDIndex < iUIDTable.length ; iUIDIndex++)
			{
				// fill the table with PortalUID conversion 
				oTable[iUIDIndex] = PortalUID.getPortalUID(iUIDTable[iUIDIndex]);
			}
		}
		return oTable;
	}
	
	/**
	 * Always returns true once sent. The result says nothing about whether a viewer handled the
	 * notification.
	 */
	public static boolean sendOpenDocsIn3DViewerNotif(CATDialog iDialog, PortalUID[] iDocsToOpen)
	{
		// Send the notification
		PPR3DVOpenDocsNotification t3DVOpenDocsNotif = new PPR3DVOpenDocsNotification(iDocsToOpen, PPR3DVOpenDocsNotification.OPEN_DOC);
		// The hookup comes from the dialog's session, so the notification stays within that
		// session.
		CATHookup hookup	= CATHookup.getHookup(iDialog.getSession());
		hookup.sendNotification(t3DVOpenDocsNotif);
		// ok
		return true;		
	}
	
	public static boolean sendAddDocsIn3DViewerNotif(CATDialog iDialog, PortalUID[] iDocsToAdd)
	{
		// Send the notification
		PPR3DVOpenDocsNotification t3DVOpenDocsNotif = new PPR3DVOpenDocsNotification(iDocsToAdd, PPR3DVOpenDocsNotification.ADD_DOC);
		CATHookup hookup	= CATHookup.getHookup(iDialog.getSession());
		hookup.sendNotification(t3DVOpenDocsNotif);
		// ok
		return true;		
	}

	public static boolean sendOpenDocIn2DViewerNotif(CATDialog iDialog, PortalUID iDocToOpen)
	{
		// Send the notification
		PortalUID[] listOfDocsToOpen = new PortalUID[1];
		// The single document is wrapped in a one-element array because the 2D notification takes
		// a table. A null document is placed in it as is.
		listOfDocsToOpen [0] = iDocToOpen; 
		PPR2DVOpenDocsNotification t2DVOpenDocsNotif = new PPR2DVOpenDocsNotification(listOfDocsToOpen);
		CATHookup hookup	= CATHookup.getHookup(iDialog.getSession());
		hookup.sendNotification(t2DVOpenDocsNotif);
		// ok
		return true;		
	}
	
}
