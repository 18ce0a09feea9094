package net.peltetix.compass.support;

/**
 * Lines moved out of Defaults.2.java (merged into Defaults) as they were: the static
 * initialiser's read of a Play services location client's API field, which only forced that
 * class to initialise. The location client is a stand-in here and has no such field. Kept as
 * text, so this file is no part of the app's code.
 */
public final class DefaultsLibrary {
    static final String MOVED = """
	static
	{
		// Reading the field makes sure ObservableRequest is initialized.
		ThreadScheduler scheduler = ObservableRequest.scheduler;
	}
""";

    private DefaultsLibrary() {
    }
}
