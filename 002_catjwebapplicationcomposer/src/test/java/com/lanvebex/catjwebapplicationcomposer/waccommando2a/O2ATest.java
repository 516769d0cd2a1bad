/*
 * Checks the contextual-menu bridge between the portal's registry and E-Apps. WACCommandAdapter
 * lists the apps offered for the selected objects, and WACCommandController turns a chosen app
 * into an EApp command with parameters. Identifiers are built from their text form. Registry files
 * are read from the install folder of each new TestHost, or from an empty temporary folder.
 */
package com.lanvebex.catjwebapplicationcomposer.waccommando2a;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwebapplicationcomposer.TestHost;

import java.nio.file.Path;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class O2ATest
{
	private static final String PART1 = "PLM:env:CATPart:1";
	private static final String PART2 = "PLM:env:CATPart:2";

	/**
	 * getPortalUID returns null for text with fewer than four parts, so the array may hold nulls.
	 */
	private static PortalUID[] uids(String... texts)
	{
		PortalUID[] uids = new PortalUID[texts.length];
		for (int i = 0; i < texts.length; i++)
			uids[i] = PortalUID.getPortalUID(texts[i]);
		return uids;
	}

	private static String actionsOn(CATSession session, String... objects)
	{
		// Names of the offered actions, joined by spaces in list order; no action gives the empty
		// string.
		return new WACCommandAdapter().getActionsOn(session, null, uids(objects)).getActionReps().stream()
				.map(ActionRep::getName).collect(Collectors.joining(" "));
	}

	@Test
	void listsTheRegistryCommandsAcceptingTheFirstObjectExtension()
	{
		TestHost host = new TestHost(TestHost.INSTALL);
		ActionRep inputApp = new WACCommandAdapter().getActionsOn(host.session, null, uids(PART1)).getActionReps().get(0);

		assertEquals("InputApp", inputApp.getName());
		assertEquals("InputApp", inputApp.getTitle());
		// Actions come in a fixed order here: InputApp first, then TestApp with its catalog title.
		assertEquals("$/input.png", inputApp.getIcon());
		assertEquals("Test application", new WACCommandAdapter().getActionsOn(host.session, null, uids(PART1)).getActionReps().get(1).getTitle());
	}

	@Test
	void adapterListsFilterTheAdapterTypeListsTheExtensionAndEmptyListsAcceptAll()
	{
		CATSession session = new TestHost(TestHost.INSTALL).session;

		// Only the first object counts: a drawing in second place hides neither app, yet a drawing
		// in first place hides both.
		assertEquals("InputApp TestApp", actionsOn(session, PART1, "DOC:env:CATDrawing:2"));
		// A PLM CATProduct is offered TestApp only, and a DOC CATPart InputApp only.
		assertEquals("TestApp", actionsOn(session, "PLM:env:CATProduct:1"));
		assertEquals("InputApp", actionsOn(session, "DOC:env:CATPart:1"));
		assertEquals("", actionsOn(session, "DOC:env:CATDrawing:1", PART1));
	}

	@Test
	void noActionsWithoutExtensionObjectsOrRegistryFiles(@TempDir Path empty)
	{
		// An empty extension, no object at all, or a folder without registry files each give no
		// action.
		assertEquals("", actionsOn(new TestHost(TestHost.INSTALL).session, "PLM:env::1"));
		assertEquals("", actionsOn(new TestHost(TestHost.INSTALL).session));
		assertEquals("", actionsOn(new TestHost(empty.toString()).session, PART1));
	}

	@Test
	void controllerPassesAllSelectedObjectsThroughTheMultiselProperty()
	{
		TestHost host = new TestHost(TestHost.INSTALL);
		ActionCtrlIF action = new WACCommandController().getActionController(host.session, "PLM", "TestApp", uids(PART1, PART2));

		assertEquals("EApp", action.getCommand());
		// TestApp accepts multiselection, so every UID goes as text into the WACInputForMultisel
		// session property, and the parameters name that property.
		assertArrayEquals(new String[] { "TestApp", "WACInputForMultisel" }, action.getParameters());
		assertArrayEquals(new String[] { PART1, PART2 }, (String[]) host.session.getProperty("WACInputForMultisel"));
	}

	@Test
	void controllerPassesOnlyTheFirstObjectWhenTheRegistryRefusesMultisel()
	{
		TestHost host = new TestHost(TestHost.INSTALL);
		ActionCtrlIF action = new WACCommandController().getActionController(host.session, "PLM", "InputApp", uids(PART1, PART2));
		// The registry refuses multiselection for InputApp, so only PART1 is passed. Joined with
		// '&', the parameters form the document that the EApp start reads.
		assertArrayEquals(new String[] { "InputApp", PART1 }, action.getParameters());

		host.manager.stack(action.getCommand(), String.join("&", action.getParameters()));
		assertEquals("EApp", CATDocumentManager.getCommandName(host.top()));
		assertEquals(PART1, host.session.getProperty("inUid").toString());
	}
}
