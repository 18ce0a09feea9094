package net.peltetix.compass.support;

public final class ResumableFailure extends ExceptionalCompletion {
	// Memory offset of _resumed$volatile for atomic updates.
	public static final long RESUMED_OFFSET;
	private volatile int _resumed$volatile;

	static {
		try {
			RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableFailure.class.getDeclaredField("_resumed$volatile"));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public ResumableFailure(Throwable th, boolean z) {
		super(th, z);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
