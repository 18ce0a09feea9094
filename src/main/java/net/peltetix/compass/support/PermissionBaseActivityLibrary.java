/*
 * Looks up the service holder for the helper's context and reads its consent information provider
 * as a LazyValue.
 */
package net.peltetix.compass.support;

// Library internals moved out of PermissionBaseActivity: the consent SDK's own service lookup.
// PermissionBaseActivity now asks the consent SDK through UserMessagingPlatform. Kept out of the
// build.

final class PermissionBaseActivityLibrary {

    final void readyForAdInit(ConsentManager helper) {
                LazyValue lazyInfo = (LazyValue) ServiceHolder.from(helper.context).consentInformationProvider;
    }
}
