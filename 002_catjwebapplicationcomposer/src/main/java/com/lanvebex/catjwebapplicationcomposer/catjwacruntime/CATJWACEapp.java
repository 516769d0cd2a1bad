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
 * This class is used for building Web-based E-Apps.
 */
public class CATJWACEapp extends CATUserDialog implements CATJWACIDataProvider
{
	private String _ctrlName;

	public CATCardContainer _container;
	private Object _controller;

	private Vector _listOfProcess; 	// list of CATJWACProcess (opened or not)
	private Vector _processStack;	// opened CATJWACProcess stack
	private CATJWACPage _currentPage;
	private CATJWACProcess _currentProcess;

	private String[] _inputParameter = null;
	private String _outputParameter = "";

		public static String CATJWACEAPP_PROPERTY = "CATJWACEappController";
		public static String WACINPUTFORMULTISEL_PROPERTY = "WACInputForMultisel";
		public static String WACOUTPUTFORMULTISEL_PROPERTY = "WACOutputForMultisel";

	private String _xsdLocationPath = "";

	/**
	 * Constructs a web-based E-Application
	 */
	public CATJWACEapp()
    {
	}

	/**
	 * Constructs an empty E-Application.
	 *
	 * @param iParent
	 *            parent of the new command
	 * @param iEltName
	 *            name of the new command
	 * @param iType
	 *            type of the new command
	 */
	public CATJWACEapp(CATDialog iParent, String iEltName, String iType)
    {
		super( iParent, iEltName, iType);
	}

	/**
	 * Constructs an E-Application with <code>EappContainer</code> as container that is used to
	 * dynamically display application pages.
	 *
	 * @param iParent
	 *            parent of the new command
	 * @param iEltName
	 *            name of the new command
	 */
	public CATJWACEapp(CATDialog iParent, String iEltName)
    {

		super(iParent, iEltName, "EappContainer");

	}

	/**
	 * Called after E-Application command creation.
	 * Registers <code>onDocumentChanged</code> on the command's document changed notification.
	 *
	 * @param iDialog
	 *            notification source
	 * @param iNotification
	 *            the notification
	 * @param iUsefulData
	 *            the useful data
	 */

	public void onCreate(CATDialog iDialog, CATNotification iNotification,
			Object iUsefulData)
    {
		CATDialog command = CATDocumentManager.getCommand(this);
		if (command != null)
		{
			// Rebuilds the E-App each time the owning command's document changes.
			command.addCallback(command.getDocumentChangedNotification(), this,"onDocumentChanged", null);
		}
	}

	public Object getController()
	{
		return _controller;
	}

	public CATDialog getContainer()
	{
		return _container;
	}

	public void setContainerContent(String iCard)
	{
		_container.setCurrentCard(iCard);
	}

