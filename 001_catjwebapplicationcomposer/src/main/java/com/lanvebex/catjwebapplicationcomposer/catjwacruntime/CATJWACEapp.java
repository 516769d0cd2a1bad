/*
 * Loads an E-App definition from an XMLCtrl resource and runs it as a stack of processes whose
 * pages share one card container. When the command's document changes, onDocumentChanged resets
 * all state, splits the '&'-separated input parameters off the document name, builds an XSD search
 * path and parses the XMLCtrl file. getChildForNode then walks that file recursively, creating the
 * controller, processes and pages and writing parameters and constants into the session. The first
 * process marked main is started. stackProcess and unstackProcess push and pop processes on
 * _processStack, with _currentProcess tracking the top, and getData looks a key up on the current
 * page, then the current process, then the session.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATCardContainer;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.pprgenericws.pprreplica.Replica;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class describing an E-Application.
 * @see CATJWACProcess
 * @see CATJWACPage
 */
public class CATJWACEapp
  extends CATUserDialog
  implements CATJWACIDataProvider
{

  /**
   * Resource name with parameters and any path after the first '/' removed; used as the
   * message-catalog key and passed to every process and page.
   */
  private String _ctrlName;
  public CATCardContainer  _container;
  private Object _controller;
  /**
   * Every process declared in the XMLCtrl file, in document order; _processStack holds the started
   * processes, with the active one last.
   */
  private Vector _listOfProcess;
  private Vector _processStack;
  private CATJWACPage _currentPage;
  private CATJWACProcess _currentProcess;
  /**
   * Tokens after the first '&' of the document name; reset to an empty array on each document
   * change, so the InputParameter branches can test its length.
   */
  private String []_inputParameter = null;
  private String  _outputParameter = "";
  
  /**
   * Session property key under which the E-App is stored.
   */
  public static String CATJWACEAPP_PROPERTY = "CATJWACEappController";

  /**
   * Session property key holding the input parameters for multi-selection.
   */
  public static String WACINPUTFORMULTISEL_PROPERTY = "WACInputForMultisel";
  public static String WACOUTPUTFORMULTISEL_PROPERTY = "WACOutputForMultisel";
  /**
   * Rebuilt on each document change and handed to CATJWACReplicaFactory.
   */
  private String _xsdLocationPath = "";
  
  public CATJWACEapp()
  {
	super();
  }

  public CATJWACEapp(CATDialog caller, String name, String dialogName)
  {
	super( caller, name, dialogName );
  }

  public CATJWACEapp(CATDialog caller, String name)
  {
	super( caller, name, "EappContainer" );	
  }

  /**
   * Registers onDocumentChanged with the document command so the E-App is rebuilt whenever the
   * command's document changes; with no command, no rebuild is wired.
   */
  public void onCreate(CATDialog caller, CATNotification notif, Object hint)
  {
	CATDialog command = CATDocumentManager.getCommand(this);
	if(command != null) 
	  command.addCallback(command.getDocumentChangedNotification(), this, "onDocumentChanged", null);
  }

  public Object getController()
  {
	return _controller;
  }
	
  public CATDialog getContainer()
  {
	return _container;
  }
	
  public void setContainerContent(String cardName)
  {
	_container.setCurrentCard(cardName);
  }
	
  public void onDocumentChanged( CATDialog caller,CATNotification notif,Object hint)
  {
	  
	CATSession caSession = caller.getSession();
	// Publishes this E-App under CATJWACEAPP_PROPERTY so other dialogs in the session can reach
	// it.
	caSession.setProperty( CATJWACEAPP_PROPERTY, this );

    _processStack = new Vector();
    _listOfProcess = new Vector();
    _inputParameter = new String[0];
    // Destroys the previous document's page dialogs so the container starts empty before the new
    // definition is loaded.
    Enumeration children = _container.getChildren();
    if (children != null)
	{
		while(children.hasMoreElements())
		  ((CATDialog) children.nextElement()).requestDestruction();
	}

    // Without a document manager the method stops after the reset, leaving no process started.
    if(CATDocumentManager.getDocumentManager(this) == null)
	  return;

	String resourceName = CATDocumentManager.getDocument(this);
	CATDocumentManager.getCommandName(this);

    if(null == resourceName){
    	System.out.println("XMLCtrlFilename = null");
    	return;
    }
    // Parameters following '&' are the E-App input parameters
	int index = resourceName.indexOf('&');
	if(-1 != index)
	{
	  String substring = resourceName.substring(index+1);
	  StringTokenizer tokenizer = new StringTokenizer(substring, "&");
	  int paramCount=0;
	  while (tokenizer.hasMoreTokens()) 
	  {
	    tokenizer.nextToken();
		paramCount++;
	  }
	  // For "App&WACInputForMultisel" the single token equals the key, so the inputs are read from
	  // that session property; otherwise "App&a&b" gives {"a", "b"}. StringTokenizer skips empty
	  // tokens, so "App&a&&b" also gives two entries.
	  if ((paramCount == 1) && (substring.equals(WACINPUTFORMULTISEL_PROPERTY)))
	  {
		  // If the multi-selection property is absent, _inputParameter stays the empty array.
		  if (caSession != null && caSession.getProperty(WACINPUTFORMULTISEL_PROPERTY) != null)
		  {
		  _inputParameter = (String[])caSession.getProperty(WACINPUTFORMULTISEL_PROPERTY);
		  }
	  }
	  else
	  {
		  _inputParameter = new String[paramCount]; 
		  tokenizer = new StringTokenizer(substring, "&");
		  int counter = 0;
		  while (tokenizer.hasMoreTokens()) {
			String token=tokenizer.nextToken();
			_inputParameter[counter] = token;
			counter++;
		  }
	  }
	  resourceName = resourceName.substring(0, index);
	}

  	String installPath = caSession.getEnv().getValue("CATInstallPath","");
	System.out.println(installPath);
	StringTokenizer stringTok = new StringTokenizer(installPath, File.pathSeparator);
	_xsdLocationPath = "";
	
	while (stringTok.hasMoreTokens()) {
		   installPath = stringTok.nextToken();
		   // Each entry of CATInstallPath prepends two directories, so later entries come first;
		   // entries A and B on Unix give
		   // "B/resources/xsd/ModelerObject:B/resources/xsd/:A/resources/xsd/ModelerObject:A/resources/xsd/:".
		   _xsdLocationPath = installPath + File.separator + "resources" + File.separator + "xsd" + File.separator + File.pathSeparator + _xsdLocationPath;
	       _xsdLocationPath = installPath + File.separator + "resources" + File.separator + "xsd" + File.separator + "ModelerObject" + File.pathSeparator + _xsdLocationPath;
	}
	CATJWACReplicaFactory.setXSDLocationPath(_xsdLocationPath);
       		
	index = resourceName.indexOf("/");
	// Cuts only when '/' is past the first character, so a leading '/' does not leave an empty
	// name.
	if(index > 0) 
	  resourceName = resourceName.substring(0, index);

	_ctrlName = resourceName;
	
	// For "MyApp" this is "/resources/dialog/MyApp.XMLCtrl", which also serves as the message
	// catalog.
	String xmlCtrlFilename = "/resources/dialog/" + resourceName + ".XMLCtrl";
	setMessageCatalog(xmlCtrlFilename);

	CATXMLNode ctrlNode = null;
	// The reader is closed by try-with-resources; an IOException goes to startErrorPage with no
	// page name, which shows an error box carrying the exception message.
	try (Reader input = CATDocumentManager.getDocumentManager(_container).getResource(xmlCtrlFilename)) {
		ctrlNode = CATXMLNode.createNode(input);
	} catch (IOException ex) {
		System.out.println(ex.toString());
		startErrorPage(null, ex);
		return ;
	}

    if( null != ctrlNode )
    {
      // Builds _listOfProcess from the whole tree first, then starts only the first main process;
      // if none is marked main, nothing is started.
      getChildForNode(ctrlNode);
      Enumeration processes = _listOfProcess.elements();
      while (processes.hasMoreElements())
      {
        CATJWACProcess process = (CATJWACProcess) processes.nextElement();
        if (process.isMain())
        {
          stackProcess(process);

          break;
        }
      }
    }
  }
  
  /**
   * Returns the content of the first "Value" child: its first child element serialized, or else
   * its text; returns "" when there is no "Value" child.
   */
  private String getConstantValue(CATXMLNode node) {
	Enumeration children = node.getChildren();
	String value="";
	while (children.hasMoreElements()) {
		CATXMLNode nodeChild = (CATXMLNode) children.nextElement();
		System.out.println("The tag of inner child:" + nodeChild.getTag());
		if (nodeChild.getTag().equals("Value"))
		{
		  if (nodeChild.getFirstChild() != null)
		  {
		    value = nodeChild.getFirstChild().toString(true, "");
		  }
		  else
		  {
		  	value = nodeChild.getFirstContent();
		  }
		  break;
		}
	}
	return value;
  }
    
  /**
   * Handles this node by its tag and then recurses depth-first into its children in document
   * order. Sheet relies on the most recent Process, and WidgetMap, Behavior and ActionClick on the
   * most recent Sheet, so the file must declare them in that nesting order.
   */
  private void getChildForNode(CATXMLNode node)
  {
    Enumeration children;
    String tag = node.getTag();
   
    String name = "";

	if (tag.equals("E-App"))
	{
      String controller = node.getAttr("controller", "");
	  try
	  {
	    // The controller needs a public no-argument constructor; on a reflection failure the trace
	    // is printed and _controller keeps its previous value.
	    _controller = Class.forName(controller).newInstance();
	  }
	  catch (IllegalAccessException e)
	  {
	    e.printStackTrace();
	  }
	  catch (ClassNotFoundException e)
	  {
	    e.printStackTrace();
	  }
	  catch (InstantiationException e)
	  {
	    e.printStackTrace();
	  }
	}
	else if (tag.equals("Process"))
	{
      name = node.getAttr("name", "");
      String type = node.getAttr("type", "");
      // Any value of "main" other than "false", e.g. "yes", marks the process as main.
      if (node.getAttr("main", "false").equals("false"))
      {
        _currentProcess = new CATJWACProcess (this, _ctrlName, name, type, false);
      }
	  else
	  {
	    _currentProcess = new CATJWACProcess (this, _ctrlName, name, type, true);
	  }
	  if (_currentProcess != null) _listOfProcess.addElement(_currentProcess);
    }
    else if (tag.equals("WidgetMap"))
    {
      String fieldName = node.getAttr("fieldName", "");
      String attribute = node.getAttr("attribute", "");
      _currentPage.addWidgetMap(attribute, fieldName);
    }
    else if (tag.equals("Behavior"))
    {
      String methodName = node.getAttr("methodName", "");
      String eventName = node.getAttr("name", "");
      _currentPage.addEventMap(eventName, methodName);
    }
    else if (tag.equals("Sheet"))
    {
      String page = node.getAttr("layout", "");
      String nextPage = node.getAttr("nextPage", null);
      String style = node.getAttr("style", "0");
      // Processes of type "error" get CATJWACErrorPage pages; all others get plain CATJWACPage
      // pages.
      if(_currentProcess.getProcessType().equals("error")){
    	  _currentPage = new CATJWACErrorPage(_container, page, _ctrlName, _currentProcess);
      }
      else
    	  _currentPage = new CATJWACPage(_container, page, _ctrlName, _currentProcess);
      _currentPage.setMainFrame(page);
      _currentPage.setNextPage(nextPage);
      _currentPage.setStyle(style);

	  // For each notification N of the page, an attribute "onN" names its behavior; an error
	  // page's "Finish" is read from "onFinish".
	  String[] notifications = _currentPage.getNotifications();
	  for (int i = 0; i < notifications.length; i++)
	  {
		String on = "on" + notifications[i];
		String behavior = node.getAttr(on, null);
		if (behavior != null) _currentPage.addPageEventBehavior(behavior, notifications[i]);
	  }

      _currentProcess.addPage(_currentPage);
    }
    else if (tag.equals("ActionClick"))
    {
      String idName = node.getAttr("name", null);
      String behavior = node.getAttr("behavior", null);
      if (behavior != null && idName != null) _currentPage.addActionClick(idName, behavior);
    }
	else if (tag.equals("InputParameter"))
	{
	  name = node.getAttr("name", "");
	  System.out.println("InputParameter for :" + name);
	  String type = node.getAttr("type", "");
	  System.out.println("InputParameter[0] value :" + (_inputParameter.length > 0 ? _inputParameter[0] : ""));
	  // String[] and PortalUID[] need at least one input, String and PortalUID exactly one; any
	  // other combination stores "". With type "java.lang.String" and two inputs, "" is stored.
	  if ((type.endsWith("String[]")) && (_inputParameter.length >= 1))
	  {
		_container.getSession().setProperty(name, _inputParameter);
	  }
	  else if ((type.endsWith("String")) && (_inputParameter.length == 1))
	  {
		_container.getSession().setProperty(name, _inputParameter[0]);
	  }
	  else if ((type.endsWith("PortalUID[]")) && (_inputParameter.length >= 1))
	  {
		if (_inputParameter.length >= 1)
		{
		  PortalUID[] returnTable = new PortalUID[_inputParameter.length];
		  for(int i=0; i<_inputParameter.length; i++)
		  {
			// Each input token becomes one PortalUID, keeping the input order.
			PortalUID portalUID = PortalUID.getPortalUID(_inputParameter[i]);
			returnTable[i] = portalUID;
		  }
		  _container.getSession().setProperty(name, returnTable);  
		}
	  }
	  else if ((type.endsWith("PortalUID")) && (_inputParameter.length == 1))
	  {
		_container.getSession().setProperty(name, PortalUID.getPortalUID(_inputParameter[0]));
	  }
	  else
	  {
		_container.getSession().setProperty(name, "");
	  }
	}
	else if (tag.equals("OutputParameter"))
	{
	  name = node.getAttr("name", "");
	  System.out.println("OutputParameter for :" + name);
	  String type = node.getAttr("type", "");
	  System.out.println("outputParameter value :" + _outputParameter);
	  // A type ending in "String" receives _outputParameter; a type ending in "String[]" receives
	  // a new one-element array whose entry is null.
	  if ((type.endsWith("String")))
	  {
		_container.getSession().setProperty(name, _outputParameter);
	  }
 	  else if (type.endsWith("String[]"))
	  {
		String returnParameter[]=new String[1];
		_container.getSession().setProperty(name, returnParameter);
	  }
	  else
	  {
		_container.getSession().setProperty(name, "");
	  }
	}
	else if (tag.equals("SessionData"))
	{
	  name = node.getAttr("name", "");
	  System.out.println("Session data for :" + name);
	  String type = node.getAttr("type", "");
	  String value = getConstantValue(node);
	  System.out.println("Session data value :" + value);
	  // The wrappers parse the constant: a non-numeric value makes new Integer or new Float throw
	  // NumberFormatException, which is not caught here; new Boolean yields true only for "true",
	  // ignoring case.
	  if (type.equals("int"))
	  {
			_container.getSession().setProperty(name, new Integer(value));    	  
	  }
	  else if (type.equals("float"))
	  {
			_container.getSession().setProperty(name, new Float(value));    	  
	  }
	  else if (type.equals("boolean"))
	  {
			_container.getSession().setProperty(name, new Boolean(value));    	  
	  }
      else if (type.endsWith("String"))
      {
          _container.getSession().setProperty(name, value);
      }
	  else if (type.equals("Replica"))
	  {
		  if (value != null)
		  {
	        // The constant is the type-definition string for the Replica; if the factory returns
	        // null, nothing is stored under the name.
	        Replica returnedReplica = CATJWACReplicaFactory.getReplicaForTypeDefString(value);
	        if (returnedReplica!= null)
	        {
	    	  _container.getSession().setProperty(name, returnedReplica);
	    	  System.out.println("SessionData Stored, Replica value is :\n" + returnedReplica.getXml(true));
	        }
		  }
	  }
	  else
	  {
	    _container.getSession().setProperty(name, "");
	  }
	}
	children = node.getChildren();
	while (children.hasMoreElements())
	{
		getChildForNode((CATXMLNode) children.nextElement());
    }
  }
 
  /**
   * Hides the current process's current page before stacking the new layout within the same
   * process.
   */
  public void stackPage(String layout)
  {
    _currentProcess.hidePage(_currentProcess.getCurrentPage());
    _currentProcess.stackPage(layout);
  }
  
  /**
   * Requires a non-empty stack. Stops the top process; if others remain, it is removed and the
   * previous process's current page is shown again; if it was the only one, the whole E-App
   * document is unstacked and the stopped process stays on the stack.
   */
  public void unstackProcess()
  {
    CATJWACProcess currentProcess = (CATJWACProcess) _processStack.elementAt(_processStack.size() - 1);
    currentProcess.stop();

    if (_processStack.size() > 1)
    {
      _processStack.removeElement(currentProcess);
      CATJWACProcess previousProcess = (CATJWACProcess) _processStack.elementAt(_processStack.size() - 1);
      previousProcess.showPage(previousProcess.getCurrentPage());
      _currentProcess = previousProcess;
    }
    else
    {
	  CATDocumentManager.getDocumentManager(_container).unstack();
	}
  }
  
  /**
   * _currentProcess is set before start, so getData and getCurrentPage already refer to the new
   * process while it starts.
   */
  private void stackProcess(CATJWACProcess process)
  {
    _processStack.addElement(process);
    _currentProcess = process;
    process.start();
  }

  /**
   * Starts the first declared process with this name; an unknown name does nothing.
   */
  public void stackProcess(String processName)
  {
    Enumeration processes = _listOfProcess.elements();
    while (processes.hasMoreElements())
    {
      CATJWACProcess process = (CATJWACProcess) processes.nextElement();
      if (process.getName().equals(processName))
      {
        stackProcess(process);
        break;
      }
    }
  }

  /**
   * A stack holding Main then Edit gives "- Main -Edit -".
   */
  public String getPagePath()
  {
    String path = "- ";
    for (int i = 0; i < _processStack.size(); i++)
    {
      CATJWACProcess process = (CATJWACProcess) _processStack.elementAt(i);
      path += process.getName() + " -";
    }
    return path;
  }
  
  /**
   * Reads "<process>.Title" from the catalog of _ctrlName, through the current page's session, so
   * a current process with a current page is needed; only a null lookup falls back to the raw
   * name.
   */
  public String getNlsPagePath()
  {
    String path = "- ";
    for (int i = 0; i < _processStack.size(); i++)
    {
      CATJWACProcess process = (CATJWACProcess) _processStack.elementAt(i);
      
      String nlsName = _currentProcess.getCurrentPage().getSession().getMessageCatalog().get( _ctrlName, process.getName()+".Title");
      if(nlsName == null)
        nlsName = process.getName();
      path += nlsName + " -";
    }
    return path;
  }

  /**
   * Walks up the parent chain from dialog; returns null when no ancestor, including dialog itself,
   * is an E-App.
   */
  public static CATJWACEapp getEapp(CATDialog dialog)
  {
    if (dialog == null) return null;
    
    while( !(dialog instanceof CATJWACEapp) )
    {
      dialog = dialog.getParent();
      if(dialog == null)
        return null;
    }

    return (CATJWACEapp) dialog;	
  }
 
  private CATJWACProcess getCurrentProcess()
  {
    return _currentProcess;
  }
  
  public CATJWACPage getCurrentPage()
  {
    if (getCurrentProcess() != null)
    {
      return getCurrentProcess().getCurrentPage();
    }
    else
    {
      return null;
    }
  }
 
  /**
   * With a page name, stacks the process that owns that page, or shows an error box if no process
   * declares it; without a name, ex must be non-null because its message fills the error box.
   */
  public void startErrorPage(String pageName, Exception ex){
	  if(pageName != null && !pageName.equals("")){
		  CATJWACPage page = getPage(pageName);
		  if (page != null)
		  {
			  CATJWACProcess process = page.getProcess();
			  if (process != null)
			  {
				  stackProcess(process);
			  }
		  }
		  else
		  {
			  CATError error = new CATError("E-Application failure", "Enable to load custom ErrorPage");
			  CATDocumentManager.getDocumentManager(this).errorBox(error, "", 2);
		  }
	  }
	  else
	  {
		  CATError error = new CATError("E-Application failure", ex.getMessage());
		  CATDocumentManager.getDocumentManager(this).errorBox(error, "", 2);
	  }
  }
  
  /**
   * Silently ignored when no process declares the named page.
   */
  public void setErrorPageData(String pageName, String key, Object data){
	  CATJWACPage page = getPage(pageName);
	  if(page != null){
		page.setData(key, data);
	  }
  }
  
  public Object getErrorPageData(String pageName, String key){
	  CATJWACPage page = getPage(pageName);
	  if(page != null){
		return page.getData(key);
	  }
	return null;
  }
  
	/**
	 * Lookup order is current page, then current process, then session; null at one level falls
	 * through to the next.
	 */
	@Override
	public Object getData(String key)
	{
		Object data = null;
		if (_currentProcess != null)
		{
			CATJWACPage currentPage = _currentProcess.getCurrentPage();
			if (currentPage!= null)
			{
				data = currentPage.getData(key);
			}
			if (data != null) {
				return data;
			}
			data = _currentProcess.getData(key);
			if (data != null) {
				return data;
			}
		}
		CATSession session = getSession();
		if (session != null)
		{
			data = session.getProperty(key);
		}
		return data;
	}
	
	/**
	 * Writes only to the session, so a page or process value with the same key still takes
	 * precedence in getData.
	 */
	@Override
	public void setData(String key, Object data)	{
		CATSession session = getSession();
		if (session != null)
		{
			session.setProperty(key, data);
		}
	}
	
	/**
	 * Searches processes in declaration order and returns the first page with this name.
	 */
	public CATJWACPage getPage(String name){
		Enumeration processes = _listOfProcess.elements();
		while(processes.hasMoreElements()){
			CATJWACProcess process = (CATJWACProcess) processes.nextElement();
			CATJWACPage catjwacPage = process.getPage(name);
			if(catjwacPage != null){
				return catjwacPage;
			}
		}
	  return null;
	}
}
