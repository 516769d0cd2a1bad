/*
 * Handlers for the order pages, sharing the E-App found from whichever dialog fired them. onMore
 * raises the session count "copies" and reuses onWelcome to redraw the label. onProblem stores a
 * reason under the "SampleError" page before starting that page, and onExplain reads it back from
 * there. onFinish puts a message built from the count into "OutputParameter".
 */
package com.lanvebex.catjwebapplicationcomposer.example;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACEapp;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACHelper;

/**
 * Controller of the sample E-App (resources/dialog/Sample.XMLCtrl): an order of copies.
 */
public class SampleController
{
	public CATLabel countLabel;
	public CATButton moreButton;
	public CATLabel reasonLabel;

	/** Shows the number of copies, kept in the session data "copies". */
	public void onWelcome(CATDialog page, CATNotification notification, Object data)
	{
		countLabel.setTitle("Copies: " + CATJWACEapp.getEapp(page).getData("copies"));
	}

	public void onMore(CATDialog button, CATNotification notification, Object data)
	{
		CATJWACEapp eapp = CATJWACEapp.getEapp(button);
		// The cast and unboxing need "copies" to hold an Integer; a null value would throw
		// NullPointerException here.
		eapp.setData("copies", (Integer) eapp.getData("copies") + 1);
		// The button serves as the dialog for onWelcome, which finds the same E-App from it and
		// shows the new count.
		onWelcome(button, notification, data);
	}

	public void onProblem(CATDialog link, CATNotification notification, Object data)
	{
		CATJWACEapp eapp = CATJWACEapp.getEapp(link);
		// The reason must be stored before the error page starts so onExplain can read it under
		// the same page name and key.
		eapp.setErrorPageData("SampleError", "reason", "The printer is out of paper.");
		eapp.startErrorPage("SampleError", null);
	}

	public void onExplain(CATDialog page, CATNotification notification, Object data)
	{
		reasonLabel.setTitle((String) CATJWACEapp.getEapp(page).getErrorPageData("SampleError", "reason"));
	}

	/** Ends the order with a message. */
	public void onFinish(CATDialog page, CATNotification notification, Object data)
	{
		CATJWACEapp eapp = CATJWACEapp.getEapp(page);
		// The count is joined into the text, so 3 copies gives "Ordered 3 copies".
		eapp.setData("OutputParameter", CATJWACHelper.buildMessageOutput("Sample order", "Ordered " + eapp.getData("copies") + " copies", 1));
	}
}
