package config

/**
 * The color (a string Color.parseColor accepts, such as #RRGGBB) the theme gives the home menu
 * icon; null when the theme names none, and the menu icons then keep their own colors.
 */
var menuIconColor: String? = null
