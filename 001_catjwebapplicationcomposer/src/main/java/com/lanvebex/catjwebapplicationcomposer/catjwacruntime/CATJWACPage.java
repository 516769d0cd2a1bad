/*
 * Builds one page of a multi-page process dialog. The page is filled from an XMLDlg resource named
 * by setMainFrame, and its behaviors are wired to methods on a controller object. Callers first
 * register widget, behavior, action-link and page-event mappings, then call init once the content
 * name is set. init rebuilds the main frame content, recreates the action links, walks the XMLDlg
 * tree with reflection, assigns widgets to public controller fields and attaches widget
 * notifications to controller methods. Page-level events are not attached directly: they are
 * stored per notification and read back through getMethodNameOnNotification.
 */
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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Button clicks are forwarded by the onXxx handlers as page notifications that are shared by every
 * page instance, and setStyle controls which buttons are visible.
 */
public class CATJWACPage extends CATUserDialog implements CATJWACIDataProvider {

    /**
     * Set by cancelChangePageOperation and read by changePageOperationAllowed; it stays set until
     * a caller passes false.
     */
    private boolean changePageOperationCanceled = false;

    /**
     * Free-form name-to-object store behind getData and setData; being a Hashtable, it rejects
     * null names and null values.
     */
    private Hashtable _pageData = new Hashtable();

    private CATJWACProcess _process;

    public CATJWACPage(CATDialog iParent, String iName, String iCtrlName, CATJWACProcess iProcess) {
        this(iParent, iName, iCtrlName, iProcess, "WACPage");
    }

    /**
     * The title comes from the message catalog under this controller name and the key content name
     * plus ".Title", and falls back to getName() when the catalog has no entry.
     */
    protected CATJWACPage(CATDialog iParent, String iName, String iCtrlName, CATJWACProcess iProcess, String pageType) {
        super(iParent, iName, pageType);

        this._widgetMap = new Hashtable();
        this._behaviorMethodMap = new Hashtable();
        this._notificationMethodMap = new Hashtable();
        this._actionClickMap = new Hashtable();
        this._pageEventBehaviorMap = new Hashtable();

        this._ctrlName = iCtrlName;
        this._process = iProcess;

        if (iProcess != null)
            this._processName = iProcess.getName();

        String aName = getSession().getMessageCatalog().get(this._ctrlName,
                this._XMLDlgContentName + ".Title");

        if (aName == null) {
            this._pageTitle = getName();
        } else {
            this._pageTitle = aName;
        }
    }

    /**
     * Creates none of the maps and stores no controller name or process, so those fields stay null
     * until assigned elsewhere.
     */
    public CATJWACPage() {
    }

    public Enumeration getMainFrameContent() {
        return getMainFrame().getChildren();
    }

    public void setMainFrame(String iFrameName) {
        this._XMLDlgContentName = iFrameName;
    }

    /**
     * Any previous content is destroyed before the named content is instanciated, so calling init
     * again does not stack a second copy in the main frame.
     */
    private void initMainFrameContent() {
        Enumeration e_Content = getMainFrameContent();
        while (e_Content != null && e_Content.hasMoreElements()) {
            ((CATDialog) e_Content.nextElement()).requestDestruction();
        }

        // Creates the widgets named by _XMLDlgContentName as a child of the main frame;
        // resolveWidgetAndEventMap later takes this first child as the root to match against the
        // XMLDlg tree.
        getMainFrame().instanciate(this._XMLDlgContentName);

        GC aContentConstraint = new GC(0, 0, 1, 1, 0, 3);
        getMainFrame().setConstraints(this._XMLDlgContentName, aContentConstraint);
    }

    protected CATFrame getMainFrame() {
        return this._mainFrame;
    }

