/*
 * Drives whole E-App sessions through TestHost and checks the runtime: start-up from the XMLCtrl
 * of TestApp or InputApp, typing of input parameters, and page navigation with its button styles.
 * It also covers processes, error pages and the scope of data lookup. Each test starts a fresh
 * session and stacks the EApp command, then clicks buttons by name as a user does. It then asserts
 * on the current page, session properties and the ordered log in TestController.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjwebapplicationcomposer.TestController;
import com.lanvebex.catjwebapplicationcomposer.TestHost;
import com.lanvebex.pprgenericws.pprreplica.Replica;

import java.util.List;
import org.junit.jupiter.api.Test;

class EAppRuntimeTest
{
	private static final String UID1 = "PLM:env:CATPart:1";
	private static final String UID2 = "PLM:env:CATPart:2";

	/**
	 * Reaches the button through the current page's WACPage child and its _buttonFrame, so it
	 * reflects the buttons of the page shown now rather than searching the whole top level as find
	 * does.
	 */
	private static boolean visible(TestHost host, String button)
	{
		return ((CATJWACPage) host.eapp().getCurrentPage()).getChild("WACPage").getChild("_buttonFrame").getChild(button).isVisible();
	}

	@Test
	void startReadsTheXMLCtrlIntoSessionDataAndShowsTheMainProcessFirstPage()
	{
		TestHost host = TestHost.startEApp("TestApp");

		assertEquals("Test application", host.find("eAppFrame").getTitle());
		assertTrue(host.eapp().getController() instanceof TestController);
		// Session values come typed from the XMLCtrl (an int, a float and a Boolean), and
		// OutputParameter is preset to the empty string.
		assertEquals(3, host.session.getProperty("count"));
		assertEquals(1.5f, host.session.getProperty("ratio"));
		assertEquals(Boolean.TRUE, host.session.getProperty("flag"));
		assertEquals("hello", host.session.getProperty("label"));
		assertEquals("", host.session.getProperty("OutputParameter"));
		assertEquals("Page1", host.eapp().getCurrentPage().getName());
		assertTrue(host.find("Page1").isVisible());
		// The title joins the process's display name and the page title, each followed by " -".
		assertEquals("- Main process -First page -", host.find("_navigationBarTitle").getTitle());
		// Starting shows Page1 once and logs nothing else.
		assertEquals(List.of("onShow Page1"), host.controller().calls);
	}

	@Test
	void replicaSessionDataIsReadFromTheXsdFolders()
	{
		TestHost host = TestHost.startEApp("TestApp");

		assertTrue(((Replica) host.session.getProperty("part")).getXml(false).contains("name=\"Part\""));
		assertTrue(((Replica) host.session.getProperty("shape")).getXml(false).contains("name=\"Shape\""));
	}

	@Test
	void inputParametersAreTypedFromTheDocumentParameters()
	{
		// The document is the app name and its parameters joined by '&'. UID1 feeds every declared
		// parameter, typed per parameter as String, String[], PortalUID and PortalUID[].
		TestHost host = TestHost.startEApp("InputApp&" + UID1);

		assertEquals("InputApp", host.find("eAppFrame").getTitle());
		assertEquals(UID1, host.session.getProperty("inString"));
		assertArrayEquals(new String[] { UID1 }, (String[]) host.session.getProperty("inArray"));
		assertEquals("CATPart", ((PortalUID) host.session.getProperty("inUid")).getExtension());
		assertEquals(1, ((PortalUID[]) host.session.getProperty("inUids")).length);
	}

	@Test
	void severalInputParametersComeFromTheMultiselPropertyAndSingleTypesGetEmpty()
	{
		TestHost host = new TestHost(TestHost.INSTALL);
		// The multisel property is set before stacking; the document then names that property
		// instead of carrying UIDs.
		host.session.setProperty(CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY, new String[] { UID1, UID2 });
		host.manager.stack("EApp", "InputApp&" + CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY);

		// With two inputs, single-valued parameters get the empty string, while array parameters
		// get both values.
		assertEquals("", host.session.getProperty("inString"));
		assertEquals("", host.session.getProperty("inUid"));
		assertArrayEquals(new String[] { UID1, UID2 }, (String[]) host.session.getProperty("inArray"));
		assertEquals(UID2, ((PortalUID[]) host.session.getProperty("inUids"))[1].toString());
	}

	@Test
	void inputParametersGetEmptyWithoutDocumentParametersOrMultiselProperty()
	{
		TestHost host = TestHost.startEApp("InputApp");
		// Missing input does not stop the start: the app still opens on Page2, and its parameters
		// hold the empty string.
		assertEquals("Page2", host.eapp().getCurrentPage().getName());
		assertEquals("", host.session.getProperty("inString"));
		assertEquals("", host.session.getProperty("inUids"));

		// Naming the multisel property when this session never set it also leaves the array
		// parameter empty.
		host.manager.stack("EApp", "InputApp&" + CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY);
		assertEquals("Page2", host.eapp().getCurrentPage().getName());
		assertEquals("", host.session.getProperty("inArray"));
	}

	@Test
	void nextAndPreviousFollowThePagesAndTheirStyles()
	{
		TestHost host = TestHost.startEApp("TestApp");
		assertTrue(visible(host, "_nextButton") && visible(host, "_cancelButton"));
		// On the first page of the main process only Next and Cancel show.
		assertFalse(visible(host, "_previousButton") || visible(host, "_finishButton") || visible(host, "_okButton"));

		host.click("_nextButton");
		assertEquals("Page2", host.eapp().getCurrentPage().getName());
		assertFalse(host.find("_container").getChild("Page1").isVisible());
		assertTrue(visible(host, "_previousButton") && visible(host, "_finishButton"));
		// Order matters here: onNext runs on the old page before it hides, and no onShow for Page2
		// is logged.
		assertEquals(List.of("onShow Page1", "onNext Page1", "onHide Page1"), host.controller().calls);

		host.click("_previousButton");
		assertEquals("Page1", host.eapp().getCurrentPage().getName());
	}

	@Test
	void cancelChangePageOperationKeepsThePage()
	{
		TestHost host = TestHost.startEApp("TestApp");
		// The controller's onNext passes this flag to cancelChangePageOperation, so Next stays on
		// Page1 until the flag is reset.
		host.controller().cancelNext = true;

		host.click("_nextButton");
		assertEquals("Page1", host.eapp().getCurrentPage().getName());

		host.controller().cancelNext = false;
		host.click("_nextButton");
		assertEquals("Page2", host.eapp().getCurrentPage().getName());
	}

	@Test
	void widgetMapBindsPageWidgetsAndCallbacksCallTheControllerThroughBehaviors()
	{
		TestHost host = TestHost.startEApp("TestApp");
		TestController controller = host.controller();

		assertSame(host.find("name"), controller.nameLabel);
		host.click("press");
		// This button has no matching field in the controller, yet it still reaches onPress,
		// logged under its own name.
		host.click("unmapped");
		CATLink doIt = (CATLink) host.find("_actionFrame").getChild("doIt");
		assertEquals("Do it", doIt.getTitle());
		// A link fires on its navigate notification, not on activate, and runs onAct.
		doIt.sendNotification(doIt.getNavigateNotification());

		assertEquals(List.of("onShow Page1", "onPress press", "onPress unmapped", "onAct doIt"), controller.calls);
	}

	@Test
	void applyRunsItsBehaviorOnlyAndOkEndsTheProcess()
	{
		TestHost host = TestHost.startEApp("TestApp");
		// Starting Sub moves to Page3, whose style shows OK, Apply and Cancel.
		CATJWACHelper.startProcess("Sub");
		assertTrue(visible(host, "_okButton") && visible(host, "_applyButton") && visible(host, "_cancelButton"));

		host.click("_applyButton");
		// Apply runs onApply but stays on Page3. OK then ends Sub and shows Page1 again, logged as
		// a second onShow.
		assertEquals("Page3", host.eapp().getCurrentPage().getName());
		host.click("_okButton");

		assertEquals("Page1", host.eapp().getCurrentPage().getName());
		assertTrue(host.find("Page1").isVisible());
		assertEquals(List.of("onShow Page1", "onApply Page3", "onOK Page3", "onShow Page1"), host.controller().calls);
	}

	@Test
	void cancelOnTheLastProcessUnstacksTheEAppBackToThePortal()
	{
		TestHost host = TestHost.startEApp("TestApp");

		// Cancel on the only process removes the EApp command, leaving the portal on top and
		// visible again.
		host.click("_cancelButton");

		assertEquals("WACStarterPortal", CATDocumentManager.getCommandName(host.top()));
		assertTrue(host.top().isVisible());
	}

	@Test
	void processesStackAndUnstackWithTheirPagePath()
	{
		TestHost host = TestHost.startEApp("TestApp");

		CATJWACHelper.startProcess("Sub");
		assertEquals("Page3", host.eapp().getCurrentPage().getName());
		// getPagePath lists process names and getNlsPagePath their display titles, each followed
		// by " -".
		assertEquals("- Main -Sub -", host.eapp().getPagePath());
		assertEquals("- Main process -Sub -", host.eapp().getNlsPagePath());

		host.eapp().unstackProcess();
		assertEquals("Page1", host.eapp().getCurrentPage().getName());
		CATJWACHelper.gotoPage("Page2");
		assertEquals("Page2", host.eapp().getCurrentPage().getName());
		// gotoPage changes the page within Main without adding to the path.
		assertEquals("- Main -", host.eapp().getPagePath());

		host.eapp().unstackProcess();
		// Unstacking the last process closes the EApp, as Cancel does.
		assertEquals("WACStarterPortal", CATDocumentManager.getCommandName(host.top()));
	}

	@Test
	void errorPageStacksItsProcessAndCloseEndsIt()
	{
		TestHost host = TestHost.startEApp("TestApp");
		CATJWACEapp eapp = host.eapp();
		eapp.setErrorPageData("ErrorPage", "reason", "broken");
		assertEquals("broken", eapp.getErrorPageData("ErrorPage", "reason"));
		// Error page data is kept per page name, and an unknown page gives null.
		assertNull(eapp.getErrorPageData("NoPage", "reason"));

		eapp.startErrorPage("ErrorPage", null);
		assertTrue(eapp.getCurrentPage() instanceof CATJWACErrorPage);
		// The error page runs as its own process, so Close ends it and Page1 shows again.
		assertTrue(host.find("ErrorPage").isVisible());

		host.click("_closeButton");
		assertEquals("Page1", eapp.getCurrentPage().getName());
		assertTrue(host.find("Page1").isVisible());
	}

	@Test
	void errorPageShowsAnErrorBoxForAnUnknownPageOrNoPage()
	{
		CATJWACEapp eapp = TestHost.startEApp("TestApp").eapp();

		// An unknown page name, or an empty one with an exception, does not switch pages. Instead
		// an error box is printed, holding either a fixed text or the exception message.
		assertTrue(TestHost.printed(() -> eapp.startErrorPage("NoPage", null)).contains("ErrorBox [2] E-Application failure: Enable to load custom ErrorPage"));
		assertTrue(TestHost.printed(() -> eapp.startErrorPage("", new Exception("disk full"))).contains("ErrorBox [2] E-Application failure: disk full"));
		assertEquals("Page1", eapp.getCurrentPage().getName());
	}

	@Test
	void getDataLooksInThePageThenItsProcessThenTheSession()
	{
		CATJWACEapp eapp = TestHost.startEApp("TestApp").eapp();
		CATJWACPage page = eapp.getCurrentPage();

		// setData writes the session. getData tries the page first, then its process, then the
		// session, and returns null when none holds the key.
		eapp.setData("key", "session");
		assertEquals("session", eapp.getSession().getProperty("key"));
		assertEquals("session", eapp.getData("key"));
		page.getProcess().setData("key", "process");
		assertEquals("process", eapp.getData("key"));
		page.setData("key", "page");
		assertEquals("page", eapp.getData("key"));
		assertNull(eapp.getData("none"));
	}
}
