package app.search

/**
 * One row of the search suggestions: the text, and which list it came from (the repository passes
 * true for a search-history entry, false for a drug name); the suggestion adapter picks the row
 * icon by it.
 */
data class Suggestion(@JvmField val text: String, @JvmField val isAnalog: Boolean)