    /**
     * Creates one link in the action frame whose navigate notification calls the controller method
     * iCallbackName. Its title is looked up under processName.contentName.linkName.Title and falls
     * back to the link name.
     */
    private void addActionClick(String iName, String iCallbackName, Object iController) {
        CATLink aNewActionClick = new CATLink(this._actionFrame, iName);

        String aTitle = getSession().getMessageCatalog().get(this._ctrlName,
                this._processName + "." + this._XMLDlgContentName + "." + iName + ".Title");

        if (aTitle != null)
            aNewActionClick.setTitle(aTitle);
        else {
            aNewActionClick.setTitle(iName);
        }

        // The current _actionCount is passed as the second GC argument, so each link added since
        // the last reset gets its own value there.
        GC aGlobalGC = new GC(0, this._actionCount, 1, 1, 4, 0);
        this._actionFrame.setConstraints(aNewActionClick.getName(), aGlobalGC);

        // Example for the third link: the count rises from 2 to 3, rows 0 and 1 are then set to 0,
        // and row 3 is set to 1.
        this._actionCount += 1;

        for (int i = 0; i < this._actionCount - 1; i++) {
            this._actionFrame.setRowResizable(i, 0);
        }
        this._actionFrame.setRowResizable(this._actionCount, 1);

        // iCallbackName is already a resolved method name, since updateActionClickFrame translates
        // it through _behaviorMethodMap.
        aNewActionClick.addCallback(aNewActionClick.getNavigateNotification(), iController, iCallbackName, null);
    }

    /**
     * Only records the link name and its behavior name; the link itself is created on the next
     * init via updateActionClickFrame.
     */
    public void addActionClick(String iName, String iBehaviorName) {
        this._actionClickMap.put(iName, iBehaviorName);
    }

    /**
     * Action links are built before the XMLDlg tree is mapped, and the stored title is pushed to
     * the web part frame last.
     */
    private void attachEventsAndProperties(Object iController) {
        updateActionClickFrame(iController);

        resolveWidgetAndEventMap(iController);

        setTitle(this._pageTitle);
    }

    /**
     * A null title falls back to the page name; the stored title is always updated, but the frame
     * is only updated when _mainWebPartFrame is set.
     */
    public void setTitle(String iTitle) {
        if (iTitle == null)
            iTitle = getName();
        this._pageTitle = iTitle;

        if (iTitle != null && this._mainWebPartFrame != null) {
            this._mainWebPartFrame.setTitle(iTitle);
        }
    }

    public void setNavigationBarTitle(String iTitle) {
        if (this._navigationBarTitle != null) {
            this._navigationBarTitle.setTitle(iTitle);
        }
    }

    /**
     * Uses the key processName.pageName.Title, which differs from the key used in the constructor.
     * A catalog hit is cached in _pageTitle, while a miss returns getName() and leaves _pageTitle
     * unchanged.
     */
    public String getTitle() {
        String aTitle = getSession().getMessageCatalog().get(this._ctrlName,
                this._processName + "." + getName() + ".Title");

        if (aTitle == null) {
            return getName();
        }
        this._pageTitle = aTitle;
        return this._pageTitle;
    }

    /**
     * Does nothing when there is no action frame. Otherwise it clears existing links and recreates
     * them from _actionClickMap, in Hashtable enumeration order rather than registration order.
     */
    private void updateActionClickFrame(Object iController) {
        if (this._actionFrame != null) {
            Enumeration e_Content = this._actionFrame.getChildren();
            while (e_Content != null && e_Content.hasMoreElements()) {
                ((CATDialog) e_Content.nextElement()).requestDestruction();
            }
            // Reset so that the recreated links start their GC values and row settings from zero
            // again.
            this._actionCount = 0;

            Enumeration e_Keys = this._actionClickMap.keys();

            // With no registered actions, the whole action web part frame is hidden instead of
            // showing an empty frame.
            if (this._actionClickMap.size() != 0) {
                this._actionWebPartFrame.setVisibility(true);

                while (e_Keys != null && e_Keys.hasMoreElements()) {
                    String aKey = (String) e_Keys.nextElement();
                    String aCallbackName = (String) this._actionClickMap.get(aKey);

                    // Entries registered with an empty behavior name produce no link; other
                    // entries resolve the behavior to a method name through _behaviorMethodMap.
                    if (!aCallbackName.equals("")) {
                        addActionClick(aKey, (String) this._behaviorMethodMap.get(aCallbackName), iController);
                    }

                }

            } else {
                this._actionWebPartFrame.setVisibility(false);
            }
        }
    }

    /**
     * Event names that getNotification does not recognise are dropped silently, because the
     * Hashtable cannot take a null key.
     */
    public void addPageEventBehavior(String iBehaviorName, String iEventName) {
        CATNotification aEventNotification = getNotification(iEventName);
        if (aEventNotification != null)
            this._pageEventBehaviorMap.put(aEventNotification, iBehaviorName);
    }

