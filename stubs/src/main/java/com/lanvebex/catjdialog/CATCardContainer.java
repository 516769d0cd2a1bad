/*
 * Stand-in for the host's CATJDialog framework (com.lanvebex.catjdialog), not the real framework.
 */
package com.lanvebex.catjdialog;

import java.util.Enumeration;

/** Shows one of its children, the current card. */
public class CATCardContainer extends CATDialog
{
	public CATCardContainer(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setCurrentCard(String cardName)
	{
		for (Enumeration cards = getChildren(); cards.hasMoreElements();)
		{
			CATDialog card = (CATDialog) cards.nextElement();
			card.setVisibility(card.getName().equals(cardName));
		}
	}
}
