package com.lanvebex.catjwebapplicationcomposer;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwebapplicationcomposer.catjwacruntime.CATJWACEapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Enumeration;

/** Starts the runtime on the stand-in host, on the test install folder (src/test/resources/install). */
public class TestHost
{
	/**
	 * This path is relative to the working directory, so the tests must run from the module folder
	 * after the test resources are copied.
	 */
	public static final String INSTALL = new File("target/test-classes/install").getAbsolutePath();

	public final CATSession session;
	public final CATDocumentManager manager;

	/** A session on the install folders, with the starter portal stacked, as the portal starts. */
	public TestHost(String installPath)
	{
		// Set before the session is created so that the install folder is already known. This is a
		// JVM-wide property, so the host built last sets it for all.
		System.setProperty("CATInstallPath", installPath);
		session = new CATSession();
		manager = CATDocumentManager.getDocumentManager(session);
		// The portal is stacked first, so unstacking the last E-App process brings it back on top.
		manager.stack("WACStarterPortal", null);
	}

	/** The portal on the test install folder, then the EApp command on that document. */
	public static TestHost startEApp(String document)
	{
		TestHost host = new TestHost(INSTALL);
		host.manager.stack("EApp", document);
		return host;
	}

	public CATDialog top()
	{
		return manager.getCurrentCommand();
	}

	public CATJWACEapp eapp()
	{
		return (CATJWACEapp) session.getProperty(CATJWACEapp.CATJWACEAPP_PROPERTY);
	}

	public TestController controller()
	{
		return (TestController) eapp().getController();
	}

	/** @return the first visible dialog of that name in the top level. */
	public CATDialog find(String name)
	{
		// Only the children of the top command are searched.
		CATDialog found = find(top(), name);
		if (found == null)
			throw new AssertionError("no visible " + name);
		return found;
	}

	private static CATDialog find(CATDialog dialog, String name)
	{
		for (Enumeration children = dialog.getChildren(); children.hasMoreElements();)
		{
			CATDialog child = (CATDialog) children.nextElement();
			// A hidden child is skipped with its whole subtree. A visible child matches by name,
			// or else is searched depth first.
			CATDialog found = !child.isVisible() ? null : child.getName().equals(name) ? child : find(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Activates the visible button of that name, as the user does. */
	public void click(String button)
	{
		CATButton dialog = (CATButton) find(button);
		// The button's own activate notification is sent, which is how the dialog layer reports a
		// click.
		dialog.sendNotification(dialog.getActivateNotification());
	}

	/** @return what the action printed on standard output: the stand-in's message boxes and notifications. */
	public static String printed(Runnable action)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Autoflush is on so that every println reaches the buffer before it is read.
		System.setOut(new PrintStream(text, true));
		try
		{
			action.run();
		}
		finally
		{
			// Restored in finally, so a failing action does not leave System.out captured for
			// later tests.
			System.setOut(out);
		}
		// The bytes are decoded with the platform default charset.
		return text.toString();
	}
}