    /**
     * Case-sensitive match on exactly eight event names, the same names that getNotifications
     * returns; any other name yields null.
     */
    private CATNotification getNotification(String iEventName) {
        if (iEventName.equals("Show"))
            return getShowNotification();
        if (iEventName.equals("Hide"))
            return getHideNotification();
        if (iEventName.equals("OK"))
            return getOKNotification();
        if (iEventName.equals("Cancel"))
            return getCancelNotification();
        if (iEventName.equals("Apply"))
            return getApplyNotification();
        if (iEventName.equals("Next"))
            return getNextNotification();
        if (iEventName.equals("Previous"))
            return getPreviousNotification();
        if (iEventName.equals("Finish"))
            return getFinishNotification();

        return null;
    }

    /**
     * Page events are resolved first, so they are mapped even when loading the XMLDlg resource
     * fails below. A behavior with no entry in _behaviorMethodMap leaves its notification
     * unmapped.
     */
    private void resolveWidgetAndEventMap(Object iController) {
        Enumeration aBehaviorKeys = this._pageEventBehaviorMap.keys();

        while (aBehaviorKeys.hasMoreElements()) {
            CATNotification aNotification = (CATNotification) aBehaviorKeys.nextElement();
            String aBehaviorKey = (String) this._pageEventBehaviorMap.get(aNotification);
            String aMethodName = (String) this._behaviorMethodMap.get(aBehaviorKey);

            if (aMethodName != null && aNotification != null) {
                this._notificationMethodMap.put(aNotification, aMethodName);
            }
        }

        // For example, a content name of Login gives /resources/dialog/Login.XMLDlg, read through
        // the document manager of the parent dialog.
        String iDefinitionFile = "/resources/dialog/" + this._XMLDlgContentName + ".XMLDlg";

        CATXMLNode rootNode = null;
        // try-with-resources closes the reader after parsing. On an IOException the error is
        // printed and no widget fields or widget callbacks are wired.
        try (Reader aDefinitionReader = CATDocumentManager.getDocumentManager(getParent()).getResource(iDefinitionFile)) {
            rootNode = CATXMLNode.createNode(aDefinitionReader);
        } catch (IOException e) {
            System.out.println(e.toString());

            return;
        }

        // Relies on initMainFrameContent having created the content, which is then the main
        // frame's first child.
        CATDialog aMainWebPartFrame = (CATDialog) getMainFrame().getChildren().nextElement();

        // The root node's Name is overwritten with the live widget's name so that the root pairs
        // with that widget before setMap matches children by name.
        rootNode.setAttr("Name", aMainWebPartFrame.getName());

        setMap(rootNode, aMainWebPartFrame, iController);
    }

