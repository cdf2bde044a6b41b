/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the queries this app makes,
 * over Android's own SQLite. A class maps to the table of its lower-cased simple name, created
 * from its fields when it does not exist yet; rows fill new instances by field name.
 */
package org.litepal

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    const val DATABASE_NAME = "litepal.db"

    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun where(conditions: String, vararg args: String) = FluentQuery(conditions, arrayOf(*args))

    class FluentQuery(private val conditions: String, private val args: Array<String>) {
        private var limit: Int? = null

        fun limit(value: Int): FluentQuery {
            limit = value
            return this
        }

        fun <T> find(modelClass: Class<T>): MutableList<T> = synchronized(LitePal) {
            val fields = columnFields(modelClass)
            val db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DATABASE_NAME).apply { parentFile?.mkdirs() }, null)
            try {
                val table = modelClass.simpleName.lowercase()
                // This stub creates the table from the class's fields on every query. Real LitePal
                // creates its tables from the classes listed in its litepal.xml mapping.
                db.execSQL("CREATE TABLE IF NOT EXISTS $table (" + fields.joinToString { column(it) } + ")")
                db.query(table, null, conditions, args, null, null, null, limit?.toString()).use { cursor ->
                    val result = mutableListOf<T>()
                    while (cursor.moveToNext()) {
                        val item = modelClass.getDeclaredConstructor().newInstance()
                        for (field in fields) {
                            val index = cursor.getColumnIndex(field.name.lowercase())
                            if (index >= 0 && !cursor.isNull(index)) field.set(item, read(cursor, index, field.type))
                        }
                        result.add(item)
                    }
                    return result
                }
            } finally {
                db.close()
            }
        }
    }

    private fun columnFields(modelClass: Class<*>): List<Field> =
        modelClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }

    private fun column(field: Field): String {
        val name = field.name.lowercase()
        if (name == "id") return "id INTEGER PRIMARY KEY AUTOINCREMENT"
        return name + when (field.type) {
            Int::class.java, Long::class.java, Short::class.java, Boolean::class.java,
            Integer::class.java, java.lang.Long::class.java -> " INTEGER"
            Float::class.java, Double::class.java -> " REAL"
            else -> " TEXT"
        }
    }

    private fun read(cursor: Cursor, index: Int, type: Class<*>): Any = when (type) {
        Int::class.java, Integer::class.java -> cursor.getInt(index)
        Long::class.java, java.lang.Long::class.java -> cursor.getLong(index)
        Short::class.java -> cursor.getShort(index)
        Boolean::class.java -> cursor.getInt(index) != 0
        Float::class.java -> cursor.getFloat(index)
        Double::class.java -> cursor.getDouble(index)
        else -> cursor.getString(index)
    }
}
