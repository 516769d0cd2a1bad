/*
 * Acts as the controller object of the test E-Apps. Each callback appends "method dialogName" to
 * calls, so tests can assert the order in which the runtime fires them. Two public fields let a
 * test steer the runtime: cancelNext vetoes page changes, and output becomes the session's
 * OutputParameter on Finish.
 */
package com.lanvebex.catjwebapplicationcomposer;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACEapp;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACPage;

import java.util.ArrayList;
import java.util.List;

/** Controller of the test E-Apps: logs each call as "method source", and does what the test asks. */
public class TestController
{
	/**
	 * Tests expect the runtime to set this to the page's "name" label, and compare the two by
	 * identity.
	 */
	public CATLabel nameLabel;
	public CATButton pressButton;
	public final List<String> calls = new ArrayList<>();
	public boolean cancelNext;
	public Object output;

	private void log(String method, CATDialog source)
	{
		calls.add(method + " " + source.getName());
	}

	public void onShow(CATDialog source, CATNotification notification, Object data) { log("onShow", source); }

	public void onHide(CATDialog source, CATNotification notification, Object data) { log("onHide", source); }

	public void onPress(CATDialog source, CATNotification notification, Object data) { log("onPress", source); }

	public void onAct(CATDialog source, CATNotification notification, Object data) { log("onAct", source); }

	public void onApply(CATDialog source, CATNotification notification, Object data) { log("onApply", source); }

	public void onOK(CATDialog source, CATNotification notification, Object data) { log("onOK", source); }

	/**
	 * The flag is passed to the page on every Next, so resetting cancelNext to false lets a later
	 * Next go through. The cast assumes the source is a page.
	 */
	public void onNext(CATDialog source, CATNotification notification, Object data)
	{
		log("onNext", source);
		((CATJWACPage) source).cancelChangePageOperation(cancelNext);
	}

	public void onFinish(CATDialog source, CATNotification notification, Object data)
	{
		log("onFinish", source);
		// Whatever the test left in output, even null, is written under OutputParameter, the key
		// that decides what happens after Finish.
		CATJWACEapp.getEapp(source).setData("OutputParameter", output);
	}
}
