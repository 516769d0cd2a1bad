/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

/** A source of notifications, to which callbacks are added. */
public interface CATCallbackSource
{
	/** Calls target.method(source, notification, data) each time this source sends the notification. */
	void addCallback(CATNotification notification, Object target, String method, Object data);
}