	 //	 Create the XML and dialog objects
	public void onDocumentChanged(CATDialog iDialog,
			CATNotification iNotification, Object iUsefulData)
	{

		CATSession session	= iDialog.getSession();

		// Publishes this E-App in the session so that other code can find the controller.
		session.setProperty(CATJWACEAPP_PROPERTY, this);


		// All runtime state is rebuilt on every document change. The old pages in the container
		// are destroyed before the new XML is parsed.
		_processStack	= new Vector();
		_listOfProcess	= new Vector();
		_inputParameter	= new String[0];

		Enumeration children = _container.getChildren();
		if(!(children == null))
			while(children.hasMoreElements())
				((CATDialog) children.nextElement()) .requestDestruction();

		if (CATDocumentManager.getDocumentManager(this) != null)
		{
			String XMLCtrlFilename	= CATDocumentManager.getDocument(this);
			if (XMLCtrlFilename != null)
			{
				// The document name may carry input parameters after the controller name,
				// separated by '&'. For example "Foo&a&b" gives the inputs {"a", "b"} and the
				// controller name "Foo".
				int pos = XMLCtrlFilename.indexOf('&');
				if (pos != -1)
				{
					String buffer = XMLCtrlFilename.substring(pos + 1);

					StringTokenizer tokenizer = new StringTokenizer(buffer,"&");
					int count = 0;
					while (tokenizer.hasMoreTokens())
					{
						tokenizer.nextToken();
						count++;
					}

					// A single token equal to WACInputForMultisel means the inputs come from the
					// session property of that name, which must hold a String[]. If that property
					// is absent, the inputs stay an empty array.
					if ( (count == 1) && (buffer.equals(WACINPUTFORMULTISEL_PROPERTY)) )
					{
						if(session != null && session.getProperty(WACINPUTFORMULTISEL_PROPERTY) != null)
							_inputParameter= (String[])session.getProperty(WACINPUTFORMULTISEL_PROPERTY);
					}
					else
					{
						// StringTokenizer skips empty segments, so "Foo&&a" yields one parameter,
						// "a".
						_inputParameter = new String[ count ];
						tokenizer = new StringTokenizer(buffer,"&");
						int i = 0;
						while (tokenizer.hasMoreTokens())
						{
							String token = tokenizer.nextToken();
							_inputParameter[ i ] = token;
							i++;
						}
					}

					XMLCtrlFilename = XMLCtrlFilename.substring(0,pos);
				}

				String path = session.getEnv().getValue("CATInstallPath","");
				System.out.println(path);


				_xsdLocationPath = "";
				StringTokenizer pathTokenizer = new StringTokenizer(path,File.pathSeparator);
				while(pathTokenizer.hasMoreTokens())
				{

					String	installPath	= pathTokenizer.nextToken();

					// Each install path entry prepends its xsd and xsd/ModelerObject directories,
					// so later entries are searched first. With entries A and B, the result starts
					// with B's two directories, ends with A's, and has a trailing path separator.
					_xsdLocationPath = installPath + File.separator + "resources" + File.separator + "xsd" + File.separator + File.pathSeparator + _xsdLocationPath;
					_xsdLocationPath = installPath + File.separator + "resources" + File.separator + "xsd" + File.separator + "ModelerObject"+ File.pathSeparator + _xsdLocationPath;

				}

				// This must be set before the controller XML is walked, because SessionData of
				// type Replica is built by the factory during that walk.
				CATJWACReplicaFactory.setXSDLocationPath(_xsdLocationPath);

				// Anything from a '/' onward is dropped from the controller name. A '/' at index 0
				// leaves the name as it is.
				int slashIndex = XMLCtrlFilename.indexOf("/");
				if (slashIndex > 0) {
					String ctrlName = XMLCtrlFilename.substring(0, slashIndex);
					_ctrlName = ctrlName;
					XMLCtrlFilename = ctrlName;
				}
				else
					_ctrlName = XMLCtrlFilename;

				// For example, the controller "Foo" reads "/resources/dialog/Foo.XMLCtrl".
				String catalogCtrlName = "/resources/dialog/" + XMLCtrlFilename + ".XMLCtrl";
				setMessageCatalog(catalogCtrlName);


				CATXMLNode node = null;
				try (Reader reader = CATDocumentManager.getDocumentManager(_container).getResource(catalogCtrlName)) {
					node = CATXMLNode.createNode(reader);

				} catch (IOException e1) {
					System.out.println(e1.toString());
					startErrorPage(null, e1);
					return;
				}

				if(!(node == null))
					getChildForNode(node);

				// Only the first process marked main is started. If there is none, nothing is
				// stacked.
				Enumeration processes = _listOfProcess.elements();

        		while (processes.hasMoreElements())
				{
        			CATJWACProcess process = (CATJWACProcess)processes.nextElement();
        			if (process.isMain())
        			{
        				stackProcess(process);
        				return;
        			}
        		}
			}
			else
			{
				System.out.println("XMLCtrlFilename = null");
			}
		}
	}

	/**
	 * Returns the content of the first "Value" child. An element child is serialized, and "" is
	 * returned when there is no Value child.
	 */
	private String getConstantValue(CATXMLNode node)
	{

		Enumeration children = node.getChildren();

		while(children.hasMoreElements())
		{
			CATXMLNode child = (CATXMLNode)children.nextElement();

			System.out.println("The tag of inner child:" +child.getTag() );

			if(child.getTag().equals("Value"))
			{

				if( child.getFirstChild() != null )
				{
					return child.getFirstChild().toString(true, "");
				}
				else
				{
					return child.getFirstContent();
				}
			}
		}


		return "";

	}

