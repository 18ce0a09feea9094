/*
 * Builds a ResourceAccessor that stores a model as JSON in a single file. A read looks up the
 * file, reads its text as UTF-8, parses it into the raw type and converts it forward. A write
 * resolves the file, creates it if missing, serializes the backward-converted value and writes the
 * text. Every step returns a QTry, so the first failure skips the rest and is what the caller
 * receives.
 */
@file:JvmName("CacheStorageKt")

package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.parsing.JsonParser
import java.io.File

/**
 * The default parser is taken from current on each call; callers that read older formats pass
 * their own parser.
 */
fun <RawModel, Model> fileAccessor(
    fileDir: File,
    fileName: String,
    conversion: Conversion<RawModel, Model>,
    modelClassType: Class<RawModel>,
    jsonParser: JsonParser = current.jsonParser()
): ResourceAccessor<Model> = ResourceAccessor(
    { readFileResource(fileDir, fileName, jsonParser, modelClassType, conversion) },
    { writeFileResource(fileDir, fileName, jsonParser, conversion, modelClassType, it) }
)

/**
 * A missing file fails at readTextSafely, which lets the storage fall back to an older accessor or
 * its default.
 */
private fun <RawModel, Model> readFileResource(
    file: File,
    fileName: String,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>,
    conversion: Conversion<RawModel, Model>
) = QTry.catching { newChildFile(file, fileName) }.flatMap(
    readTextSafely
).flatMap {
    parseJson(jsonParser, modelClassType, it)
}.map {
    conversion.forward(it)
}

private fun <RawModel, Model> writeFileResource(
    file: File,
    fileName: String,
    jsonParser: JsonParser,
    conversion: Conversion<RawModel, Model>,
    modelClassType: Class<RawModel>,
    value: Model
) = QTry.catching { resolveChildFile(file, fileName) }.flatMap(
    checkExistenceSafely
).flatMap(
    ensureFileExists
).flatMap {
    serializeToFile(jsonParser, conversion, value, modelClassType, it)
}.flatMap(
    writeTextSafely
)

private fun <RawModel, Model> serializeToFile(
    parser: JsonParser,
    conversion: Conversion<RawModel, Model>,
    value: Model,
    modelClassType: Class<RawModel>,
    file: File
): QTry<Pair<File, String>, ElnezoError> =
    parser.fromObjectToJson(
        conversion.backward(value),
        modelClassType
    ).map {
        // The file travels with the JSON so that writeTextSafely receives both in one Pair.
        file to it
    }
private val newChildFile: (
    File,
    String
) -> File =
    { file, fileName ->
        File(file, fileName)
    }
private val readTextSafely: (File) -> QTry<String, ElnezoError> =
    { file ->
        QTry.catching {
            file.readText(Charsets.UTF_8)
        }
    }
private val checkExistenceSafely: (File) -> QTry<Pair<File, Boolean>, ElnezoError> =
    { file ->
        QTry.catching {
            file to file.exists()
        }
    }
private val writeTextSafely: (
    Pair<File, String>
) -> QTry<Unit, ElnezoError> =
    { (file, text) ->
        QTry.catching {
            // Kotlin's writeText defaults to UTF-8, the same charset used when reading.
            file.writeText(text)
            Unit
        }
    }
private val resolveChildFile: (
    File,
    String
) -> File = { file, fileName ->
    File(file, fileName)
}
/**
 * The Boolean from createNewFile is not checked. Once the call returns without throwing, the same
 * file is passed on to be written.
 */
private val ensureFileExists: (
    Pair<File, Boolean>
) -> QTry<File, ElnezoError> = { (file, fileAlreadyExisted) ->
    if (fileAlreadyExisted) {
        QTry.success(file)
    } else {
        QTry.catching {
            file.createNewFile()
        }.map {
            file
        }
    }
}
private fun <RawModel> parseJson(
    parser: JsonParser,
    modelClassType: Class<RawModel>,
    json: String
): QTry<RawModel, ElnezoError> = parser.fromJsonToObject(json, modelClassType)
