/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework:
 * builds a dialog tree from an XMLDlg file, binds it to its owner, then sends the create notifications.
 */
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

class CATDialogBuilder
{
	private final List<Object[]> built = new ArrayList<>();

	/**
	 * Builds /resources/dialog/<file>.XMLDlg as a new child of parent.
	 * @param rootName the root's name; null for its Name attribute, else the file name.
	 * @param userDialog the user dialog whose content this is, or null.
	 */
	static CATDialog build(CATDialog parent, String file, String rootName, CATUserDialog userDialog)
	{
		CATXMLNode root;
		try
		{
			root = CATXMLNode.createNode(CATDocumentManager.getDocumentManager(parent.getSession())
					.getResource("/resources/dialog/" + file + ".XMLDlg"));
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("No dialog " + file, e);
		}
		if (root == null)
			throw new IllegalArgumentException("Dialog " + file + " does not parse");
		try
		{
			String controller = root.getAttr("Controller", null);
			Object owner = controller != null ? Class.forName(controller).getConstructor().newInstance() : userDialog;
			CATDialogBuilder builder = new CATDialogBuilder();
			CATDialog dialog = builder.create(root, parent, rootName != null ? rootName : root.getAttr("Name", file));
			builder.bind(owner, controller != null);
			for (Object[] entry : builder.built)
			{
				CATDialog created = (CATDialog) entry[1];
				if (((CATXMLNode) entry[0]).getAttr("onCreate", null) != null)
					created.deliver(created.getCreateNotification(), created.getParent());
			}
			return dialog;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Dialog " + file + ": " + e, e);
		}
	}

	private CATDialog create(CATXMLNode node, CATDialog parent, String name) throws ReflectiveOperationException
	{
		String className = node.getAttr("Class", "com.lanvebex.catjdialog." + node.getTag());
		CATDialog dialog = (CATDialog) Class.forName(className).getConstructor(CATDialog.class, String.class)
				.newInstance(parent, name);
		if (node.getAttr("Title", null) != null)
			dialog.setTitle(node.getAttr("Title", null));
		built.add(new Object[] { node, dialog });
		for (Enumeration children = node.getChildren(); children.hasMoreElements();)
		{
			CATXMLNode child = (CATXMLNode) children.nextElement();
			create(child, dialog, child.getAttr("Name", child.getTag()));
		}
		return dialog;
	}

	private void bind(Object owner, boolean isController) throws ReflectiveOperationException
	{
		for (Object[] entry : built)
		{
			CATXMLNode node = (CATXMLNode) entry[0];
			CATDialog dialog = (CATDialog) entry[1];
			if (isController && node.getAttr("Attribute", null) != null)
				owner.getClass().getField(node.getAttr("Attribute", null)).set(owner, dialog);
			for (Method getter : dialog.getClass().getMethods())
			{
				String getterName = getter.getName();
				String method = getterName.startsWith("get") && getterName.endsWith("Notification") && getter.getParameterCount() == 0
						? node.getAttr("on" + getterName.substring(3, getterName.length() - 12), null) : null;
				Object target = getterName.equals("getCreateNotification") && node.getAttr("Class", null) != null ? dialog : owner;
				if (method != null && target != null)
					dialog.addCallback((CATNotification) getter.invoke(dialog), target, method, null);
			}
		}
		if (owner == null || isController)
			return;
		for (Field field : owner.getClass().getFields())
			for (Object[] entry : built)
				if (field.getName().equals(((CATDialog) entry[1]).getName()) && field.getType().isInstance(entry[1]))
					field.set(owner, entry[1]);
	}
}
