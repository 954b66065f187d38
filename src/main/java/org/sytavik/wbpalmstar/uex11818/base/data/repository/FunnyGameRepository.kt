package org.sytavik.wbpalmstar.uex11818.base.data.repository

/**
 * The funny games' shared data, handed to FunnyGameViewModel by ViewModelFactory (one instance for
 * every such view model); its data comes with the funny game screens that read it.
 */
object FunnyGameRepository
