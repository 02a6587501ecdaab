/*
 * Keeps a three-part filter selection in preferences as string lists. FILTER_SEC0 to FILTER_SEC2
 * hold saved defaults, and FILTER_SECTMP0 to FILTER_SECTMP2 hold the current selection.
 * getDefaultValueList returns the saved defaults, or a fixed fallback of lists sized 1, 3 and 4.
 * Along the way it seeds the selection keys when none are set. isSelectionsAreDefault compares the
 * selection with the defaults item by item. clearSelectedValues removes the selection keys, so a
 * later getDefaultValueList call can seed them again.
 */
package com.pelmedor.rekidpro.ui.filter

import com.syvanix.core.data.IDataHelper
import com.syvanix.core.utils.ListUtils
import com.syvanix.core.utils.TextUtils

object FilterDiscoverBridge {
    @JvmStatic
    fun getDefaultValueList(dataHelper: IDataHelper): List<List<String>> {
        var sec0 = dataHelper.preferences().getListString("FILTER_SEC0")
        var sec1 = dataHelper.preferences().getListString("FILTER_SEC1")
        var sec2 = dataHelper.preferences().getListString("FILTER_SEC2")

        // Saved defaults count only when all three lists are non-empty, and `and` evaluates all
        // three checks.
        return if (ListUtils<String>().isNotEmpty(sec0) and ListUtils<String>().isNotEmpty(sec1) and ListUtils<String>().isNotEmpty(sec2)) {
            // Seeding happens only when no selection exists, so a selection that is already stored
            // is not overwritten here.
            if (!isValuesSelected(dataHelper)) {
                dataHelper.preferences().putListString("FILTER_SECTMP0", ArrayList(sec0!!))
                dataHelper.preferences().putListString("FILTER_SECTMP1", ArrayList(sec1!!))
                dataHelper.preferences().putListString("FILTER_SECTMP2", ArrayList(sec2!!))
            }
            listOf(sec0, sec1, sec2)
        } else {
            // With an EXPID set and no temporary selection, store the default values as the selection
            val expId = dataHelper.preferences().getString("EXPID")
            if (!isValuesSelected(dataHelper) and TextUtils.isNotNullOrEmpty(expId) and (expId != "0")) {
                dataHelper.preferences().putListString("FILTER_SECTMP0", ArrayList(listOf("0")))
                dataHelper.preferences().putListString("FILTER_SECTMP1", ArrayList(listOf("-1", "-1", "-1")))
                dataHelper.preferences().putListString("FILTER_SECTMP2", ArrayList(listOf("0", "0", "0", "0")))
            }
            // This is the same fallback as in getTmpValueList, so both sides of a comparison have
            // matching sizes when nothing is stored.
            listOf(listOf("0"), listOf("-1", "-1", "-1"), listOf("0", "0", "0", "0"))
        }
    }

    @JvmStatic
    fun getTmpValueList(dataHelper: IDataHelper): List<List<String>> {
        val sec0 = dataHelper.preferences().getListString("FILTER_SECTMP0")
        val sec1 = dataHelper.preferences().getListString("FILTER_SECTMP1")
        val sec2 = dataHelper.preferences().getListString("FILTER_SECTMP2")

        return if (ListUtils<String>().isNotEmpty(sec0) and ListUtils<String>().isNotEmpty(sec1) and ListUtils<String>().isNotEmpty(sec2)) {
            listOf(sec0, sec1, sec2)
        } else {
            listOf(listOf("0"), listOf("-1", "-1", "-1"), listOf("0", "0", "0", "0"))
        }
    }

    @JvmStatic
    fun isValuesSelected(dataHelper: IDataHelper): Boolean {
        val sec0 = dataHelper.preferences().getListString("FILTER_SECTMP0")
        val sec1 = dataHelper.preferences().getListString("FILTER_SECTMP1")
        val sec2 = dataHelper.preferences().getListString("FILTER_SECTMP2")
        return ListUtils<String>().isNotEmpty(sec0) and ListUtils<String>().isNotEmpty(sec1) and ListUtils<String>().isNotEmpty(sec2)
    }

    @JvmStatic
    fun isSelectionsAreDefault(dataHelper: IDataHelper): Boolean {
        // This call must come before the selection is read. With saved defaults and no selection,
        // it copies the defaults into the selection, and the result is then true.
        val defaultValueList = getDefaultValueList(dataHelper)
        val tmpValueList = getTmpValueList(dataHelper)
        var listIndex = 0
        var isDefault = true
        for (defaultList in defaultValueList) {
            var itemIndex = 0
            for (defaultItem in defaultList) {
                // The default sizes drive the loop, so extra selection items are ignored. For
                // example, default [-1,-1,-1] against selection [-1,2,-1] differs at index 1, and
                // the result is false.
                if (defaultItem != tmpValueList[listIndex][itemIndex]) {
                    isDefault = false
                }
                itemIndex++
            }
            listIndex++
        }
        return isDefault
    }

    @JvmStatic
    fun clearSelectedValues(dataHelper: IDataHelper) {
        dataHelper.preferences().remove("FILTER_SECTMP0")
        dataHelper.preferences().remove("FILTER_SECTMP1")
        dataHelper.preferences().remove("FILTER_SECTMP2")
    }
}
