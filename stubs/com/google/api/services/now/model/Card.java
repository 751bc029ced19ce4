// Plain stand-in for the Google Now card model: a bean with its id.
package com.google.api.services.now.model;

public class Card {
	private String cardId;

	public String getCardId() {
		return cardId;
	}
}
