package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATXMLNode;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The CATJWACPage contains the page's components, including the main dialog frame, the
 * action frame, and buttons. Each page is associated with a process. CATJWACPage implements
 * the CATJWACIDataProvider interface. Before using CATJWACPage, the page's name, the
 * process name, and the dialog name must be determined.
 * <dl> <dt><b>Specifying Page Attributes:</b>
 * <dd> Use the setXXX methods to specify the page's properties. For example,
 * to specify that only the OK and Cancel buttons are enabled, use
 * {@link #setStyle(String) setStyle(OK_CANCEL)}. To retrieve a particular
 * page property, use the getXXX methods. For information about which
 * properties can be specified and retrieved, see {@link #setStyle(String)
 * setStyle}, {@link #getStyle()}, {@link #setTitle(String) setTitle},
 * {@link #getTitle() getTitle}, {@link #setNextPage(String) setNextPage},
 * and {@link #getNextPage() getNextPage}.
 * <dd>
 * <dt><b>Retrieving Notifications:</b>
 * <dd> Use the getXXXNotification methods to retrieve the notifications
 * that are associated with a particular page object. To
 * retrieve information about the event that was sent by a particular page,
 * use the {@link #getNotifications() getNotifications} method. To retrieve
 * the name of the method that was invoked by a particular notification,
 * use the {@link #getMethodNameOnNotification(CATNotification) getMethodNameOnNotification}
 * method. For information about which page events can be retrieved,
 * see {@link #getCancelNotification() getCancelNotification},
 * {@link #getApplyNotification() getApplyNotification},
 * {@link #getHideNotification() getHideNotification},
 * {@link #getFinishNotification() getFinishNotification},
 * {@link #getNextNotification() getNextNotification},
 * {@link #getOKNotification() getOKNotification},
 * {@link #getPreviousNotification() getPreviousNotification}, and
 * {@link #getShowNotification() getShowNotification}.
 * <dd>
 * <dt><b>Managing Page Events:</b>
 * <p> To add or remove a hyper link to the Action frame, use the
 * {@link #addActionClick(String, String) addActionClick} or
 * {@link #removeAction(String) removeAction} method.
 * <p> To add an event behavior to a page button, use the
 * {@link #addPageEventBehavior(String, String) addPageEventBehavior} method.
 * </dl>
 */
public class CATJWACPage extends CATUserDialog implements CATJWACIDataProvider
{
	/**
	 * Starts false, so page changes are allowed until a caller cancels. It stays set until reset.
	 */
	private boolean changePageOperationCanceled = false;
	private Hashtable _pageData = new Hashtable();
    private CATJWACProcess _process;
    public CATWebPartFrame _mainWebPartFrame;
    public CATWebPartFrame _actionWebPartFrame;
    public CATFrame _mainFrame;
    public CATFrame _actionFrame;
    public CATButton _okButton; 
    public CATButton _cancelButton;
    public CATButton _applyButton;
    public CATButton _previousButton;
    public CATButton _finishButton;
    public CATFrame _buttonFrame;
    public CATButton _nextButton;
    public CATLabel _navigationBarTitle;
    /**
     * Number of links in the Action frame, which is also the row index of the next link.
     */
    private int _actionCount;

	/**
     * This constant specifies that no button is set to true.        
     */
    public static final String NO_BUTTON                    = "NO_BUTTON";
    /**
     * This constant specifies that only the Next and Cancel buttons are set to true.
     */
    public static final String NEXT_CANCEL                  = "NEXT_CANCEL";        
    /**
     * This constant specifies that only the Next, Finish, and Cancel 
     * buttons are set to true.
     */
    public static final String NEXT_FINISH_CANCEL           = "NEXT_FINISH_CANCEL";
    /**
     * This constant specifies that only the Previous, Next, and Cancel 
     * buttons are set to true.      
     */
    public static final String PREVIOUS_NEXT_CANCEL         = "PREVIOUS_NEXT_CANCEL";	        
    /**
     * This constant specifies that only the Previous, Finish, and Cancel 
     * buttons are set to true.      
     */
    public static final String PREVIOUS_FINISH_CANCEL         = "PREVIOUS_FINISH_CANCEL";	        	    
    /**
     * This constant specifies that only the Previous, Next, Finish, and Cancel 
     * buttons are set to true.      
     */
    public static final String PREVIOUS_NEXT_FINISH_CANCEL  = "PREVIOUS_NEXT_FINISH_CANCEL";
    /**
     * This constant specifies that only the OK and Cancel buttons are set
     * to true.
     */
    public static final String OK_CANCEL                    = "OK_CANCEL";
    /**
     * This constant specifies that only the OK, Cancel, and Apply buttons 
     * are set to true.
     */
    public static final String OK_APPLY_CANCEL              = "OK_APPLY_CANCEL";
    /**
     * This constant specifies that only the Finish and Cancel buttons are
     * set to true.
     */
    public static final String FINISH_CANCEL                = "FINISH_CANCEL";
    /**
     STYLE_ATTRIBUTE is a constant which represents the string <b>style</b> 
     */
    public static final String STYLE_ATTRIBUTE             = "style";
    /**
     *  NAME_ATTRIBUTE is a constant which represents the string <b>name</b> 
     */
    public static final String NAME_ATTRIBUTE              = "name";
    /**
     *  ACTION_ELEMENT is a constant which represents the string <b>Action</b> 
     */
    public static final String ACTION_ELEMENT               = "Action";
    private String _pageTitle;
    private String _style;
    private String _nextPage;
    private String _XMLDlgContentName;
    /**
     * Maps behavior name to controller method name.
     */
    private Hashtable _behaviorMethodMap;
    /**
     * Maps notification to controller method name, for page events and nested pages.
     */
    private Hashtable _notificationMethodMap;
    /**
     * Maps page notification to behavior name.
     */
    private Hashtable _pageEventBehaviorMap;
    /**
     * Maps XMLDlg Attribute value to controller field name.
     */
    private Hashtable _widgetMap;        
    /**
     * Maps link name to behavior name. Only non-empty behavior names produce a link.
     */
    private Hashtable _actionClickMap;
    private String _ctrlName;
    private String _processName;        
    /**
     * These notifications are static, so every page hands out the same objects. A notification
     * identifies the kind of event, not the page that sent it.
     */
    private static CATNotification _show        = new CATNotification("CATJWACPage Show");
    private static CATNotification _hide        = new CATNotification("CATJWACPage Hide");        
    private static CATNotification _ok          = new CATNotification("CATJWACPage OK");
    private static CATNotification _cancel      = new CATNotification("CATJWACPage Cancel");        
    private static CATNotification _apply       = new CATNotification("CATJWACPage Apply");
    private static CATNotification _next        = new CATNotification("CATJWACPage Next");       
    private static CATNotification _previous    = new CATNotification("CATJWACPage Previous");
    private static CATNotification _finish      = new CATNotification("CATJWACPage Finish");        
    /**
     * Keyed by widget class, with values the cached notification getters, shared by all pages.
     */
    private static Hashtable _notifs            = new Hashtable();

    /**
     * Constructs a page object.
     * @param iParent
     * The parent dialog object.
     * <br><b>Role: </b> To parent this CATJWACPage object. 
     * @param iName
     * The name of the page.
     * <br><b>Role: </b> To specify a name to this CATJWACPage object.
     * @param iCtrlName
     * The controller name of the page.
     * <br><b>Role: </b> To specify the controller name of this CATJWACPage object.
     * @param iProcess
     * The instance of the CATJWACProcess class to which this CATJWACPage is 
     * attached.
     * <br><b>Role: </b> To specify the process name of this CATJWACPage object.      
     */
    public   CATJWACPage(CATDialog iParent, String iName, String iCtrlName, CATJWACProcess iProcess) 
    {
        /* create a page (same as dialog) */
        this(iParent, iName, iCtrlName, iProcess, "WACPage");
    }

    /**
     *  This constructor is available because classes derived from 
     * CATJWACPage can be created by the instantiate method. Do not use it.
     */
    protected CATJWACPage(CATDialog iParent, String iName, String iCtrlName, CATJWACProcess iProcess, String iAutomationName)
    {        
        super(iParent, iName, iAutomationName);
        
        _widgetMap = new Hashtable();
    	_behaviorMethodMap = new Hashtable();        
        _notificationMethodMap = new Hashtable();        
    	_actionClickMap = new Hashtable();
    	_pageEventBehaviorMap = new Hashtable();
        _ctrlName = iCtrlName;
        _process = iProcess;
        
        // Without a process, _processName stays null and later catalog keys start with "null".
        if ( iProcess != null ) _processName = iProcess.getName();
        
        // The page name is the fallback title when the catalog has no entry.
        String title = getSession().getMessageCatalog().get(_ctrlName, _XMLDlgContentName + ".Title");
        if ( title == null )
        	_pageTitle = getName() ;
        else
        	_pageTitle = title;
    }
    
    /**
     *  This constructor is available because classes derived from 
     * CATJWACPage can be created by the instantiate method. Do not use it.
     */
    public CATJWACPage ()
    {
    }
	
	/**
	 * Retrieves the main frame content enumeration.
     * <br><b>Role: </b> To retrieve the main frame of a particular page.
	 * @return The enumeration.
	 */
    public	Enumeration getMainFrameContent()
    {
    	// Requires _mainFrame to be set. Otherwise this throws NullPointerException.
    	return getMainFrame().getChildren();
    }
    
	/**
	 * Sets the main frame content.
     * <br><b>Role: </b> To specify the main frame XMLDialog file.
     * @param iDlgName
     * The .XMLDlg file name.
    */
    public void setMainFrame (String iDlgName)
    {
    	// This only records the file name. Nothing is instantiated until init.
    	_XMLDlgContentName = iDlgName;
    }
    
    private void initMainFrameContent()
    {
    	Enumeration en = getMainFrameContent();
    	if ( en != null )
	    	while (en.hasMoreElements())
	    	{
	    		((CATDialog) en.nextElement()).requestDestruction();
	    	}
	    	
    	getMainFrame().instanciate(_XMLDlgContentName);
    	
    	GC gc= new GC(0,0,1,1,0,3);
    	// The instantiated child is addressed by the dialog file name it was created under.
    	getMainFrame().setConstraints(_XMLDlgContentName, gc);
    }        
    
	/**
	 * Retrieves the main frame.
	 * @return The main frame
	 */
    protected CATFrame getMainFrame ()
    {
    	return _mainFrame;
    }
    
    private void addActionClick(String iActionName, String iMethodName, Object iController)
    {
    	CATLink link = new CATLink (_actionFrame, iActionName);    	    	
    	// The title key is processName.dialogName.actionName.Title. With no catalog entry, the raw
    	// action name is shown.
    	String title = getSession().getMessageCatalog().get(_ctrlName, _processName + "." + _XMLDlgContentName + "." + iActionName + ".Title");
    	if ( title != null )
    		link.setTitle(title);
    	else 
    		link.setTitle(iActionName);
    	
    	// Links stack in column 0, one row each, and the row index is the link count before this
    	// call. With two links already present, the new link goes in row 2 and _actionCount
    	// becomes 3.
    	GC gc = new GC(0, _actionCount, 1, 1, 4, 0);
    	_actionFrame.setConstraints(link.getName(), gc);
    	_actionCount++;
    	
    	// After the increment this covers rows 0 to _actionCount - 2. The row just past the new
    	// link is then made resizable. For the third link, rows 0 and 1 are set to 0 and row 3 to
    	// 1.
    	for ( int i = 0; i < _actionCount - 1; i++)
    	{
    		_actionFrame.setRowResizable(i, 0);
    	}
    	_actionFrame.setRowResizable(_actionCount, 1);
    	
    	// The link's navigate notification calls the controller method by name. iMethodName comes
    	// from _behaviorMethodMap and is passed on even when that lookup found nothing.
    	link.addCallback (link.getNavigateNotification(), iController, iMethodName, null);    	
    }

    /**
     * Adds an event in the Action frame. This method is used when the <b>Action</b>
     * area must contain an action, such as a hyper link.
     * <br><b>Role: </b> To add a hyper link to the Action frame.
     * @param iName
     * The link name. Its title is looked up in the message catalog under
     * <command-line>processName.dialogName.iName.Title</command-line>.
     * @param iBehaviorName
     * The behavior name; links with an empty behavior name are not created.
     */
    public void addActionClick(String iName, String iBehaviorName)
    {
    	// Only recorded here. The link is built from this map during init, and Hashtable rejects
    	// null names or behavior names with NullPointerException.
    	_actionClickMap.put(iName, iBehaviorName);
    }
        
    private void attachEventsAndProperties(Object iController)
    {            
    	updateActionClickFrame(iController);
    	resolveWidgetAndEventMap(iController);
    	// The title is applied last, after links and mappings, from the stored _pageTitle.
    	setTitle(_pageTitle);
    }
    
	/**
	 * Sets the page title.
     * <br><b>Role: </b> To set the title of the page in the page navigation bar.
	 * @param iTitle
	 * The title
	 */
    public void setTitle(String iTitle)
    {
    	// A null title falls back to the page name. The web part frame is updated only once it
    	// exists, but the value is always kept for later.
    	if ( iTitle == null )
    		iTitle = getName();
    	
    	_pageTitle = iTitle;
    	
    	if ( iTitle != null && _mainWebPartFrame != null )
    		_mainWebPartFrame.setTitle(_pageTitle);    		
    }
    
	/**
	 * Sets the title to be displayed in the navigation bar.
     * <br><b>Role: </b> To change the title.
	 * @param iTitle
	 * The title to be displayed in the navigation bar
	 */
    public void setNavigationBarTitle(String iTitle)
    {
    	// A no-op when the page has no navigation bar label.
    	if ( _navigationBarTitle != null )
    		_navigationBarTitle.setTitle(iTitle);
    }
    
	/**
	 * Retrieves the page title.
     * <br><b>Role: </b> To retrieve the page title from the message catalog,
     * or the page name if none is registered.
	 * @return page title
	 */
    public String getTitle()
    {
    	// The catalog key here is processName.pageName.Title. _pageTitle is updated only when an
    	// entry is found, otherwise the page name is returned without being cached.
    	String title = getSession().getMessageCatalog().get(_ctrlName, _processName + "." + getName()  + ".Title");
    	if ( title == null )
    		return getName();
    	
    	_pageTitle = title;
    	return _pageTitle;  
    }
    
	/**
	 * Updates the Action frame.
	 * @param iController
	 * The controller receiving the link callbacks
	 */
    private void updateActionClickFrame(Object iController)
    {
    	if ( _actionFrame != null )
    	{
    		Enumeration en = _actionFrame.getChildren();
    		if  ( en != null )
	    		while (en.hasMoreElements())
	    		{
	    			((CATDialog)en.nextElement()).requestDestruction();
	    		}
	    	// The count is reset after the old links are destroyed, so the rebuilt links start
	    	// again at row 0.
	    	_actionCount = 0;
	    		
	    	// Hashtable key order is unspecified, so links are not laid out in the order
	    	// addActionClick was called.
	    	Enumeration keys  =  _actionClickMap.keys();
	    	
	    	// With no registered actions, the whole Action web part is hidden. A non-null
	    	// _actionFrame is assumed to come with a non-null _actionWebPartFrame.
	    	if ( _actionClickMap.size() == 0 )
	    	{
	    		_actionWebPartFrame.setVisibility(false);
	    		return;
	    	}
	    	
	    	_actionWebPartFrame.setVisibility(true);
	    		
	    	while (keys != null && keys.hasMoreElements() )
	    	{
	    		String key = (String)keys.nextElement();
	    		String value = (String)_actionClickMap.get(key);
	    		
	    		// Entries with an empty behavior name are kept in the map but never get a link.
	    		// Hashtable cannot hold null values, so value is never null here.
	    		if ( !value.equals ("") )
	    			addActionClick(key, (String)_behaviorMethodMap.get(value), iController);
	    	}	
    	}
    }
    
    /**
     * Adds an event behavior to a page.
     * <br><b>Role: </b> To add an event behavior to a page.
     * @param iBehaviorName
     * The behavior name to be invoked when iEventName 
     * is triggered. 
     * @param iEventName
     * The page event name (Show, Hide, OK, Cancel, Apply, Next, Previous
     * or Finish). Other names are ignored.
     */
    public void addPageEventBehavior(String iBehaviorName, String iEventName)
    {
    	// Unknown event names are ignored. A null name throws NullPointerException in
    	// getNotification.
    	CATNotification notif = getNotification(iEventName);
    	if ( notif != null )
    		_pageEventBehaviorMap.put(notif, iBehaviorName);
    }    
    
	/**
	 * Retrieves a notification based on its name.
	 * @param iName
	 * The name of the notification to retrieve: <br>
	 * Show<br>
	 * Hide<br>
	 * OK<br>
	 * Cancel<br>
	 * Apply<br>
	 * Next<br>
	 * Previous<br>
	 * Finish<br>
	 * @return The associated notification.
	 */
    private CATNotification getNotification(String iName)
    {
    	if ( iName.equals("Show") ) 	return getShowNotification();
    	if ( iName.equals("Hide") ) 	return getHideNotification();
    	if ( iName.equals("OK") ) 		return getOKNotification();
    	if ( iName.equals("Cancel") ) 	return getCancelNotification();    	
    	if ( iName.equals("Apply") ) 	return getApplyNotification();
    	if ( iName.equals("Next") ) 	return getNextNotification();
    	if ( iName.equals("Previous") ) return getPreviousNotification();    	
    	if ( iName.equals("Finish") ) 	return getFinishNotification();    	
    	
    	return null;    	
    }
    
    private void resolveWidgetAndEventMap(Object iController)
    {
    	// Page event behaviors resolve to controller method names here. A behavior with no
    	// addEventMap entry is dropped without notice.
    	Enumeration en = _pageEventBehaviorMap.keys();    	
    	CATNotification notif;
    	String methodName;
    	while ( en.hasMoreElements() )
    	{
    		notif = (CATNotification )en.nextElement();
    		String behaviorName = (String)_pageEventBehaviorMap.get(notif);
    		methodName = (String) _behaviorMethodMap.get(behaviorName);
			if ( methodName != null && notif != null )
				_notificationMethodMap.put(notif, methodName);
    	}
    	
		// For example, setMainFrame("Login") reads /resources/dialog/Login.XMLDlg.
		String configPath = "/resources/dialog/"+_XMLDlgContentName+".XMLDlg";		
		CATXMLNode rootElt = null;
		// The reader is closed by try-with-resources. On IOException the error is printed and
		// widget binding is skipped, but the page event mappings above are already in place.
		try (Reader config = CATDocumentManager.getDocumentManager(getParent()).getResource (configPath)) {
			rootElt = CATXMLNode.createNode (config);
		}
		catch ( IOException iOExcep )
		{
			System.out.println (iOExcep.toString());
			return;
		}
		
		// The first child of the main frame is taken as the root of the instantiated dialog. This
		// relies on initMainFrameContent having run first.
		CATDialog dialog = (CATDialog) getMainFrame().getChildren().nextElement();
		
		// The XML root's Name is overwritten with the live dialog's name, so the root element
		// lines up with that widget before the recursive walk.
		rootElt.setAttr ("Name", dialog.getName());		
		setMap(rootElt, dialog, iController);
    }

    
    private void setMap(CATXMLNode element, CATDialog dialog, Object iController)
    {    	    
    	// Only elements with an Attribute are bound, and only when there is a controller. Their
    	// children are still walked below either way.
    	if ( (element.getAttr("Attribute", null) != null)  &&  (  iController != null ) )    		
    	{
    					
			if ( dialog != null )
			{
				try
				{
					String attrName = element.getAttr("Attribute", null);
					// The attribute is translated through _widgetMap. An attribute with no mapping
					// is silently left unbound.
					String fieldName = (String)_widgetMap.get(attrName);
					if ( fieldName != null )
					{
						// getField finds only public fields, inherited ones included. The
						// controller field must therefore be public and able to hold the widget's
						// type.
						Field f = iController.getClass().getField(fieldName);
						f.set(iController, dialog);
					}
				}
				catch (NoSuchFieldException e)
				{
					// failed to set the controller field

					getParent().getSession().assert_("CATDialog", "CATDialog.instanciate", "Controller has no attribute [" + element.getAttr("Attribute", null) + "]");
				}
				catch (IllegalAccessException e)
				{
					// failed to set the controller field

					getParent().getSession().assert_("CATDialog", "CATDialog.instanciate", "Illegal access to controller attribute [" + element.getAttr("Attribute", null) + "]");
				}
						
				// getXXXNotification methods of the widget class, cached per class
				Method[] notifs = (Method[]) _notifs.get(dialog.getClass());
				
				// The getter list is cached per widget class in the static _notifs table, so all
				// pages share it and each class is scanned by reflection only once.
				if ( notifs == null )
				{
					Vector v = new Vector();
					Method[] methods = dialog.getClass().getMethods();
					
					for ( int i = 0; i < methods.length; i++ )
					{
						// Any public method named get...Notification is treated as a notification
						// getter and invoked with no arguments below, whatever its real signature.
						if ( methods[i].getName().startsWith("get") &&
								methods[i].getName().endsWith("Notification") )
							v.addElement(methods[i]);
					}
					
					notifs = new Method[v.size()];
					v.copyInto(notifs);
					_notifs.put (dialog.getClass(), notifs);
				}
	    	
				// set callbacks
				for ( int i = 0; i < notifs.length; i++ )
				{
					// The event name is cut out of the getter name by dropping the 3-character
					// "get" prefix and the 12-character "Notification" suffix. For example,
					// getNavigateNotification gives "Navigate", so the XML attribute read is
					// "onNavigate".
					String onAction = element.getAttr("on" + notifs[i].getName().substring(3, notifs[i].getName().length() - 12), null);
					
					if ( onAction != null )
					{
						CATNotification notif;
						try
						{
							notif = (CATNotification) notifs[i].invoke(dialog, null);
							// The onXxx attribute holds a behavior name, not a method name. It
							// resolves through the table filled by addEventMap, so addEventMap
							// calls must come before init.
							String methodName = (String) _behaviorMethodMap.get(onAction);
							// A nested page gets no direct callback. Its notification is only
							// recorded in _notificationMethodMap, the same table page events use.
							if ( dialog instanceof CATJWACPage )
							{
								_notificationMethodMap.put(notif, methodName);
							}else
								dialog.addCallback(notif, iController, methodName, null);
						}
						catch (InvocationTargetException notifInvocExcep)
						{
							// failed to retrieve notification
							getParent().getSession().assert_("CATDialog", "CATDialog.instanciate", "Failed to retrieve notification [" + notifs[i].getName() + "] on class [" + dialog.getClass().getName() + "]");	
						}
						catch (IllegalAccessException notifAccessExcep)
						{
							// failed to set callback
							getParent().getSession().assert_("CATDialog", "CATDialog.instanciate", "Illegal access to callback method [" + onAction + "]");
						}
					}
				}
			}
    		}
	    	
	    	// iterate children
	    	for (Enumeration children = element.getChildren(); children.hasMoreElements(); )
	    	{
	    		CATXMLNode child = (CATXMLNode) children.nextElement();	    		
	    		if ( dialog != null )
	    			setMap(child, dialog.getChild(child.getAttr("Name", "")), iController);
	    	}
	    	
			return;
    }          

    /**
     * Remove the specified action (a command button or a hyper link)
     * from the Action frame <br><b>Role: </b> To remove an action (a command button
     * or a hyper link) from the Action frame.
     * @param iActionName
     * The button or link name.
     */
    public void removeAction(String iActionName)
    {    	
    	if ( iActionName != null )
    	{
    		Enumeration en = _actionFrame.getChildren();
    		while ( en.hasMoreElements() )
    		{
    			CATDialog child = ( CATDialog ) en.nextElement();
    			// Only the first child with that name is destroyed. Its _actionClickMap entry and
    			// _actionCount are left untouched, so the next updateActionClickFrame recreates
    			// the link.
    			if ( child.getName().equals(iActionName) )
    			{
    				child.requestDestruction();
    				return;
    			}
    		}
    	}
    }
    
    /**
     * Sets the next page information.
     * <br><b>Role: </b>To set the next page information. This method
     * allows you to provide the name of the next page to be displayed.
     * @param iPageName
     * The page name.
     */
    public void setNextPage(String iPageName)
    {
    	_nextPage = iPageName;
    }
    
    /**
     * Retrieves the next page of a page in a process. <br><b>Role: </b> To retrieve the next page
     * name.
     * @return
     * The next page.
     */
    public String getNextPage()
    {
    	return _nextPage;
    }
    
    /**
     * Sets page buttons. For a list of possible iStyle values, see 
     * {@link #NO_BUTTON NO_BUTTON}, {@link #NEXT_CANCEL NEXT_CANCEL},
     * {@link #NEXT_FINISH_CANCEL NEXT_FINISH_CANCEL},
     * {@link #PREVIOUS_NEXT_CANCEL PREVIOUS_NEXT_CANCEL},
     * {@link #PREVIOUS_NEXT_FINISH_CANCEL PREVIOUS_NEXT_FINISH_CANCEL},
     * {@link #OK_CANCEL OK_CANCEL}, {@link #OK_APPLY_CANCEL OK_APPLY_CANCEL}, 
     * {@link #PREVIOUS_FINISH_CANCEL PREVIOUS_FINISH_CANCEL}, and 
     * {@link #FINISH_CANCEL FINISH_CANCEL}.<br><b>
     * Role: </b> To set the page button style.
     * @param iStyle
     * The button style.
     */
    public void setStyle(String iStyle)
    {
    	_style = iStyle;
        
		// A null style throws NullPointerException. An unrecognised style is stored but leaves
		// every button's visibility as it was. All six buttons must already exist.
		if ( _style.equals(NO_BUTTON) )
		{
			_okButton.setVisibility(false);
			_cancelButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(false);
			_finishButton.setVisibility(false);
		}else
		if ( _style.equals(NEXT_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(true);
			_finishButton.setVisibility(false);
		}else
		if ( _style.equals(NEXT_FINISH_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(true);
			_finishButton.setVisibility(true);
		}else
		if ( _style.equals(PREVIOUS_NEXT_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(true);
			_nextButton.setVisibility(true);
			_finishButton.setVisibility(false);
		}else     
		if ( _style.equals(PREVIOUS_FINISH_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(true);
			_nextButton.setVisibility(false);
			_finishButton.setVisibility(true);
		}else			    		    
		if ( _style.equals( PREVIOUS_NEXT_FINISH_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(true);
			_nextButton.setVisibility(true);
			_finishButton.setVisibility(true);
		}else
		if ( _style.equals(OK_CANCEL) )
		{
			_okButton.setVisibility(true);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(false);
			_finishButton.setVisibility(false);
		}else
		if ( _style.equals(OK_APPLY_CANCEL) )
		{
			_okButton.setVisibility(true);
			_applyButton.setVisibility(true);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(false);
			_finishButton.setVisibility(false);
		}else
		if ( _style.equals(FINISH_CANCEL) )
		{
			_okButton.setVisibility(false);
			_applyButton.setVisibility(false);
			_cancelButton.setVisibility(true);
			_previousButton.setVisibility(false);
			_nextButton.setVisibility(false);
			_finishButton.setVisibility(true);
		}
    }
        
	/**
	 * Retrieves the page button style.
     * <br><b>Role: </b> To retrieve the style of the page buttons. 
	 * @return A String
	 */
    public String getStyle()
    {
    	return _style;
    }
    
	/**
	 * Retrieves the show notification.
     * <br><b>Role: </b> To retrieve the show notification, that is sent when 
     * the page is displayed. 
	 * @return The show notification.
	 */
    public   CATNotification getShowNotification() 		{ return _show;	}
    
	/**
	 * Retrieves the hide notification.
     * <br><b>Role: </b> To retrieve the hide notification, that is sent when 
     * the page is hidden. 
	 * @return the hide notification.
	 */
    public   CATNotification getHideNotification() 			{ return _hide;	}

	/**
	 * Retrieves the OK notification.
     * <br><b>Role: </b> To retrieve the OK notification, that is sent when 
     * the user clics on the <b>OK</b> button.
	 * @return the OK notification.
	 */
    public   CATNotification getOKNotification() 			{ return _ok; }
    
	/**
	 * Retrieves the cancel notification.
     * <br><b>Role: </b> To retrieve the cancel notification, that is sent when 
     * the user clics on the <b>Cancel</b> button.
	 * @return the cancel notification.
	 */
    public   CATNotification getCancelNotification() 		{ return _cancel; }        
   
	/**
	 * Retrieves the apply notification.
     * <br><b>Role: </b> To retrieve the apply notification, that is sent when 
     * the user clics on the <b>Apply</b> button.    
	 * @return the apply notification.
	 */
    public   CATNotification getApplyNotification() 		{ return _apply; }
    
	/**
	 * Retrieves the Next Notification.
     * <br><b>Role: </b> To retrieve the "next" notification, that is sent when 
     * the user clics on the <b>Next</b> button.
	 * @return the Next notification.
	 */
    public   CATNotification getNextNotification() 		{ return _next; }        
    
	/**
	 * Retrieves the Previous notification.
     * <br><b>Role: </b> To retrieve the previous notification, that is sent when 
     * the user clics on the <b>Previous</b> button.
	 * @return the Previous notification.
	 */
    public   CATNotification getPreviousNotification() 	{ return _previous; }
    
	/**
	 * Retrieves the Finish notification.
     * <br><b>Role: </b> To retrieve the finish notification, that is sent when 
     * the user clics on the <b>Finish</b> button.
	 * @return the finish notification.
	 */
    public   CATNotification getFinishNotification() 		{ return _finish; }    
    
    /**
     * Invoked when somebody 
     * clicks the OK button. This method is a standard callback method. 
     * Therefore, users must write their callback methods in which notification 
     * is associated with the getOKNotification() command. Users must
     * write their own methods if necessary.               
     * <br><b>Role: </b> To send the OK notification
     * once the OK button is clicked.  
     * @param iDlg
     * The OK button dialog component.
     * @param iNotification	
     * The OK button notification object.
     * @param iDlgData
     * The dialog data linked to the OK button.
     */    
    public  void onOK(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_ok);
    }    
    
    /**
     * Invoked when somebody clicks 
     * the Cancel button. This method is a standard callback method. Therefore,
     * users must write their callback methods in which notification is associated
     * with the {@link #getCancelNotification() getCancelNotification}
     * command. Users who want this feature to work must write their own
     * methods if necessary.               
     * <br><b>Role: </b> To send the cancel notification once the
     * Cancel button is clicked.  
     * @param iDlg
     * The Cancel button dialog component.
     * @param iNotification	
     * The Cancel button notification object.
     * @param iDlgData
     * The dialog data linked to the Cancel button.
     */
    public  void onCancel(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_cancel);
    }
    
    /**
     * Invoked when the user clicks 
     * the Apply button. This method is a standard callback method. Therefore,
     * users must write their callback methods in which notification is associated
     * with the {@link #getApplyNotification() getApplyNotification}
     * command. Users who want this feature to work must write their own
     * methods if necessary.            
     * <br><b>Role: </b> To send the apply notification once the
     * Apply button is clicked.  
     * @param iDlg
     * The Apply button dialog component.
     * @param iNotification	
     * The Apply button notification object.
     * @param iDlgData
     * The dialog data linked to the Apply button.
     */
    public  void onApply(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_apply);
    }
    
    /**
     * Invoked when the user clicks the Previous button. 
     * This method is a standard callback method. Therefore, users must write
     * their callback methods in which notification is associated with the
     * {@link #getPreviousNotification() getPreviousNotification} command. Users
     * who want this feature to work must write their own methods if necessary.         
     * <br><b>Role: </b> To send the previous notification once the
     * Previous button is clicked.  
     * @param iDlg
     * The Previous button dialog component.
     * @param iNotification	
     * The Previous button notification object.
     * @param iDlgData
     * The dialog data linked to the Previous button.
     */
    public void onPrevious(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_previous);
    }
        
    /**
     * Invoked when somebody clicks the Next button. 
     * This method is a standard callback method. Therefore, users must write
     * their callback methods in which notification is associated
     * with the {@link #getNextNotification() getNextNotification} command.
     * Users who want this feature to work must write their own methods if necessary.         
     * <br><b>Role: </b> To send the next notification once the
     * Next button is clicked.  
     * @param iDlg
     * The Next button dialog component.
     * @param iNotification	
     * The Next button notification object.
     * @param iDlgData
     * The dialog data linked to the Next button.
     */
    public  void onNext(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_next);
    }
    
    /**
     * Invoked when the user clicks 
     * the Finish button. This method is a standard callback method. Therefore,
     * users must write their callback methods in which notification is associated
     * with the {@link #getFinishNotification() getFinishNotification}
     * command. Users who want this feature to work must write their own
     * methods if necessary.         
     * <br><b>Role: </b> To send the finish notification once the
     * Finish button is clicked.  
     * @param iDlg
     * The Finish button dialog component.
     * @param iNotification	
     * The Finish button notification object.
     * @param iDlgData
     * The dialog data linked to the Finish button.
     */
    public  void onFinish(CATDialog iDlg, CATNotification iNotification, Object iDlgData)
    { 
        sendNotification(_finish);
    }
    
	/**
	 * Retrieves the available page notifications.
	 * @return A String array.
	 */
    public String[] getNotifications()
    {
    	// Show and Hide are always listed. A null style throws NullPointerException, and an
    	// unrecognised style falls through to Show, Hide, Finish.
    	if ( _style.equals(NO_BUTTON) )
        	return new String[] {"Show", "Hide"};
        
       if ( _style.equals(NEXT_CANCEL) )
        	return new String[] {"Show", "Hide", "Next", "Cancel"};
    	
    	if ( _style.equals(NEXT_FINISH_CANCEL) )
    		return new String[] {"Show", "Hide", "Next", "Finish", "Cancel"};
        
        if ( _style.equals(PREVIOUS_NEXT_CANCEL) )
			return new String[] {"Show", "Hide", "Previous", "Next", "Cancel"};        
        
        if ( _style.equals(PREVIOUS_NEXT_FINISH_CANCEL) )
			return new String[] {"Show", "Hide", "Previous", "Next", "Finish", "Cancel"};        
        
        if ( _style.equals(OK_CANCEL) )
        			return new String[] {"Show", "Hide", "OK", "Cancel"};
        
        if ( _style.equals(OK_APPLY_CANCEL) )
        			return new String[] {"Show", "Hide", "OK", "Apply", "Cancel"};
        
        if ( _style.equals(FINISH_CANCEL) )
        		return new String[] {"Show", "Hide", "Finish", "Cancel"};    
        
        if ( _style.equals(PREVIOUS_FINISH_CANCEL) )
        		return new String[] {"Show", "Hide", "Previous", "Finish", "Cancel"};            
        
        return new String[] {"Show", "Hide", "Finish"};
    }    
    
    /**
     * Maps a behavior name to a controller method name.
     */
    public void addEventMap(String iEventName, String iMethodName)
    {
    	// Later calls with the same behavior name replace the earlier method name.
    	_behaviorMethodMap.put(iEventName, iMethodName);
    }
    
    /**
     * Maps a widget attribute name to a controller field name.
     */
    public void addWidgetMap(String iWidgetName, String iFieldName)
    {
    	// Keys are the Attribute values in the XMLDlg file, and values are public controller field
    	// names.
    	_widgetMap.put(iWidgetName, iFieldName);
    }
    
	/**
	 * Retrieves the method name invoked upon receiving a specific notification.
	 * @param iNotification
	 * The notification.
	 * @return the method name invoked.
	 */
    public String getMethodNameOnNotification(CATNotification iNotification)
    {
    	// Returns null for a notification with no mapped method.
    	return (String)_notificationMethodMap.get(iNotification);
    }    
    
    /**
     * Builds the main frame content and binds widgets and events to the controller.
	 * @param iController
	 * The controller receiving the widgets and callbacks
	 */
    public void init(Object iController)
    {
    	// Order matters. The content must exist before attaching, because attaching reads the main
    	// frame's first child and binds its widgets.
    	initMainFrameContent();        
    	attachEventsAndProperties(iController);
    }
    
    
    /**
     * Disposes page components.
     */
    public void dispose()
    {
    	// Only the main frame content is destroyed. Action links and all registered maps remain.
    	Enumeration en = getMainFrame().getChildren();
    	if  ( en != null )
	    	while (en.hasMoreElements())
	    	{
	    		((CATDialog)en.nextElement()).requestDestruction();
	    	}    			    	    	
    }
    
	/**
	 * Marks the change page operation as canceled or not.
	 * @param iCancel
	 * true to cancel the change page operation
	 */
	public void cancelChangePageOperation(boolean iCancel)
	{
		changePageOperationCanceled = iCancel;
	}

	/**
	 * @return true if the change page operation has not been canceled
	 */
	public boolean changePageOperationAllowed()
	{
		return changePageOperationCanceled == false;
	}

	/**
	 * Retrieves some page specific data.
     * <br><b>Role: </b> To retrieve some page specific data stored in the page.
	 * @param iKey
	 * The data key
	 * @return the data
	 */
	public Object getData(String iKey)
	{
		// Hashtable holds no null values, so this behaves the same as a plain get. setData with a
		// null key or null data throws NullPointerException.
		if ( _pageData.containsKey(iKey)) 
			return _pageData.get(iKey);
		
		return null;
	}

	/**
	 * Sets some page specific data.
     * <br><b>Role: </b> To change the page data.
	 * @param iKey
	 * The data key
	 * @param iData
	 * The data
	 */
	public void setData(String iKey, Object iData)
	{
		_pageData.put(iKey, iData);
	}	
	
	/**
	 * Retrieves the page's process.
     * <br><b>Role: </b> To retrieve the process the page is attached to.
	 * @return the process
	 */
	public CATJWACProcess getProcess()
	{
		return _process;
	}
}
