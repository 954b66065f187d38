package org.sytavik.wbpalmstar.uex11818.base.model.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import vo.GameDao

/**
 * The app's local game database, one per process. It holds no table yet: no first-commit code
 * reads or writes through [gameDao].
 */
class DzGameDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    val gameDao: GameDao by lazy { GameDao(this) }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DATABASE_NAME = "dz_game.db"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var instance: DzGameDatabase? = null

        fun getInstance(context: Context): DzGameDatabase = instance ?: synchronized(this) {
            instance ?: DzGameDatabase(context.applicationContext).also { instance = it }
        }
    }
}
