/*
 * Stores recent search queries for suggestions; setupSuggestions needs the same authority that the
 * provider is registered under.
 */
package com.selleren.nbike4.other;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

	public SearchSuggestionProvider(){
		setupSuggestions("com.eversafe2.nbike2.other.SearchSuggestionProvider", DATABASE_MODE_QUERIES);
	}
}
