package net.peltetix.compass.support;

/**
 * Abstract and holds only static members, so it is never instantiated directly.
 */
public abstract class Defaults
{

	public static final int DEFAULT_VALUE;

	static
	{
		DEFAULT_VALUE = 0;
		// Reading the field makes sure ObservableRequest is initialized.
		ThreadScheduler scheduler = ObservableRequest.scheduler;
	}
}
