/*
 * Runs a multi-page dialog flow and routes each page's navigation notifications to
 * handlePageEvent, which calls the controller method the page names for that notification, then
 * hides, shows or stacks pages. Pages must be added before start, which initialises each one with
 * the eapp controller and shows the first. Visited pages are kept as a stack, so Previous returns
 * to the page shown before. OK, Cancel, Finish, or going back past the first page asks the eapp to
 * unstack the whole process. On Finish, an "OutputParameter" session value, either a String or a
 * String array, picks a follow-up action: a message box, a stacked command, a stacked EApp, or a
 * hookup notification.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CATJWACProcess implements CATJWACIDataProvider {

	private CATJWACEapp _eapp;
	private String _type;
	private String _name;
	private boolean _isMain;
	private CATJWACPage _currentPage;
	/**
	 * Pages in the order they were added; start shows element 0.
	 */
	private Vector _listOfPage = new Vector();

	/**
	 * Stack of pages shown so far, whose last element is the current page; a page shown twice
	 * appears twice.
	 */
	private Vector _pagePath = new Vector();
	private String _ctrlName;


	/**
	 * Backing store for getData/setData; as a Hashtable it throws NullPointerException for a null
	 * id or value.
	 */
	private Hashtable _processData = new Hashtable();

	public CATJWACProcess(CATJWACEapp eapp, String ctrlName, String name, String type, boolean isMain) {
		super();
		_ctrlName=ctrlName;
		_eapp = eapp;
		_name = name;
		_type = type;
		_isMain = isMain;
	}

	public String getProcessType(){
		return _type;
	}

	public void addPage(CATJWACPage page) {
		if (page != null)
			_listOfPage.addElement(page);
		setCallbacksForPage(page);
	}

	public void start() {
		// Resetting the path makes a restarted process begin with no history.
		_pagePath = new Vector();
		for (Enumeration en = _listOfPage.elements(); en != null && en.hasMoreElements();)
			((CATJWACPage) en.nextElement()).init(_eapp.getController());

		if (_listOfPage.size() > 0) 
			stackPage((CATJWACPage) _listOfPage.elementAt(0));

	}

	public void stop() {
		for (Enumeration en = _listOfPage.elements(); en != null && en.hasMoreElements();)
			((CATJWACPage) en.nextElement()).dispose();
	}

	public String getName() {
		return _name;
	}

	public boolean isMain() {
		return _isMain;
	}

	public CATJWACPage getCurrentPage() {
		return _currentPage;
	}

	/**
	 * All six notifications share one handler, which tells them apart by comparing notifications.
	 */
	private void setCallbacksForPage(CATJWACPage page) {
		page.addCallback(page.getApplyNotification(),this,"handlePageEvent",null);
		page.addCallback(page.getCancelNotification(),this,"handlePageEvent",null);
		page.addCallback(page.getOKNotification(),this,"handlePageEvent",null);
		page.addCallback(page.getPreviousNotification(),this,"handlePageEvent",null);
		page.addCallback(page.getNextNotification(),this,"handlePageEvent",null);
		page.addCallback(page.getFinishNotification(), this, "handlePageEvent", null);
	}

	public void handlePageEvent(CATDialog dialog, CATNotification notification, Object data) 
	{
		// Events from any page other than the current one are ignored, so a hidden page cannot
		// move the flow.
		if (_currentPage == null)
			return;
		if (_currentPage != dialog) 
			return;

		String callback = _currentPage.getMethodNameOnNotification(notification);
		CATJWACPage page = (CATJWACPage) dialog;

		// Notifications are matched by their string form, not by identity.
		if (notification.toString().equals(page.getOKNotification().toString())) onOK(page,callback);
		else if (notification.toString().equals(page.getCancelNotification().toString())) onCANCEL(page,callback);
		else if (notification.toString().equals(page.getNextNotification().toString())) onNEXT(page,callback);
		else if (notification.toString().equals(page.getPreviousNotification().toString())) onPREVIOUS(page,callback);
		else if (notification.toString().equals(page.getApplyNotification().toString())) onAPPLY(page,callback);
		else if (notification.toString().equals(page.getFinishNotification().toString())) onFINISH(page,callback);
	}



	/**
	 * Looks up a public controller method with the signature (CATDialog, CATNotification, Object)
	 * and calls it with the current page, a new "CATJWACEAppEvent" notification and null.
	 * Exceptions are printed and swallowed, so a missing or failing handler does not stop
	 * navigation.
	 */
	private void executeMethod(String callback)
	{
		if (callback == null) return;
		if (callback.equals("")) return;

		Class [] classes = new Class[3];
		try{
			classes[0] = Class.forName("com.lanvebex.catjdialog.CATDialog");
			classes[1] =	Class.forName("com.lanvebex.catjdialog.CATNotification");
			classes[2] = Class.forName("java.lang.Object");
		}catch (Throwable t) {t.printStackTrace();}

		try{

			Method fctToCall = _eapp.getController().getClass().getMethod(callback,classes);
			if (fctToCall != null)
			{
				Object [] objects = new Object[3];
				objects[0] = _currentPage;
				objects[1] = new CATNotification("CATJWACEAppEvent");
				objects[2] = null;
				fctToCall.invoke(_eapp.getController(),objects);
			}
		}catch(NoSuchMethodException e){e.printStackTrace();}
		catch(IllegalAccessException e){e.printStackTrace();}
		catch(InvocationTargetException e){e.printStackTrace();}

	}


	private void onOK(CATJWACPage page,String callback) {
		executeMethod(callback);

		// The callback may veto the move through changePageOperationAllowed; if it does, the flag
		// is reset and the page stays shown.
		if (getCurrentPage() != null && getCurrentPage().changePageOperationAllowed()==true)
		{	hidePage(page);
		_eapp.unstackProcess();
		}
		else if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);

	}

	private void onNEXT(CATJWACPage page, String callback) {

		executeMethod(callback);

		if (getCurrentPage() != null && getCurrentPage().changePageOperationAllowed()==true) {

			hidePage(page);
			stackPage(page.getNextPage());
		}
		else if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);
	}

	private void onAPPLY(CATJWACPage page, String callback) {
		executeMethod(callback);
	}

	private void onPREVIOUS(CATJWACPage page, String callback) {

		executeMethod(callback);

		if (getCurrentPage() != null && getCurrentPage().changePageOperationAllowed()==true)
		{	hidePage(page);
		goToPreviousPage();
		}else if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);
	}

	private void onCANCEL(CATJWACPage page, String callback) {
		executeMethod(callback);

		// Unlike OK, Next and Previous, Cancel hides the page before it checks the veto.
		hidePage(page);

		if (getCurrentPage() != null && getCurrentPage().changePageOperationAllowed()==true)
			_eapp.unstackProcess();
		else if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);

	}


	private void onFINISH(CATJWACPage page, String callback) {
		// Le process de saisie est terminé, 
		// il est nécessaire d'effectuer le traitement de retour en tenant compte
		// du paramètre "OutputParameter" stocké dans la session.

		executeMethod(callback);

		String outputResult = "OutputParameter";
		String actionValue = null;
		String paramValue = null;
		String outputResultValue ="";

		String [] params = null;
		String [] paramValues = null;
		Object res = null;

 		CATSession session = _eapp.getContainer().getSession ();

		// Any earlier multi-selection input is cleared from the session before a new one can be
		// set.
		session.removeProperty (CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY);

		res = session.getProperty(outputResult);
		// The output is removed as soon as it is read, so each value is handled by only one
		// Finish.
		session.removeProperty (outputResult);

		if (getCurrentPage() != null && getCurrentPage().changePageOperationAllowed()==true) {
			hidePage(page);
			_eapp.unstackProcess();
		} else if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);
		
		if (res != null) {

			if  (res instanceof String) {

				outputResultValue = (String) res;

				// For "action=DISPLAY_MESSAGE&param=title=T&text=X&sev=2" the action is
				// "DISPLAY_MESSAGE" and the param is "title=T&text=X&sev=2".
				actionValue = getActionFromOutput(outputResultValue );
				paramValue = getParamFromOutput(outputResultValue);

			}else if (res instanceof String[]) {

				// In array form, element 0 carries the action and the command, and the rest are
				// copied into paramValues.
				params = (String[]) res;
				// For "action=STACK_COMMAND&command=Foo" the action is "STACK_COMMAND", and
				// "command" is later read from the same string as "Foo".
				actionValue = getActionFromOutput(params[0]);

				paramValues = new String[params.length-1];
				
				for (int ii = 1; ii < params.length; ii++) {
					paramValues[ii-1] = params[ii];
				}
			}


			if (actionValue != null)
			{
 				CATDocumentManager  docManager = CATDocumentManager.getDocumentManager(_currentPage);

				if (actionValue.equals("DISPLAY_MESSAGE")) {

					String title = getStringArgFromParam("title", paramValue);
					String text = getStringArgFromParam("text", paramValue);
					// The severity is 0 when "sev" is absent or not a number.
					int sev = getIntArgFromParam("sev", paramValue);
					docManager.MessageBox(title, text, sev);

				} else if (actionValue.equals("STACK_COMMAND"))
				{
					String command = null;
					String doc = null;
					
					if (res instanceof String[]) {

						command = getStringArgFromParam("command",params[0]);
				
						if (paramValues.length >= 1) {
							doc = paramValues[0];
						}
						
						// The values are joined with '&', so ["a","b","c"] becomes the document
						// "a&b&c".
						for (int ii = 1; ii < paramValues.length; ii++) {
							doc	= doc + "&" + paramValues[ii]; 
						}

					}else
					{
						command = getStringArgFromParam("command", paramValue);
						doc = getStringArgFromParam("doc", paramValue);
					}
					docManager.stack(command, doc);

				}else if (actionValue.equals("STACK_EAPP_COMMAND")) 
				{

					String eApp = "EApp";
					String propertyValues = null;
				
					if (res instanceof String[]) {
					
						// The array goes into the session, and only the property name is passed in
						// the stack string, after the command and '&'.
						session.setProperty (CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY, paramValues);
						String command	= getStringArgFromParam("command", params[0]);
						propertyValues = command+"&" + CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY;
					}else {
						String command	= getStringArgFromParam("command", paramValue);
						String doc = getStringArgFromParam("doc", paramValue);
						propertyValues = command+"&"+doc;
					}
					docManager.stack(eApp, propertyValues);

				} else if (actionValue.equals("SEND_NOTIF_HOOKUP")) {

						String notifClass = getStringArgFromParam("notifClass", paramValue);
						String object = getStringArgFromParam("object", paramValue);

						try {
							// The notification class is loaded by name and built through its
							// String constructor; it is sent only if it is a
							// CATHookupNotification.
							Class notificationClass = Class.forName(notifClass);
							if (notificationClass != null) {
								Class[] tabClass = {String.class};
								Constructor notificationConstructor = notificationClass.getConstructor(tabClass);
								Object[] tabObject = {object};
								Object o = notificationConstructor.newInstance(tabObject);

								if (o instanceof CATHookupNotification) {

									CATHookup.getHookup(session).sendNotification((CATHookupNotification) o);
								}


							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}
	}
	
	/**
	 * Returns the text before the first '&' with a leading "action=" removed; "view=X&y" gives
	 * "view=X". If there is no '&', or the '&' is the first character, it returns null.
	 */
	private String getActionFromOutput(String outputResultValue) {
		
		String actionValue = null;
		int paramset = outputResultValue.indexOf('&');
		
		if (paramset > 0) {
		
			actionValue = outputResultValue.substring(0,paramset);
			int actionpos = actionValue.indexOf('=');
			if (actionpos > 0) {
			
				String theAction = actionValue.substring(0,actionpos);
				if (theAction.equals("action")) {
					actionValue = actionValue.substring(actionpos+1);
				}

			}

		}
	
		return actionValue;
	
	}
	
	/**
	 * Returns everything after the first '&' with a leading "param=" removed, and any further '&'
	 * are kept.
	 */
	private String getParamFromOutput(String outputResultValue) {
	
		String paramValue = null;
		int paramset = outputResultValue.indexOf('&');
		
		if (paramset > 0) {
		
			paramValue = outputResultValue.substring(paramset+1);
			int actionpos = paramValue.indexOf('=');
			if (actionpos > 0) {
			
				String theParam = paramValue.substring(0,actionpos);
				if (theParam.equals("param")) {
					paramValue = paramValue.substring(actionpos+1);
				}

			}

		}
	
		return paramValue;
	
	}


	/**
	 * Scans '&'-separated "name=value" tokens for the first whose name equals tag; tokens without
	 * '=' are skipped. For "title=T&sev=2" and tag "sev" it returns 2, and it returns 0 if the tag
	 * is missing or the value does not parse.
	 */
	private int getIntArgFromParam(String tag, String parameters)  {
		String ptstring = "";
		int value = 0;

		StringTokenizer stok = new StringTokenizer(parameters,"&");

		while (stok.hasMoreTokens()) {

			ptstring = stok.nextToken();

			int index = ptstring.indexOf('=');

			if (index != -1) {
				String paramName = ptstring.substring(0,index);

				if (paramName.equals(tag)) {
					String paramValue = ptstring.substring(index+1);
					try {

						value = Integer.parseInt(paramValue);
					} catch(NumberFormatException e) {
						System.out.println(e.toString());
					}
					break;
				}
			}
		}
		return value;
	}

	/**
	 * Same scan as getIntArgFromParam, returning the raw value text, which keeps any further '=';
	 * null if the tag is absent.
	 */
	private String getStringArgFromParam(String tag, String parameters) {
		String str = "";
		String value = null;
		StringTokenizer stok = new StringTokenizer(parameters,"&");

		while (stok.hasMoreTokens()) {

			str = stok.nextToken();
			int index = str.indexOf('=');

			if (index != -1) {
				String paramName = str.substring(0,index);

				if (paramName.equals(tag)) {
					value = str.substring(index+1);
					break;
				}
			}
		}
		return value;
	}

	/**
	 * Stacks the first page whose name matches; an unknown name leaves the flow unchanged.
	 */
	public void stackPage(String pageName) {
		CATJWACPage page = null;

		for(Enumeration en = _listOfPage.elements(); page == null && en.hasMoreElements();) {

			page = (CATJWACPage)(en.nextElement());
			if (page.getName().equals(pageName)) {
				stackPage(page);
				break;
			} else
				page = null;
		}


	}

	private void setCurrentPage(CATJWACPage page) {
		// A null page is ignored, so the current page and the display stay as they were.
		if (page != null) {
			_currentPage = page;
			showPage(page);
		}
	}

	public void hidePage(CATJWACPage page) {
		// Hide and show callbacks come from the page's own mapping of notification to method name.
		String callback = page.getMethodNameOnNotification(page.getHideNotification());
		executeMethod(callback);
		if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);
	}

	public void showPage(CATJWACPage page) { 
		_eapp.setContainerContent(page.getName());

		// The title is the eapp's page path followed by this page's title and " -".
		page.setNavigationBarTitle(_eapp.getNlsPagePath()+page.getTitle()+" -");


		String callback = page.getMethodNameOnNotification(page.getShowNotification());
		executeMethod(callback);
		if (getCurrentPage() != null)
			getCurrentPage().cancelChangePageOperation(false);
	}

	public void stackPage(CATJWACPage page) {
		if (page != null) {
			_pagePath.addElement(page);
			setCurrentPage(page);
		}
	}

	/**
	 * Drops the current page and shows the one beneath; with nothing left, the whole process is
	 * unstacked.
	 */
	private void goToPreviousPage() {
		_pagePath.removeElementAt(_pagePath.size() - 1);

		if (_pagePath.size() > 0) 
			setCurrentPage((CATJWACPage) _pagePath.elementAt(_pagePath.size() - 1));
		else
			_eapp.unstackProcess();
	}

	/**
	 * Same name lookup as stackPage, returning the first match or null.
	 */
	public CATJWACPage getPage(String pageName){
		for (Enumeration enume = _listOfPage.elements(); enume.hasMoreElements(); ) {
			CATJWACPage page = (CATJWACPage) enume.nextElement();
			if (page.getName().equals(pageName))
				return page;
		}

		return null;
	}

	//
	// Data Provider
	//
	public Object getData(String id){
		// Returns null for an unknown id, the same as for a missing key.
		if (_processData.containsKey(id))
			return _processData.get(id);
		return null;
	}
	public void setData(String id, Object data){
		_processData.put(id,data);
	}
}