    /**
     * Walks the XMLDlg node and its widget in parallel. A node with an Attribute gets its widget
     * stored in a controller field, and its onXxx attributes are turned into callbacks. Child
     * nodes are matched to child widgets by their Name attribute.
     */
    private void setMap(CATXMLNode iNode, CATDialog iDialog, Object iController) {
        // Callbacks are wired only for nodes that carry an Attribute, and only when a controller
        // is given; nodes without one are just descended into.
        if (iNode.getAttr("Attribute", null) != null && iController != null) {
            if (iDialog != null) {
                try {
                    String aWidgetKey = iNode.getAttr("Attribute", null);
                    String aWidgetName = (String) this._widgetMap.get(aWidgetKey);

                    // Class.getField finds only public fields, including inherited ones. The
                    // Attribute value is first translated through _widgetMap, and an unmapped
                    // attribute assigns nothing and raises no error.
                    if (aWidgetName != null)
                        iController.getClass().getField(aWidgetName).set(iController, iDialog);
                } catch (NoSuchFieldException e) {
                    getParent()
                            .getSession()
                            .assert_("CATDialog",
                                    "CATDialog.instanciate",
                                    "Controller has no attribute [" + iNode.getAttr("Attribute", null) + "]");
                } catch (IllegalAccessException e) {
                    getParent()
                            .getSession()
                            .assert_("CATDialog",
                                    "CATDialog.instanciate",
                                    "Illegal access to controller attribute [" + iNode.getAttr("Attribute", null) + "]");
                }

                // The list of notification getters for each widget class is computed once and kept
                // in the static _notifs cache, which all pages share.
                Method aMethods[] = (Method[]) _notifs.get(iDialog.getClass());

                if (aMethods == null) {
                    Vector v = new Vector();

                    Method allMethods[] = iDialog.getClass().getMethods();
                    for (int i = 0; i < allMethods.length; i++) {
                        if (allMethods[i].getName().startsWith("get") && allMethods[i].getName().endsWith("Notification")) {
                            v.addElement(allMethods[i]);
                        }
                    }
                    aMethods = new Method[v.size()];
                    v.copyInto(aMethods);
                    _notifs.put(iDialog.getClass(), aMethods);
                }

                for (int i = 0; i < aMethods.length; i++) {
                    // getXxxNotification -> attribute "onXxx"
                    String aCallbackKey = "on" + aMethods[i].getName().substring(3, aMethods[i].getName().length() - 12);
                    String aCallback = iNode.getAttr(aCallbackKey, null);

                    if (aCallback != null) {
                        try {
                            // A null argument array to Method.invoke means a call with no
                            // arguments, which matches these getters.
                            CATNotification aNotification = (CATNotification) aMethods[i].invoke(iDialog, null);

                            String aCallbackMethodName = (String) this._behaviorMethodMap.get(aCallback);

                            // For the page itself, the method name is stored for later lookup
                            // through getMethodNameOnNotification. Any other widget gets a direct
                            // callback to the controller, using the behavior name from the
                            // attribute resolved through _behaviorMethodMap.
                            if (iDialog instanceof CATJWACPage)

                                this._notificationMethodMap.put(aNotification, aCallbackMethodName);
                            else
                                iDialog.addCallback(aNotification, iController, aCallbackMethodName, null);
                        } catch (InvocationTargetException e) {
                            getParent()
                                    .getSession()
                                    .assert_("CATDialog",
                                            "CATDialog.instanciate",
                                            "Failed to retrieve notification [" + aMethods[i].getName()
                                                    + "] on class [" + iDialog.getClass().getName() + "]");
                        } catch (IllegalAccessException e) {
                            getParent()
                                    .getSession()
                                    .assert_("CATDialog", "CATDialog.instanciate",
                                            "Illegal access to callback method [" + aCallback + "]");
                        }

                    }
                }

            }

        }

        Enumeration aiterator = iNode.getChildren();
        while (aiterator.hasMoreElements()) {
            CATXMLNode aChildNode = (CATXMLNode) aiterator.nextElement();
            // When a node has no matching widget, getChild's result is passed down, and the
            // children of that node are then skipped because iDialog is null there.
            if (iDialog != null) {
                setMap(aChildNode, iDialog.getChild(aChildNode.getAttr("Name", "")), iController);
            }
        }
    }

    /**
     * Destroys only the first link in the action frame with that name. Its entry in
     * _actionClickMap stays, so the next init recreates it.
     */
    public void removeAction(String iActionName) {
        if (iActionName != null) {
            Enumeration e_Content = this._actionFrame.getChildren();

            while (e_Content.hasMoreElements()) {
                CATDialog aWidget = (CATDialog) e_Content.nextElement();

                if (aWidget.getName().equals(iActionName)) {
                    aWidget.requestDestruction();
                    break;
                }
            }
        }
    }

    public void setNextPage(String iNextPage) {
        this._nextPage = iNextPage;
    }

    public String getNextPage() {
        return this._nextPage;
    }

