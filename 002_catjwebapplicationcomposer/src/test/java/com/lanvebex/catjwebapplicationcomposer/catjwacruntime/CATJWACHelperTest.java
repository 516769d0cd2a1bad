/*
 * Checks the CATJWACHelper static utilities: builders of action=... output strings, lookup of
 * name=value arguments, conversions between PortalUID and text, and messages and viewer
 * notifications sent to the portal. It also checks a one-column key table model. Pure string
 * helpers are called directly. Those needing a dialog run on the current page of a started
 * TestApp, with standard output captured to read what reached the portal.
 */
package com.lanvebex.catjwebapplicationcomposer.catjwacruntime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjwebapplicationcomposer.TestHost;

import org.junit.jupiter.api.Test;

class CATJWACHelperTest
{
	/**
	 * Text form is adapter:environment:extension:id, so the extension of UID1 is CATPart.
	 */
	private static final PortalUID UID1 = PortalUID.getPortalUID("PLM:env:CATPart:1");
	private static final PortalUID UID2 = PortalUID.getPortalUID("PLM:env:CATPart:2");

	@Test
	void outputBuildersWriteWhatFinishReads()
	{
		assertEquals("action=DISPLAY_MESSAGE&title=T&text=M&sev=1", CATJWACHelper.buildMessageOutput("T", "M", 1));
		// A null title makes the builder return the empty string rather than a partial query.
		assertEquals("", CATJWACHelper.buildMessageOutput(null, "M", 1));
		assertEquals("action=STACK_COMMAND&command=Cmd", CATJWACHelper.buildJDialogCommandOutputWithStringArg("Cmd", ""));
		assertEquals("action=STACK_EAPP_COMMAND&command=App&doc=" + UID1, CATJWACHelper.buildEAppCommandOutputWithPortalUIDArg("App", UID1));
		assertEquals("", CATJWACHelper.buildEAppCommandOutputWithStringArg(null, "x"));
		// The table variant returns an array: the action string first, then one text form per
		// identifier, so two UIDs give three entries.
		assertArrayEquals(new String[] { "action=STACK_COMMAND&command=Cmd", UID1.toString(), UID2.toString() },
				CATJWACHelper.buildJDialogCommandOutputWithPortalUIDTableArg("Cmd", new PortalUID[] { UID1, UID2 }));
		// An empty table gives null, unlike the single-argument builders, which give the empty
		// string.
		assertNull(CATJWACHelper.buildEAppCommandOutputWithStringTableArg("App", new String[0]));
		assertEquals("action=SEND_NOTIF_HOOKUP&notifClass=N", CATJWACHelper.buildHookupNotifOutput("N", null));
	}

	@Test
	void getArgByNameFindsTheFirstValueOfThatName()
	{
		// Covers an entry without '=', a value that holds '=', and a repeated name. Only the first
		// '=' splits and the first match wins, so mode is fast and name is a=b.
		String[] args = { "noSeparator", "mode=fast", "name=a=b", "mode=slow" };

		assertEquals("fast", CATJWACHelper.getArgByName(args, "mode"));
		assertEquals("a=b", CATJWACHelper.getArgByName(args, "name"));
		// A name with no separator, a null array and a null name each give the empty string, not
		// null.
		assertEquals("", CATJWACHelper.getArgByName(args, "noSeparator"));
		assertEquals("", CATJWACHelper.getArgByName(null, "mode"));
		assertEquals("", CATJWACHelper.getArgByName(args, null));
	}

	@Test
	void portalUIDConversionsGoBothWays()
	{
		assertEquals("PLM:env:CATPart:1", CATJWACHelper.convertPortalUIDtoString(UID1));
		assertEquals("CATPart", CATJWACHelper.convertStringToPortalUID("PLM:env:CATPart:1").getExtension());
		assertNull(CATJWACHelper.convertStringToPortalUID(null));
		assertArrayEquals(new String[] { UID1.toString(), UID2.toString() },
				CATJWACHelper.convertPortalUIDtoStringForTable(new PortalUID[] { UID1, UID2 }));
		// x:y:z:0 has four parts, so it converts too; the second entry keeps its text form.
		assertEquals(UID2.toString(), CATJWACHelper.convertStringToPortalUIDForTable(new String[] { "x:y:z:0", UID2.toString() })[1].toString());
		assertNull(CATJWACHelper.convertStringToPortalUIDForTable(new String[0]));
	}

	@Test
	void displayErrorAndViewerNotificationsReachThePortal()
	{
		CATDialog page = TestHost.startEApp("TestApp").eapp().getCurrentPage();

		// The portal's message boxes and hookup notifications print to standard output, so
		// capturing it shows what arrived. Severity 3 appears as [3].
		String printed = TestHost.printed(() -> {
			CATJWACHelper.displayError(page, "Oops", "Bad input", 3);
			CATJWACHelper.sendOpenDocsIn3DViewerNotif(page, new PortalUID[] { UID1 });
			CATJWACHelper.sendAddDocsIn3DViewerNotif(page, new PortalUID[] { UID2 });
			CATJWACHelper.sendOpenDocIn2DViewerNotif(page, UID1);
		});

		assertTrue(printed.contains("MessageBox [3] Oops: Bad input"), printed);
		assertTrue(printed.contains("3D viewer OPEN_DOC [" + UID1 + "]"), printed);
		assertTrue(printed.contains("3D viewer ADD_DOC [" + UID2 + "]"), printed);
		assertTrue(printed.contains("2D viewer OPEN_DOC [" + UID1 + "]"), printed);
	}

	@Test
	void simpleStringModelShowsItsStringsInATable()
	{
		CATTable table = new CATTable(TestHost.startEApp("TestApp").top(), "table");
		// Keys are the strings themselves, so selecting row 1 yields key b, and cell (b, 0) is b.
		// A null array gives a model without columns.
		table.setKeyModel(CATJWACHelper.createKeyTableModelSimpleString(new String[] { "a", "b" }, "Letters"));

		table.select(1);
		assertEquals("b", table.getSelection().toString());
		assertEquals("Letters", table.getKeyModel().getColumnTitle(0));
		assertEquals("b", table.getKeyModel().getCell("b", 0));
		assertEquals(0, CATJWACHelper.createKeyTableModelSimpleString(null, "Empty").getColumnCount());
	}
}
