/*
 * Declares JSON conversion in both directions, reporting failures as ElnezoError.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * classType tells the implementation which type to write or build.
 */
interface JsonParser {
    fun <S> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError>
    fun <S> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError>
}
