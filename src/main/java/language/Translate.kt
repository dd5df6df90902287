package language

/**
 * Hands [text] in the app's language to [onTranslated]. The app ships no translation tables, so
 * the text is handed back as it is, at once.
 */
fun translate(text: String, onTranslated: (String) -> Unit) {
    onTranslated(text)
}
