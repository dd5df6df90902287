package com.obvomex.shop.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The app's local database: the cart table, read by every cart badge and written by add to cart. */
@Database(entities = [CartTableEntity::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun roomDao(): RoomDao

    companion object {
        private var INSTANCE: AppDataBase? = null
        private var owner: Context? = null

        /** The one database of the running application, opened on first use. */
        fun getAppDatabase(context: Context): AppDataBase? {
            if (INSTANCE == null || owner !== context.applicationContext) {
                owner = context.applicationContext
                INSTANCE = Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "cart-db")
                    .build()
            }
            return INSTANCE
        }
    }
}