	/**
	 * Walks the XML depth first, each node before its children. Tag order matters: a Sheet
	 * attaches to the last Process seen, and WidgetMap, Behavior and ActionClick attach to the
	 * last Sheet seen. A Sheet before any Process, or a map before any Sheet, has nothing to
	 * attach to.
	 */
	private void getChildForNode(CATXMLNode iNode)
	{
		String	tag = iNode.getTag();

		// get data
		if (tag.equals("E-App"))
		{
        	String eAppController	=   iNode.getAttr("controller", "");

            try {
            	// On these failures the stack trace is printed and the controller keeps its
            	// previous value.
            	_controller = Class.forName(eAppController).newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		else if (tag.equals("Process"))
		{
			String	processName	=	iNode.getAttr("name","");
			String	processType	=	iNode.getAttr("type","");

			// Any value of "main" other than "false" makes the process main.
			if (iNode.getAttr("main","false").equals("false"))
            {
            	_currentProcess	= new CATJWACProcess(this,_ctrlName,processName,processType,false);
            }
           	else
           	{
           		_currentProcess	= new CATJWACProcess(this,_ctrlName,processName,processType,true);
           	}
			if (_currentProcess != null)
				_listOfProcess.addElement(_currentProcess);
		}
		else if (tag.equals("WidgetMap"))
		{
			// get data
			String	fieldName		=	iNode.getAttr("fieldName","");
			String	attribute		=	iNode.getAttr("attribute","");
			_currentPage.addWidgetMap( attribute, fieldName );
		}
		else if (tag.equals("Behavior"))
		{
			String	method		= iNode.getAttr("methodName","");
			String	xmlBehavior	= iNode.getAttr("name","");

			_currentPage.addEventMap(xmlBehavior, method);
		}
		else if (tag.equals("Sheet"))
		{
			String	page	=	iNode.getAttr("layout", "");

			String nextPage		= iNode.getAttr("nextPage", null);
			String style		= iNode.getAttr("style", "0");

			// A process of type "error" gets error pages instead of normal pages.
			if (_currentProcess.getProcessType().equals("error")) {
				_currentPage = new CATJWACErrorPage(_container, page, _ctrlName, _currentProcess);
			}
			else {
				_currentPage = new CATJWACPage(_container, page, _ctrlName, _currentProcess);
			}

			_currentPage.setMainFrame(page);
			_currentPage.setNextPage(nextPage);
			_currentPage.setStyle(style);

			String[] notifications = _currentPage.getNotifications();
			// For each page notification N, an "onN" attribute on the Sheet names the behavior to
			// run.
			for (int i=0; i<notifications.length; i++) {
				String behavior = iNode.getAttr("on" + notifications[i], null);
				if (behavior != null) {
					_currentPage.addPageEventBehavior(behavior, notifications[i]);
				}
			}

			_currentProcess.addPage(_currentPage);



		}
		else if (tag.equals("ActionClick"))
		{
			String	action = iNode.getAttr("name", null);
			String	behavior = iNode.getAttr("behavior", null);

			if  (behavior != null && action != null) {
				_currentPage.addActionClick(action, behavior);
			}
		}
		else if (tag.equals("InputParameter"))
		{
			String parameterName = iNode.getAttr("name", "");
			System.out.println("InputParameter for :" +parameterName);
			String parameterType = iNode.getAttr("type", "");
			System.out.println("InputParameter[0] value :" + (_inputParameter.length > 0 ? _inputParameter[0] : ""));

			// Array types need at least one input, and scalar types need exactly one. Otherwise
			// the parameter is set to "".
			if(parameterType.endsWith("String[]") && (_inputParameter.length >=1))
			{	// the eapp can have a String[] in Input
					_container.getSession().setProperty(parameterName, _inputParameter);
			}
			else if(parameterType.endsWith("String") && (_inputParameter.length == 1))
			{
				_container.getSession().setProperty(parameterName, _inputParameter[0]);
			}
			else if(parameterType.endsWith("PortalUID[]") && (_inputParameter.length >= 1))
			{
				if(_inputParameter.length >= 1)
				{
					PortalUID[] portalUIDArray = new PortalUID[_inputParameter.length];
					for(int nbObj = 0; nbObj < _inputParameter.length; nbObj++)
						portalUIDArray[nbObj] = PortalUID.getPortalUID(_inputParameter[nbObj]);

					_container.getSession().setProperty(parameterName, portalUIDArray );

				}
			}
			else if(parameterType.endsWith("PortalUID") && (_inputParameter.length == 1))
			{
				_container.getSession().setProperty(parameterName, PortalUID.getPortalUID(_inputParameter[0]));
			}
			else
			{
				_container.getSession().setProperty(parameterName, "");
			}
		}

		else if (tag.equals("OutputParameter"))
		{
			String parameterName = iNode.getAttr("name", "");
			System.out.println("OutputParameter for :" +parameterName);
			String parameterType = iNode.getAttr("type", "");
			System.out.println("outputParameter value :" +  _outputParameter);

			// A String output takes the current output value. A String[] output is a one-element
			// array whose element is null.
			if(parameterType.endsWith("String"))
			{
				_container.getSession().setProperty(parameterName, _outputParameter);
			}
			else if(parameterType.endsWith("String[]"))
			{
				String[] output = new String[1];
				_container.getSession().setProperty(parameterName, output);
			}
			else
			{
				_container.getSession().setProperty(parameterName, "");
			}


		}

		else if (tag.equals("SessionData"))
		{
			String	dataName = iNode.getAttr("name", "");
			System.out.println("Session data for :" +dataName);
			String dataType	 = iNode.getAttr("type", "");
			String constValue = getConstantValue(iNode);

			System.out.println("Session data value :" + constValue);

			// When session data is instantiated and defined inside the XML
			if(dataType.equals("int"))
				_container.getSession().setProperty(dataName, new Integer(constValue));
			else if (dataType.equals("float"))
				_container.getSession().setProperty(dataName, new Float(constValue));
			else if (dataType.equals("boolean"))
				_container.getSession().setProperty(dataName, new Boolean(constValue));
			else if (dataType.endsWith("String"))
				_container.getSession().setProperty(dataName, constValue);
			else if (dataType.equals("Replica")) {//Replica variable
				// The session property is set only when the factory returns a replica. Otherwise
				// it keeps whatever it held.
				if (constValue != null) {
					Replica newReplica = CATJWACReplicaFactory.getReplicaForTypeDefString(constValue);
					if (newReplica != null) {
						_container.getSession().setProperty(dataName, newReplica);
						System.out.println("SessionData Stored, Replica value is :\n"+newReplica.getXml(true));
					}
				}
			}
			else
				_container.getSession().setProperty(dataName, "");
		}

		// recursive call
		Enumeration children = iNode.getChildren();
		while (children.hasMoreElements())
			getChildForNode((CATXMLNode)children.nextElement());
	}

	/**
	 * Stacks a new page on the current process.
	 * @param iPage the new page to stack
	 * @see CATJWACProcess#stackPage
	 */
	public void stackPage(String iPage)
	{
		// The current page is hidden before the new page is stacked on the process.
		_currentProcess.hidePage(_currentProcess.getCurrentPage());
		_currentProcess.stackPage(iPage);
	}

	/**
	 * Removes the last opened <code>CATJWACProcess</code> from the stack.
	 */
	public void unstackProcess()
	{
		// The stack must not be empty. The top process is stopped. If others remain, the one below
		// is shown again and becomes current. The last process stays on the stack, and the
		// document manager unstacks instead.
		CATJWACProcess process = (CATJWACProcess)_processStack.elementAt(_processStack.size()-1);
		process.stop();

		if (_processStack.size() > 1)
		{
			_processStack.removeElement(process);
			process = (CATJWACProcess)_processStack.elementAt(_processStack.size()-1);
			process.showPage(process.getCurrentPage());
			_currentProcess = process;
		}
		else
		{
			/* Last process: unstack on the document manager */
			CATDocumentManager.getDocumentManager(_container).unstack();
		}
	}

	private void stackProcess(CATJWACProcess process)
	{
		_processStack.addElement(process);
		_currentProcess = process;
		process.start();
	}

	/**
	 * This method is called to stack a new process.
	 */
	public void stackProcess(String iProcess)
	{
		// The first process with a matching name is started. An unknown name does nothing.
		Enumeration processes =  _listOfProcess.elements();
		while (processes.hasMoreElements())
		{
			CATJWACProcess process = (CATJWACProcess)processes.nextElement();
			if (process.getName().equals(iProcess))
			{
				stackProcess(process);
				break;
			}
		}
	}

	/**
	 * Retrieves the page path.
	 * @return the page path.
	 */
	public String getPagePath()
	{
		// For the stack Main, Edit this returns "- Main -Edit -".
		String path = "- ";
		for (int i=0 ; i<_processStack.size(); i++)
		{
			CATJWACProcess process = (CATJWACProcess)_processStack.elementAt(i);
			path = path + process.getName() + " -";
		}
		return path;
	}

	/**
	 * Retrieves the page path with catalog value.
	 * @return the page path.
	 */
	public String getNlsPagePath()
	{
		String path = "- ";
		for (int i=0 ; i<_processStack.size(); i++)
		{
			CATJWACProcess process = (CATJWACProcess)_processStack.elementAt(i);
			// Titles use the key "<process>.Title" in the controller's catalog, with the process
			// name as fallback. This needs a current process that has a current page.
			String title = _currentProcess.getCurrentPage().getSession().getMessageCatalog()
					.get(_ctrlName, process.getName() + "." + "Title");
			if (title == null)
			{
				title = process.getName();
			}
			path = path + title + " -";
		}
		return path;
	}

	/**
	 * Retrieves the enclosing <code>CATJWACEapp</code> of the specified dialog.
	 * @param iDialog the specified dialog.
	 * @return the enclosing <code>CATJWACEapp</code> or null if none found.
	 */
	public static CATJWACEapp getEapp(CATDialog iDialog)
	{
		if (iDialog==null)
			return null;

		CATDialog dialog = iDialog;
		// Checks the dialog itself first, then each parent in turn.
		do
		{
			if (dialog instanceof CATJWACEapp)
				return (CATJWACEapp)dialog;
			dialog = dialog.getParent();
		} while (dialog != null);

		return null;
	}

	private CATJWACProcess getCurrentProcess()
	{
		return _currentProcess;
	}

	/**
	 * Retrieves the current runtime page.
	 * @return the current runtime page.
	 */
	public CATJWACPage getCurrentPage()
	{
		if(getCurrentProcess() != null)
			return getCurrentProcess().getCurrentPage();
		else
			return null;
	}

	/**
	 * Method startErrorPage corresponds to the OnExceptionBehavior.
	 * This default implementation displays an error message using the Toolkit.
	 * The developer could override it.
	 * <br><b>Role:</b> Stacks the process containing the page 'iPage' on the top of the current page stack.
	 * @param iPage - the page to stack.
	 * @param iException - the exception thrown by a callback.
	 * @see CATJWACEapp#setErrorPageData
	 * @see CATJWACEapp#getErrorPageData
	 */
	public void startErrorPage(String iPage, Exception iException)
	{
		// With no page name, the exception message is shown in an error box, so iException must
		// not be null here.
		if ((iPage == null) || (iPage.equals("")))
		{
			CATDocumentManager.getDocumentManager(this).errorBox(
				new CATError("E-Application failure", iException.getMessage()),"",2);
		}
		else
		{
			CATJWACPage page = getPage(iPage);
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
				CATDocumentManager.getDocumentManager(this).errorBox(
					new CATError("E-Application failure", "Enable to load custom ErrorPage"),"",2);
			}
		}
	}

	/**
	 * Sets the data in 'iKey' key for the page 'iPage'.
	 *
	 * @param iPage - the page.
	 * @param iKey - the key of the data.
	 * @param iData - the data will set.
	 * @see CATJWACEapp#startErrorPage
	 * @see CATJWACEapp#getErrorPageData
	 */
	public void setErrorPageData(String iPage, String iKey, Object iData)
	{
		CATJWACPage page = getPage(iPage);
		if (page != null)
			page.setData(iKey, iData);
	}

	/**
	 * Retrieves the data defined by iKey key belonging to the page 'iPage'.
	 *<br><b>Role:</b>
	 * Retrieves the data of this error page that is associated with 'iKey'.
	 *
	 * @return the data or null if not found.
	 * @see CATJWACEapp#startErrorPage
	 * @see CATJWACEapp#setErrorPageData
	 */
	public Object getErrorPageData(String iPage, String iKey)
	{
		CATJWACPage page = getPage(iPage);
		if (page != null)
			return page.getData(iKey);
		return null;
	}

	/**
	 * Gets the data defined by iKey.
	 * <br><b>Role:</b>
	 * Looks for data in the current page data manager,
	 * then on the current process data manager and
	 * then on the session.
	 *
	 * @return the data or null if not found.
	 * @see CATJWACEapp#setData
	 */
	public Object getData(String iKey)
	{
		// Lookup order is page, then process, then session. A null value falls through to the next
		// level.
		Object result = null;
		if (_currentProcess != null)
		{
			CATJWACPage currentPage = _currentProcess.getCurrentPage();
			if (currentPage != null)
				result = currentPage.getData(iKey);
			if (result != null)
				return result;

			result = _currentProcess.getData(iKey);
			if (result != null)
				return result;
		}

		CATSession session = getSession();
		if (session != null)
			result = session.getProperty(iKey);

		return result;
	}

	/**
	 * Sets the data, keyed by iKey, in the session.
	 *
	 * @param iKey - the key under which the data will be store.
	 * @param iData - the data to store.
	 * @see CATJWACEapp#getData
	 */
	public void setData(String iKey, Object iData)
	{
		CATSession session = getSession();
		if (session != null)
			session.setProperty(iKey, iData);
	}

	/**
	 * Gets the page named 'iPage'.
	 * <br><b>Role:</b>
	 * Looks for the page named 'iPage' in all processes, in their declaration order.
	 *
	 * @return - the page or null if not found.
	 */
	public CATJWACPage getPage(String iPage)
	{
		// The first match in declaration order wins when several processes have a page with the
		// same name.
		Enumeration processes = _listOfProcess.elements();

		while (processes.hasMoreElements())
		{
			CATJWACPage page = ((CATJWACProcess)processes.nextElement()).getPage(iPage);
			if (page != null)
				return page;
		}

		return null;
	}
}
