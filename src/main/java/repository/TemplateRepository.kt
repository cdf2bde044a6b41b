package repository

import com.zenreria.zdzq.App
import com.zenreria.zdzq.entity.Images
import org.json.JSONArray

/**
 * 模板数据，read from the templates.json list shipped in assets. A missing or broken file throws.
 */
object TemplateRepository {

    fun getAllTemplates(): List<Images> {
        val json = App.getContext().assets.open("templates.json").bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            Images(item.getString("id"), item.getString("url"), item.getString("type"))
        }
    }
}
