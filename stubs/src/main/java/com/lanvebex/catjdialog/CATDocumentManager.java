/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework:
 * the document manager of a session, a stack of command levels that each hold a document.
 * The portal's message boxes are not rebuilt: they print a line on standard output.
 */
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public class CATDocumentManager
{
	private static final Map<CATSession, CATDocumentManager> managers = new WeakHashMap<>();

	private final Vector<Level> levels = new Vector<>();
	private final CATSession session;

	/** A command level: the dialog that holds the command's document. */
	private static class Level extends CATDialog
	{
		private final String document;

		Level(CATSession session, String command, String document)
		{
			super(session, command);
			this.document = document;
		}
	}

	private CATDocumentManager(CATSession session)
	{
		this.session = session;
	}

	/** @return the document manager of the session, made on first use. */
	public static synchronized CATDocumentManager getDocumentManager(CATSession session)
	{
		return managers.computeIfAbsent(session, CATDocumentManager::new);
	}

	public static CATDocumentManager getDocumentManager(CATDialog dialog)
	{
		return dialog == null ? null : getDocumentManager(dialog.getSession());
	}

	private static Level getLevel(CATDialog dialog)
	{
		while (dialog != null && !(dialog instanceof Level))
			dialog = dialog.getParent();
		return (Level) dialog;
	}

	/** @return the command level holding the dialog, or null. */
	public static CATDialog getCommand(CATDialog dialog)
	{
		return getLevel(dialog);
	}

	public static String getDocument(CATDialog dialog)
	{
		Level level = getLevel(dialog);
		return level == null ? null : level.document;
	}

	public static String getCommandName(CATDialog dialog)
	{
		Level level = getLevel(dialog);
		return level == null ? null : level.getName();
	}

	/** @return the top command level, or null. */
	public CATDialog getCurrentCommand()
	{
		return levels.isEmpty() ? null : levels.lastElement();
	}

	/** Hides the top level, makes a level for the command holding the document, builds <command>.XMLDlg in it. */
	public void stack(String command, String document)
	{
		if (!levels.isEmpty())
			levels.lastElement().setVisibility(false);
		Level level = new Level(session, command, document);
		levels.addElement(level);
		CATDialogBuilder.build(level, command, null, null);
		level.sendNotification(level.getDocumentChangedNotification());
	}

	/** Destroys the top level and shows the one beneath. */
	public void unstack()
	{
		if (levels.isEmpty())
			return;
		levels.remove(levels.size() - 1).setVisibility(false);
		if (!levels.isEmpty())
			levels.lastElement().setVisibility(true);
	}

	/** Reads the resource from the first install folder that has it, else from the classpath. */
	public Reader getResource(String path) throws IOException
	{
		for (String folder : session.getEnv().getValue("CATInstallPath", "").split(File.pathSeparator))
		{
			File file = new File(folder, path);
			if (!folder.isEmpty() && file.isFile())
				return new FileReader(file, StandardCharsets.UTF_8);
		}
		InputStream resource = CATDocumentManager.class.getResourceAsStream(path);
		if (resource == null)
			throw new FileNotFoundException(path);
		return new InputStreamReader(resource, StandardCharsets.UTF_8);
	}

	public void MessageBox(String title, String text, int severity)
	{
		System.out.println("MessageBox [" + severity + "] " + title + ": " + text);
	}

	public void errorBox(CATError error, String details, int severity)
	{
		System.out.println("ErrorBox [" + severity + "] " + error + " " + details);
	}
}
