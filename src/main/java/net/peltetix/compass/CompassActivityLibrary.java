/*
 * Starts a banner load in one pass. It readies the banner and fills a request builder with the
 * same adRequest in four slots and the BANNER format. It then builds the ad data, launches a load
 * task through f34.a, and finally stores the component read from that data on the banner.
 */
package net.peltetix.compass;

// Library internals moved out of CompassActivity: the ads SDK's own request graph that the banner
// code once inlined. CompassActivity now loads its banner through the SDK's public BannerAdView.
// Kept out of the build.

import dramerex.aj1;
import dramerex.d21;
import dramerex.dp1;
import dramerex.f34;
import dramerex.ik0;
import dramerex.lp;
import dramerex.ma3;
import dramerex.od;
import dramerex.vh0;

final class CompassActivityLibrary {

	final void loadBanner() {
				banner.prepareLoad();
				final od callback = new od(listener, banner, (byte) 0);
				final dp1 loader = (dp1) ((vh0) d21.a()).D3.get();
				final vh0 component = ((vh0) d21.a()).c;
				final ik0 requestBuilder = new ik0(component, (byte) 1);
				// The native load in CompassSettingsLibrary.moved12 builds its config the same
				// way, with NATIVE in place of BANNER.
				requestBuilder.d = ma3.BANNER;
				requestBuilder.b = adRequest;
				requestBuilder.c = adRequest;
				requestBuilder.g = adRequest;
				requestBuilder.h = adRequest;
				requestBuilder.b(false);
				requestBuilder.f = Boolean.FALSE;
				final aj1 adData = requestBuilder.a();
				final lp loadTask = new lp(adData, callback, banner, null, (byte) 0);
				f34.a(loader.b, null, new AdLoadCoroutine(loader, loadTask, null, (byte) 1), 3);
				banner.component = (AdComponent) adData.j.get();
	}
}
