package model

/** The language list's state: the English name of the chosen language ("" or "0" for none). */
class AMSLanguageValue(var language: String = "")
