/*
 * Pairs InfoListRawV1 with InfoList in a Conversion whose two lambdas pass the same string list
 * across, one lambda per direction, so nothing is added or dropped.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.gson

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.Conversion

data class InfoListRawV1(val list: List<String>) {
    companion object {
        val conversion = Conversion<InfoListRawV1, InfoList>(
            { raw -> InfoList(raw.list) },
            { infoList -> InfoListRawV1(infoList.list) }
        )
    }
}
