/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework:
 * a dialog of a tree, with its session, children, title, visibility and callbacks delivered by reflection.
 */
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class CATDialog implements CATCallbackSource
{
	private static final CATNotification DOCUMENT_CHANGED = new CATNotification("CATDialog DocumentChanged");
	private static final CATNotification CREATE = new CATNotification("CATDialog Create");

	private final List<CATDialog> children = new ArrayList<>();
	private final List<Object[]> callbacks = new ArrayList<>();
	private CATSession session;
	private CATDialog parent;
	private String name;
	private String title;
	private boolean visible = true;

	protected CATDialog()
	{
		session = CATSession.getCurrentSession();
	}

	/** Makes a dialog as the last child of parent, in the parent's session. */
	public CATDialog(CATDialog parent, String name)
	{
		this.session = parent != null ? parent.getSession() : CATSession.getCurrentSession();
		this.parent = parent;
		this.name = name;
		if (parent != null)
			parent.children.add(this);
	}

	/** Makes a dialog with no parent (a command level). */
	CATDialog(CATSession session, String name)
	{
		this.session = session;
		this.name = name;
	}

	public CATSession getSession()
	{
		return session;
	}

	public CATDialog getParent()
	{
		return parent;
	}

	public String getName()
	{
		return name;
	}

	/** @return a snapshot of the children: callers may destroy them while enumerating. */
	public Enumeration getChildren()
	{
		return Collections.enumeration(new ArrayList<>(children));
	}

	/** @return the direct child of that name, or null. */
	public CATDialog getChild(String childName)
	{
		for (CATDialog child : children)
			if (child.getName().equals(childName))
				return child;
		return null;
	}

	/** Detaches the dialog from its parent; it keeps its session. */
	public void requestDestruction()
	{
		if (parent != null)
			parent.children.remove(this);
		parent = null;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setVisibility(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void addCallback(CATNotification notification, Object target, String method, Object data)
	{
		callbacks.add(new Object[] { notification, target, method, data });
	}

	public void sendNotification(CATNotification notification)
	{
		deliver(notification, this);
	}

	/** Calls each callback added for the notification, with source as the calling dialog. */
	void deliver(CATNotification notification, CATDialog source)
	{
		for (Object[] callback : new ArrayList<>(callbacks))
		{
			if (callback[0] != notification)
				continue;
			Object target = callback[1];
			try
			{
				target.getClass().getMethod((String) callback[2], CATDialog.class, CATNotification.class, Object.class)
						.invoke(target, source, notification, callback[3]);
			}
			catch (InvocationTargetException e)
			{
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				throw new IllegalStateException(e.getCause());
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("No callback " + callback[2] + " on " + target.getClass().getName(), e);
			}
		}
	}

	public CATNotification getDocumentChangedNotification()
	{
		return DOCUMENT_CHANGED;
	}

	/** Sent once the XMLDlg tree that holds this dialog is built and bound. */
	public CATNotification getCreateNotification()
	{
		return CREATE;
	}

	/** Builds /resources/dialog/<dialogName>.XMLDlg as a new child of this dialog, named dialogName. */
	public void instanciate(String dialogName)
	{
		CATDialogBuilder.build(this, dialogName, dialogName, null);
	}
}
