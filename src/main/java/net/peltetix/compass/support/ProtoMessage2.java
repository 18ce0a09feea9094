/*
 * Protobuf-style message with the int fields presenceBits, primaryCode and secondaryCode,
 * registering its shared default instance when the class loads.
 */
package net.peltetix.compass.support;

public final class ProtoMessage2 extends GeneratedMessageBase {
	private static final ProtoMessage2 DEFAULT_INSTANCE;

	static {
		ProtoMessage2 defaultInstance = new ProtoMessage2();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
	}

	private int presenceBits;
	private int primaryCode;
	private int secondaryCode;

	@Override
	public final Object dynamicMethod(int i) {
		// Dispatch on i: 1 gives the byte 1, 3 the message info built around the default instance,
		// 4 a new empty message, 5 a wrapper around the default instance, and 6 the default
		// instance itself.
		int step = i - 1;
		if (step != 0) {
			if (step != 2) {
				if (step != 3) {
					if (step != 4) {
						if (step != 5) {
							throw null;
						}
						return DEFAULT_INSTANCE;
					}
					return new MessageWrapper(DEFAULT_INSTANCE);
				}
				return new ProtoMessage2();
			}
			return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", PreferencesSerializer.TAG_26, "", RangeVerifier.INSTANCE});
		}
		return (byte) 1;
	}
}
