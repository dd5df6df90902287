package model

/**
 * One language of the language list: its English name, its own name, the code the app stores
 * ("fr-fr") and the short code ("fr"). selected marks the current one.
 */
class LanguageItem(
    val englishName: String,
    val nativeName: String,
    val code: String,
    val shortCode: String
) {
    var selected: Boolean = false
}
