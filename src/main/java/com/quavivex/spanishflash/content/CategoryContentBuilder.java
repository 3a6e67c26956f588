/*
 * Card manager that cuts the card list down to the free categories unless the app is upgraded, and
 * on close reloads the full list from the content builder.
 */
package com.quavivex.spanishflash.content;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.data.CardDBAdapter;
import com.quavivex.flashlib.data.CardDBManager;
import com.quavivex.flashlib.data.ContentBuilder;
import com.quavivex.spanishflash.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class CategoryContentBuilder extends CardDBManager {

	public CategoryContentBuilder(ContentBuilder contentBuilder,
			CardDBAdapter datastore) {
		super(contentBuilder, datastore);
	}

	@Override
	public final void onClose() {
		allCards = contentBuilder.getCards();
	}

	@Override
	public final void onInit() {
		List filteredCards = new ArrayList();
		// When upgraded is true, allCards is left as it is; otherwise a card is kept only if its
		// lowercased category equals an entry of AppSettings.categories, so "Family" is kept and
		// "Food" is dropped.
		if (!AppSettings.upgraded) {
			//only keep cards from the categories of the free version
			for (Card card : (List<Card>) allCards) {
				for (int i = 0; i < AppSettings.categories.length; i++) {
					if (card.getCategory().toLowerCase()
							.equals(AppSettings.categories[i])) {
						filteredCards.add(card);
						break;
					}
				}
			}
			allCards = filteredCards;
		}
	}
}
