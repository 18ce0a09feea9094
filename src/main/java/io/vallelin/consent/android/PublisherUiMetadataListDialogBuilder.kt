/*
 * Concrete dialog builder that returns itself from getBuilder, so the self-typed base class's
 * chained setters keep this concrete type.
 */
package io.vallelin.consent.android

import android.content.Context

import io.vallelin.consent.network.Sources

/**
 * Builder for UI customization.
 */
@Sources
class PublisherUiMetadataListDialogBuilder(
    context: Context
): BasePublisherUiMetadataListBuilder<PublisherUiMetadataListDialogBuilder>(context) {


    private val builder: PublisherUiMetadataListDialogBuilder = this


    override fun getBuilder(): PublisherUiMetadataListDialogBuilder = builder

}
