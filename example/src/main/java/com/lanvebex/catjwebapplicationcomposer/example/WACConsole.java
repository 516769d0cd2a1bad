/*
 * Drives the dialogs from a text console instead of a browser. main sets the install path, makes
 * one session and document manager, stacks the starter portal, then reads lines until end of input
 * or "quit". Each line goes to run and is followed by a print of the current command's visible
 * dialog tree. The static session, manager and selection are shared by all commands. "objects"
 * fills the selection, which a later "action" uses, so it must come first.
 */
package com.lanvebex.catjwebapplicationcomposer.example;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwebapplicationcomposer.waccommando2a.WACCommandAdapter;
import com.lanvebex.catjwebapplicationcomposer.waccommando2a.WACCommandController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Console start: does the portal's part, and no more.
 * Makes the session, stacks the starter portal, then runs the commands read from standard input,
 * printing the visible dialogs of the top command level after each.
 */
public class WACConsole
{
	private static CATSession session;
	private static CATDocumentManager manager;
	/**
	 * Starts empty, so an "action" given before any "objects" is looked up with no selected
	 * objects.
	 */
	private static PortalUID[] selection = new PortalUID[0];

	public static void main(String[] args) throws Exception
	{
		// CATInstallPath: the system property, else the environment variable, else the example's own install folder
		if (System.getProperty("CATInstallPath", System.getenv("CATInstallPath")) == null)
			System.setProperty("CATInstallPath", new File(WACConsole.class.getResource("/install").toURI()).getPath());
		session = new CATSession();
		manager = CATDocumentManager.getDocumentManager(session);
		// Stacking the portal makes it the current command, which print and find start from.
		manager.stack("WACStarterPortal", null);
		print();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine())
		{
			// An empty line splits to one empty word, which run answers with the usage text.
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("quit"))
				break;
			try
			{
				// A RuntimeException, such as NumberFormatException from a bad row number, is
				// printed and the loop goes on to print the tree.
				run(words);
			}
			catch (RuntimeException e)
			{
				System.out.println("error: " + e);
			}
			print();
		}
	}

	private static void run(String[] words)
	{
		// With no name given the dialog is null, so every instanceof test below fails and select
		// or click falls through to the usage text.
		CATDialog dialog = words.length > 1 ? find(manager.getCurrentCommand(), words[1]) : null;
		if (words[0].equals("select") && dialog instanceof CATTable && words.length == 3)
			((CATTable) dialog).select(Integer.parseInt(words[2]));
		else if (words[0].equals("click") && (dialog instanceof CATButton))
			dialog.sendNotification(((CATButton) dialog).getActivateNotification());
		else if (words[0].equals("click") && (dialog instanceof CATTable))
			dialog.sendNotification(((CATTable) dialog).getActivateNotification());
		else if (words[0].equals("click") && (dialog instanceof CATLink))
			dialog.sendNotification(((CATLink) dialog).getNavigateNotification());
		else if (words[0].equals("objects"))
		{
			// UIDs for which getPortalUID returns null are dropped, so "objects" alone clears the
			// selection.
			selection = Arrays.stream(words).skip(1).map(PortalUID::getPortalUID).filter(Objects::nonNull).toArray(PortalUID[]::new);
			System.out.println("selection: " + Arrays.toString(selection));
			for (ActionRep action : new WACCommandAdapter().getActionsOn(session, null, selection).getActionReps())
				System.out.println("action " + action.getName() + " \"" + action.getTitle() + "\" " + action.getIcon());
		}
		else if (words[0].equals("action") && words.length == 2)
		{
			// Looks up the named action for the current selection under "WAC".
			ActionCtrlIF controller = new WACCommandController().getActionController(session, "WAC", words[1], selection);
			// Parameters are stacked joined by "&" with nulls removed, so ["a=1", null, "b=2"]
			// gives "a=1&b=2".
			if (controller == null)
				System.out.println("no action " + words[1]);
			else
				manager.stack(controller.getCommand(), Arrays.stream(controller.getParameters()).filter(Objects::nonNull)
						.collect(Collectors.joining("&")));
		}
		else
			System.out.println("commands: select <table> <row> | click <name> | objects <uid> ... | action <name> | quit");
	}

	/** @return the first visible dialog of that name under the dialog, or null. */
	private static CATDialog find(CATDialog dialog, String name)
	{
		// Searches depth first in child order and returns the first match.
		for (Enumeration children = dialog.getChildren(); children.hasMoreElements();)
		{
			CATDialog child = (CATDialog) children.nextElement();
			// An invisible child is skipped with its whole subtree, so a visible dialog under a
			// hidden parent is never found.
			CATDialog found = !child.isVisible() ? null : child.getName().equals(name) ? child : find(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void print()
	{
		CATDialog top = manager.getCurrentCommand();
		// Header line naming the top command and its document.
		System.out.println("== " + CATDocumentManager.getCommandName(top) + " " + CATDocumentManager.getDocument(top));
		print(top, "");
	}

	private static void print(CATDialog dialog, String indent)
	{
		for (Enumeration children = dialog.getChildren(); children.hasMoreElements();)
		{
			CATDialog child = (CATDialog) children.nextElement();
			// Skipping here also leaves out the invisible child's descendants.
			if (!child.isVisible())
				continue;
			String title = child.getTitle();
			System.out.println(indent + child.getClass().getSimpleName() + " " + child.getName() + (title == null ? "" : " \"" + title + "\""));
			CATKeyTableModel model = child instanceof CATTable ? ((CATTable) child).getKeyModel() : null;
			if (model != null)
			{
				// Fetches every key from index 0 into an array sized to the key count.
				String[] keys = new String[model.getKeyCount()];
				model.getKeys(0, keys);
				// Only the first column is shown; with no columns the title is empty.
				System.out.println(indent + "  | " + (model.getColumnCount() > 0 ? model.getColumnTitle(0) : ""));
				for (int row = 0; row < keys.length; row++)
					System.out.println(indent + "  | [" + row + "] " + model.getCell(keys[row], 0));
			}
			// Each nesting level adds two spaces of indent.
			print(child, indent + "  ");
		}
	}
}