    /**
     * Each known style sets all six buttons explicitly. An unrecognised style is still stored but
     * leaves every button's visibility as it was.
     */
    public void setStyle(String iStyle) {
        this._style = iStyle;

        // Cancel is hidden only here; every other known style shows it.
        if (this._style.equals("NO_BUTTON")) {
            this._okButton.setVisibility(false);
            this._cancelButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(false);
            this._finishButton.setVisibility(false);
        } else if (this._style.equals("NEXT_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(true);
            this._finishButton.setVisibility(false);
        } else if (this._style.equals("NEXT_FINISH_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(true);
            this._finishButton.setVisibility(true);
        } else if (this._style.equals("PREVIOUS_NEXT_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(true);
            this._nextButton.setVisibility(true);
            this._finishButton.setVisibility(false);
        } else if (this._style.equals("PREVIOUS_FINISH_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(true);
            this._nextButton.setVisibility(false);
            this._finishButton.setVisibility(true);
        } else if (this._style.equals("PREVIOUS_NEXT_FINISH_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(true);
            this._nextButton.setVisibility(true);
            this._finishButton.setVisibility(true);
        } else if (this._style.equals("OK_CANCEL")) {
            this._okButton.setVisibility(true);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(false);
            this._finishButton.setVisibility(false);
        } else if (this._style.equals("OK_APPLY_CANCEL")) {
            this._okButton.setVisibility(true);
            this._applyButton.setVisibility(true);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(false);
            this._finishButton.setVisibility(false);
        } else if (this._style.equals("FINISH_CANCEL")) {
            this._okButton.setVisibility(false);
            this._applyButton.setVisibility(false);
            this._cancelButton.setVisibility(true);
            this._previousButton.setVisibility(false);
            this._nextButton.setVisibility(false);
            this._finishButton.setVisibility(true);
        }
    }

    public String getStyle() {
        return this._style;
    }

    public CATNotification getShowNotification() {
        return _show;
    }

    public CATNotification getHideNotification() {
        return _hide;
    }

    public CATNotification getOKNotification() {
        return _ok;
    }

    public CATNotification getCancelNotification() {
        return _cancel;
    }

    public CATNotification getApplyNotification() {
        return _apply;
    }

    public CATNotification getNextNotification() {
        return _next;
    }

    public CATNotification getPreviousNotification() {
        return _previous;
    }

    public CATNotification getFinishNotification() {
        return _finish;
    }

    /**
     * Each button handler re-emits the matching page notification; the mapped controller method is
     * found through getMethodNameOnNotification.
     */
    public void onOK(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_ok);
    }

    public void onCancel(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_cancel);
    }

    public void onApply(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_apply);
    }

    public void onPrevious(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_previous);
    }

    public void onNext(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_next);
    }

    public void onFinish(CATDialog iSrc, CATNotification ioNotification, Object iUsrData) {
        sendNotification(_finish);
    }

    /**
     * Lists the event names a page with the current style can raise, for use with
     * addPageEventBehavior; Show and Hide are always included.
     */
    public String[] getNotifications() {
        if (this._style.equals("NO_BUTTON")) {
            return new String[] { "Show", "Hide" };
        }
        if (this._style.equals("NEXT_CANCEL")) {
            return new String[] { "Show", "Hide", "Next", "Cancel" };
        }
        if (this._style.equals("NEXT_FINISH_CANCEL")) {
            return new String[] { "Show", "Hide", "Next", "Finish", "Cancel" };
        }
        if (this._style.equals("PREVIOUS_NEXT_CANCEL")) {
            return new String[] { "Show", "Hide", "Previous", "Next", "Cancel" };
        }
        if (this._style.equals("PREVIOUS_NEXT_FINISH_CANCEL")) {
            return new String[] { "Show", "Hide", "Previous", "Next", "Finish", "Cancel" };
        }
        if (this._style.equals("OK_CANCEL")) {
            return new String[] { "Show", "Hide", "OK", "Cancel" };
        }
        if (this._style.equals("OK_APPLY_CANCEL")) {
            return new String[] { "Show", "Hide", "OK", "Apply", "Cancel" };
        }
        if (this._style.equals("FINISH_CANCEL")) {
            return new String[] { "Show", "Hide", "Finish", "Cancel" };
        }
        if (this._style.equals("PREVIOUS_FINISH_CANCEL")) {
            return new String[] { "Show", "Hide", "Previous", "Finish", "Cancel" };
        }
        // Any style not listed above, including one never passed to setStyle, gets Show, Hide and
        // Finish.
        return new String[] { "Show", "Hide", "Finish" };
    }

    /**
     * The key is the behavior name that actions, page events and onXxx attributes refer to, and
     * the value is the controller method name it resolves to.
     */
    public void addEventMap(String iEvent, String iBehavior) {
        this._behaviorMethodMap.put(iEvent, iBehavior);
    }

    /**
     * Maps an XMLDlg Attribute value to the name of the public controller field that receives the
     * widget.
     */
    public void addWidgetMap(String iAttribute, String iWidget) {
        this._widgetMap.put(iAttribute, iWidget);
    }

