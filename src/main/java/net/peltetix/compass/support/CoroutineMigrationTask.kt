/*
 * Runs one migration step chosen by caseId, casting payload to the type that case expects; a
 * payload of the wrong type throws ClassCastException. Case 0 removes migrated preference keys,
 * and the other cases delegate to the payload object.
 */
package net.peltetix.compass.support

import dramerex.c20
import dramerex.d4
import dramerex.nh3
import dramerex.y83

public class CoroutineMigrationTask(
    public val payload: Any?,
    public val caseId: Byte,
) {
    public suspend fun invoke(): Any? {
        return when (caseId) {
            0.toByte() -> {
                val migrationSettings = payload as MigrationSettings
                val edit = migrationSettings.preferences.value.edit()
                val keys = migrationSettings.keys
                // A null key set clears every entry instead of removing chosen keys.
                if (keys == null) {
                    edit.clear()
                } else {
                    val iterator = keys.iterator()
                    while (iterator.hasNext()) {
                        edit.remove(iterator.next() as String)
                    }
                }
                // commit writes synchronously; on failure the error is raised and null is
                // returned, so the file is not deleted and keys is not cleared.
                if (!edit.commit()) {
                    LoggerSupport.raise("Unable to delete migrated keys from SharedPreferences.")
                    return null
                }
                // The preferences file is deleted only once no entries are left in it.
                if (migrationSettings.preferences.value.all.isEmpty()) {
                    MigrationSupport.deletePreferences(
                        migrationSettings.context,
                        migrationSettings.preferencesName,
                    )
                }
                // Emptying the key set after a successful commit means a later run removes nothing
                // more.
                keys?.clear()
                Unit
            }
            1.toByte() -> (payload as d4).l.E()
            2.toByte() -> {
                val migrationStep = payload as MigrationStep
                migrationStep.execute()
            }
            3.toByte() -> {
                val adsMigrationTask = payload as y83
                y83.a(adsMigrationTask)
            }
            4.toByte() -> {
                val adsMigrationConfig = payload as c20
                adsMigrationConfig.c.runWith(
                    nh3(
                        adsMigrationConfig, true, null, null,
                    ),
                )
            }
            else -> {
                val migrationAction = payload as MigrationAction
                migrationAction.invoke()
            }
        }
    }
}
