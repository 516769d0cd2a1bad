/*
 * Checks what follows Finish. The finish helper starts TestApp, moves to its last page, puts the
 * given value in the controller's output field and clicks Finish while capturing standard output,
 * so onFinish stores the value under OutputParameter. Each test then reads either the printed text
 * or the command and document left on top of the stack. The host field is reassigned on every
 * finish call, so top reads the latest run.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjwebapplicationcomposer.TestHost;

import org.junit.jupiter.api.Test;

/** On Finish, the OutputParameter that the controller leaves in the session drives what follows. */
class FinishOutputTest
{
	private static final String UID1 = "PLM:env:CATPart:1";
	private static final String UID2 = "PLM:env:CATPart:2";

	private TestHost host;

	/** Runs TestApp to its last page and finishes it with that output; returns what was printed. */
	private String finish(Object output)
	{
		host = TestHost.startEApp("TestApp");
		// Finish shows only on Page2, so Next must come first.
		host.click("_nextButton");
		host.controller().output = output;
		return TestHost.printed(() -> host.click("_finishButton"));
	}

	private String top()
	{
		// Name and document of the top command, for example "WACStarterPortal null" once the EApp
		// has closed.
		return CATDocumentManager.getCommandName(host.top()) + " " + CATDocumentManager.getDocument(host.top());
	}

	@Test
	void displayMessageShowsAMessageBoxBackOnThePortal()
	{
		String printed = finish(CATJWACHelper.buildMessageOutput("Order", "Done", 2));

		assertTrue(printed.contains("MessageBox [2] Order: Done"), printed);
		assertEquals("WACStarterPortal null", top());
		// OutputParameter is removed from the session once acted on.
		assertNull(host.session.getProperty("OutputParameter"));
	}

	@Test
	void paramPrefixIsSkippedAndABadSeverityIsZero()
	{
		// A param= prefix on the first field is dropped, and a severity that is not a number
		// becomes 0.
		assertTrue(finish("action=DISPLAY_MESSAGE&param=title=Order&text=Done&sev=high").contains("MessageBox [0] Order: Done"));
	}

	@Test
	void outputWithoutParametersOrWithAnUnknownActionDoesNothing()
	{
		assertEquals("", finish("action=DISPLAY_MESSAGE"));
		assertEquals("WACStarterPortal null", top());
		// Both cases print nothing and still close the EApp back to the portal.
		assertEquals("", finish("action=REBOOT&command=EApp"));
		assertEquals("WACStarterPortal null", top());
	}

	@Test
	void stackCommandStacksTheCommandOnItsDocument()
	{
		finish(CATJWACHelper.buildJDialogCommandOutputWithStringArg("EApp", "TestApp"));

		assertEquals("EApp TestApp", top());
		assertEquals("Page1", host.eapp().getCurrentPage().getName());
	}

	@Test
	void stackCommandWithATableJoinsTheArgumentsIntoTheDocument()
	{
		finish(CATJWACHelper.buildJDialogCommandOutputWithStringTableArg("EApp", new String[] { "InputApp", UID1, UID2 }));

		// The table entries are joined with '&', so the first becomes the app name and the rest
		// become its input.
		assertEquals("EApp InputApp&" + UID1 + "&" + UID2, top());
		assertArrayEquals(new String[] { UID1, UID2 }, (String[]) host.session.getProperty("inArray"));
	}

	@Test
	void stackEAppCommandStartsTheEAppOnItsDocument()
	{
		finish(CATJWACHelper.buildEAppCommandOutputWithPortalUIDArg("InputApp", PortalUID.getPortalUID(UID1)));

		assertEquals("EApp InputApp&" + UID1, top());
		assertEquals(UID1, host.session.getProperty("inString"));
	}

	@Test
	void stackEAppCommandWithATablePassesItThroughTheMultiselProperty()
	{
		finish(CATJWACHelper.buildEAppCommandOutputWithPortalUIDTableArg("InputApp",
				new PortalUID[] { PortalUID.getPortalUID(UID1), PortalUID.getPortalUID(UID2) }));

		// A PortalUID table goes through the multisel property, so the document ends with that
		// property's name rather than the UIDs.
		assertEquals("EApp InputApp&" + CATJWACEapp.WACINPUTFORMULTISEL_PROPERTY, top());
		assertEquals(2, ((PortalUID[]) host.session.getProperty("inUids")).length);
	}

	@Test
	void sendNotifHookupSendsANotificationOfTheNamedClass()
	{
		String printed = finish(CATJWACHelper.buildHookupNotifOutput("com.lanvebex.catjdialog.CATHookupNotification", "refresh"));

		assertTrue(printed.contains("Hookup notification: refresh"), printed);
	}
}
