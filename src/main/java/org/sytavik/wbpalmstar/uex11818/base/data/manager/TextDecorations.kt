package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder

/** A label followed by a colon, e.g. "Total bet:". */
fun String.addColon(): String = "$this:"

/** Text in parentheses, e.g. a hint "(Required)". */
fun String.addParentheses(): String = "($this)"

@JvmName("parenthesize")
fun addParentheses(text: String): String = text.addParentheses()

/** A resource name for the current language, e.g. "img_title" -> "img_title_vi". */
fun String.addLanguageCode(): String = "${this}_${AppContextHolder.getLanguage()}"

@JvmName("withLanguageCode")
fun addLanguageCode(name: String): String = name.addLanguageCode()

/** A firm logo's file name in the app language: logos carry their lettering per language. */
fun addLogoLanguageCode(name: String): String = name.addLanguageCode()

@JvmName("withColon")
fun addColon(text: String): String = text.addColon()
