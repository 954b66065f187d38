package org.sytavik.wbpalmstar.uex11818.common.view.sprite.view

/** A sprite sheet to play: its image [url] and the size of one frame in the sheet. */
class SpriteFrames(val url: String, val frameWidth: Int, val frameHeight: Int)
