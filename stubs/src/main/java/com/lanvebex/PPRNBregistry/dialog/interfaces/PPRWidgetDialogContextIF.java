/*
 * Stand-in for the portal's PPR registry (com.lanvebex.PPRNBregistry.dialog.interfaces), not the real portal.
 */
package com.lanvebex.PPRNBregistry.dialog.interfaces;

/** The portal widget in which a contextual menu is opened. */
public interface PPRWidgetDialogContextIF
{
}
