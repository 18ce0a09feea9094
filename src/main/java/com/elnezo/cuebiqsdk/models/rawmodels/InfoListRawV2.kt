/*
 * Stores the info buffer as a raw list of JSON texts and converts it both ways.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.Conversion

data class InfoListRawV2(val list: List<String>) {
    companion object {
        /**
         * Both directions pass the same list through, keeping order and duplicates.
         */
        val conversion = Conversion<InfoListRawV2, InfoList>(
            { raw -> InfoList(raw.list) },
            { infoList -> InfoListRawV2(infoList.list) }
        )
    }
}
