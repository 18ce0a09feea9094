/*
 * A static initialiser reads a static field only for its side effect, which loads and initialises
 * ObservableRequest the first time this class is touched. The private constructor keeps the class
 * from being instantiated.
 */
package net.peltetix.compass.support;

/**
 * Lines moved out of Defaults.2.java (merged into Defaults) as they were: the static initialiser's
 * read of a Play services location client's API field, which only forced that class to initialise.
 * The location client is a stand-in here and has no such field. They stand here as plain source,
 * and this file is left out of the build.
 */
public final class DefaultsLibrary {
	static
	{
		// Reading the field makes sure ObservableRequest is initialized.
		ThreadScheduler scheduler = ObservableRequest.scheduler;
	}

    private DefaultsLibrary() {
    }
}