    /**
     * Returns null when no behavior was resolved for the notification, for example an event whose
     * behavior had no method mapping.
     */
    public String getMethodNameOnNotification(CATNotification iNotification) {
        return (String) this._notificationMethodMap.get(iNotification);
    }

    /**
     * Must come after setMainFrame and after all add* registrations, because these maps are read
     * here. Content is rebuilt before mapping, since mapping looks up the freshly created widgets.
     */
    public void init(Object iController) {
        initMainFrameContent();
        attachEventsAndProperties(iController);
    }

    /**
     * Clears only the main frame content; the action links and all registered maps remain for a
     * later init.
     */
    public void dispose() {
        Enumeration e_Content = getMainFrame().getChildren();

        while (e_Content != null && e_Content.hasMoreElements()) {
            ((CATDialog) e_Content.nextElement()).requestDestruction();
        }
    }

    public void cancelChangePageOperation(boolean iUserStatus) {
        this.changePageOperationCanceled = iUserStatus;
    }

    public boolean changePageOperationAllowed() {
        return (this.changePageOperationCanceled == false);
    }

    /**
     * The containsKey check gives the same result as a plain get, because the Hashtable never
     * holds null values.
     */
    public Object getData(String iDataName) {
        if (this._pageData.containsKey(iDataName)) {
            return this._pageData.get(iDataName);

        }

        return null;
    }

    public void setData(String iDataName, Object iData) {
        this._pageData.put(iDataName, iData);
    }

    public CATJWACProcess getProcess() {
        return this._process;
    }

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

    private String _XMLDlgContentName;

    private String _nextPage;

    private String _pageTitle;

    private String _style;

    /**
     * Number of action links created since the last rebuild of the action frame.
     */
    private int _actionCount;

    /**
     * Behavior name to controller method name, filled by addEventMap.
     */
    private Hashtable _behaviorMethodMap;

    /**
     * Page notification to controller method name, filled during init and read by
     * getMethodNameOnNotification.
     */
    private Hashtable _notificationMethodMap;

    /**
     * Page notification to behavior name, filled by addPageEventBehavior before the names are
     * resolved during init.
     */
    private Hashtable _pageEventBehaviorMap;

    /**
     * XMLDlg Attribute value to controller field name, filled by addWidgetMap.
     */
    private Hashtable _widgetMap;

    /**
     * Action link name to behavior name, filled by the public addActionClick.
     */
    private Hashtable _actionClickMap;

    private String _ctrlName;

    private String _processName;

    /**
     * The style constants equal the strings tested by setStyle and getNotifications.
     */
    public static final String NO_BUTTON = "NO_BUTTON";

    public static final String NEXT_CANCEL = "NEXT_CANCEL";

    public static final String NEXT_FINISH_CANCEL = "NEXT_FINISH_CANCEL";

    public static final String PREVIOUS_NEXT_CANCEL = "PREVIOUS_NEXT_CANCEL";

    public static final String PREVIOUS_FINISH_CANCEL = "PREVIOUS_FINISH_CANCEL";

    public static final String PREVIOUS_NEXT_FINISH_CANCEL = "PREVIOUS_NEXT_FINISH_CANCEL";

    public static final String OK_CANCEL = "OK_CANCEL";

    public static final String OK_APPLY_CANCEL = "OK_APPLY_CANCEL";

    public static final String FINISH_CANCEL = "FINISH_CANCEL";

    public static final String STYLE_ATTRIBUTE = "style";

    public static final String NAME_ATTRIBUTE = "name";

    public static final String ACTION_ELEMENT = "Action";

    /**
     * These notifications are static, so every page returns and sends the same eight objects.
     */
    private static CATNotification _show = new CATNotification("CATJWACPage Show");

    private static CATNotification _hide = new CATNotification("CATJWACPage Hide");

    private static CATNotification _ok = new CATNotification("CATJWACPage OK");

    private static CATNotification _cancel = new CATNotification("CATJWACPage Cancel");

    private static CATNotification _apply = new CATNotification("CATJWACPage Apply");

    private static CATNotification _next = new CATNotification("CATJWACPage Next");

    private static CATNotification _previous = new CATNotification("CATJWACPage Previous");

    private static CATNotification _finish = new CATNotification("CATJWACPage Finish");

    /**
     * Widget class to its public getXxxNotification methods, shared across all pages and filled on
     * the first use of each class.
     */
    private static Hashtable _notifs = new Hashtable();

}
