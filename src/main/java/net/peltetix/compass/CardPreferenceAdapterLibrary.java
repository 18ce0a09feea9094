/*
 * Holds two fragments of preference-row binding. onBindViewHolder casts whatever holder it gets to
 * PreferenceItemHolder and binds it. moved1 loads a missing icon from its resource id and caches
 * the drawable on the preference.
 */
package net.peltetix.compass;

// CardPreferenceAdapter.java, first commit, lines 23-25
import net.peltetix.compass.support.PreferenceAdapterBase;
import net.peltetix.compass.support.PreferenceHolderBase;
import net.peltetix.compass.support.PreferenceItemHolder;

/**
 * Library internals and inlined code that CardPreferenceAdapter no longer runs: the blocks were
 * replaced by the public library calls that do the same. Kept verbatim, as plain source; this file
 * is left out of the build.
 */
public final class CardPreferenceAdapterLibrary {

    // CardPreferenceAdapter.java, first commit, lines 179-181
   public void onBindViewHolder(@NonNull PreferenceHolderBase preferenceHolder, int position) {
      // Assumes every holder was created by onCreateViewHolder below as a PreferenceItemHolder.
      bindPreference((PreferenceItemHolder) preferenceHolder, position);
   }

    // CardPreferenceAdapter.java, first commit, lines 333-336
    void moved1() {
                  // Loading happens only when there is no drawable yet and the id is nonzero,
                  // since 0 means no icon resource.
                  if (rawIcon == null && pref.mIconResId != 0) {
                     rawIcon = Checks2.loadDrawable(pref.mContext, pref.mIconResId);
                     // Storing the drawable back makes later binds skip the load.
                     pref.mIcon = rawIcon;
                  }
    }

}
