package com.zenronia.forum.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qianfanyun.base.entity.home.HomeColumnsEntity
import com.wangjing.dbhelper.model.ColumnEditEntity
import com.zenronia.forum.fragment.channel.ChannelPagerAdapter
import common.tools.util.prefs.PrefsManager

/**
 * A channel's columns as the user edited them. The edits are kept in the settings under
 * "column_edits", one entry per channel ("cid_<id>") or column page ("col_<id>"):
 * {"order": [col ids], "hidden": [col ids]}.
 */
object ValueUtils {
    private const val KEY_EDITS = "column_edits"

    /** The columns that can be opened as pages, without the page key itself (a column can't hold itself). */
    @Suppress("UNUSED_PARAMETER")
    fun filterColumns(tabs: HomeColumnsEntity?, key: String, forListTab: Boolean): HomeColumnsEntity? {
        // Null in, null out.
        if (tabs == null) return null
        val filtered = HomeColumnsEntity()
        filtered.default_tab_id = tabs.default_tab_id
        filtered.up_lack = tabs.up_lack
        // Example: with key "8", columns 7, 8 and 9 keep 7 and 9 if their types open. A new entity
        // is returned with a new list.
        filtered.columns = tabs.columns.filter { ChannelPagerAdapter.opens(it.col_type) && it.col_id.toString() != key }
        return filtered
    }

    /** The columns in the user's order, with the ones the user hid marked hidden; new columns come last. */
    fun buildColumns(tabs: HomeColumnsEntity?, key: String, isChannelMode: Boolean): HomeColumnsEntity? {
        if (tabs == null) return null
        // With no saved edit for this key, the columns come back as the server sent them.
        val edit = edits().getJSONObject(editKey(key, isChannelMode)) ?: return tabs
        val order = edit.getJSONArray("order").map { (it as Number).toInt() }
        val hidden = edit.getJSONArray("hidden").map { (it as Number).toInt() }
        // Ids not in the saved order sort last; sortedBy is stable, so new columns keep the
        // server's order. Example: order [5,3] with columns 3,9,5,7 gives 5,3,9,7.
        tabs.columns = tabs.columns.sortedBy { order.indexOf(it.col_id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        tabs.columns.forEach { it.hidden = it.col_id in hidden }
        return tabs
    }

    /** Keeps the order and the hidden columns of columns for the next load. */
    fun saveColumnEdit(key: String, isChannelMode: Boolean, columns: List<ColumnEditEntity>) {
        val edit = JSONObject()
        // All ids in the current order, hidden ones included, so a hidden column keeps its place.
        edit["order"] = columns.map { it.col_id }
        edit["hidden"] = columns.filter { it.hidden }.map { it.col_id }
        val all = edits()
        // The other entries are read back and kept; only this key's entry is replaced.
        all[editKey(key, isChannelMode)] = edit
        PrefsManager.getInstance().putString(KEY_EDITS, all.toJSONString())
    }

    /** The user's column edits, for the server. */
    fun getColumnEditParams(): String = PrefsManager.getInstance().getString(KEY_EDITS, "{}")

    /**
     * The stored text must be a JSON object; when nothing is stored, "{}" parses to an empty one.
     */
    private fun edits(): JSONObject = JSON.parseObject(getColumnEditParams())

    /**
     * The prefix picks the entry, so a column page and a channel with the same id never share
     * edits.
     */
    private fun editKey(key: String, isChannelMode: Boolean) = (if (isChannelMode) "col_" else "cid_") + key
}
