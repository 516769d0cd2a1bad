/*
 * Page variant built for processes of type "error": its main frame is _errorFrame, it offers the
 * Show, Hide and Finish notifications, and it ignores style. Closing it ends the error process
 * through the enclosing E-App.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;

public class CATJWACErrorPage extends CATJWACPage{
	public CATButton _closeButton;
	public CATFrame _errorFrame;
	public CATJWACErrorPage(){
		super();
	}
	
	public CATJWACErrorPage(CATDialog caller, String name,
			String ctrlName, CATJWACProcess process) {
		super(caller, name, ctrlName, process, "WACErrorPage");
	}

	protected CATFrame getMainFrame()
	{
	  return _errorFrame;
	}
	  
	public String[] getNotifications()
	{
	  String[] notifications = new String[3];
	  notifications[0] = "Show";
	  notifications[1] = "Hide";
	  notifications[2] = "Finish";
	  return notifications;
	}
	public void setStyle(String style){
//		do nothing
	}
	
	/**
	 * Unstacks the current process, returning to the previous process or, when it was the only
	 * one, unstacking the E-App document; does nothing outside an E-App.
	 */
	public void close(CATDialog caller, CATNotification notif, Object hint)
	{
		CATJWACEapp eapp  = CATJWACEapp.getEapp(this);
	    if (eapp != null) eapp.unstackProcess();
	}
}
