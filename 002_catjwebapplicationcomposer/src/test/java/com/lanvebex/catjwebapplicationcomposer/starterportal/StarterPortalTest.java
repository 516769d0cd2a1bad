/*
 * Checks the starter portal that a new TestHost stacks: its listApp table of installed E-Apps, its
 * behavior on an install folder without any, and how activating the table stacks the chosen app.
 */
package com.lanvebex.catjwebapplicationcomposer.starterportal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjwebapplicationcomposer.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StarterPortalTest
{
	/**
	 * Reads the first column of each row in key order, reusing the key array to hold the cells.
	 */
	private static String[] cells(CATKeyTableModel model)
	{
		String[] keys = new String[model.getKeyCount()];
		model.getKeys(0, keys);
		for (int i = 0; i < keys.length; i++)
			keys[i] = model.getCell(keys[i], 0);
		return keys;
	}

	@Test
	void listsTheEAppsTitledFromTheirCatalogElseTheirFileName()
	{
		CATKeyTableModel model = ((CATTable) new TestHost(TestHost.INSTALL).find("listApp")).getKeyModel();

		assertEquals("Web Application List", model.getColumnTitle(0));
		// InputApp shows its file name and TestApp its catalog title, in this row order.
		assertArrayEquals(new String[] { "InputApp", "Test application" }, cells(model));
	}

	@Test
	void withNoEAppShowsAnEmptyTable(@TempDir Path empty) throws Exception
	{
		// Only the dialog folder exists, so the portal finds no XMLCtrl, prints that, and builds a
		// model with no rows and no columns.
		Files.createDirectories(empty.resolve("resources/dialog"));
		String printed = TestHost.printed(() -> {
			CATKeyTableModel model = ((CATTable) new TestHost(empty.toString()).find("listApp")).getKeyModel();
			assertEquals(0, model.getKeyCount());
			assertEquals(0, model.getColumnCount());
		});
		assertTrue(printed.contains("Aucun XMLCtrl"), printed);
	}

	@Test
	void runAppStacksTheSelectedEAppAndNothingWithoutSelection()
	{
		TestHost host = new TestHost(TestHost.INSTALL);
		CATTable listApp = (CATTable) host.find("listApp");

		listApp.sendNotification(listApp.getActivateNotification());
		assertEquals("WACStarterPortal", CATDocumentManager.getCommandName(host.top()));

		// Activating with nothing selected left the portal on top. Row 1 is TestApp, so this
		// activation stacks EApp on that document.
		listApp.select(1);
		listApp.sendNotification(listApp.getActivateNotification());
		assertEquals("EApp", CATDocumentManager.getCommandName(host.top()));
		assertEquals("TestApp", CATDocumentManager.getDocument(host.top()));
		assertEquals("First page", host.eapp().getCurrentPage().getTitle());
	}
}
