/*
 * Interleaves two strings character by character, and keeps a delegate plus several static values
 * built when the class loads. interleave puts s1's characters at even positions and s2's at odd
 * ones. s1 must be the same length as s2 or exactly one longer; otherwise an error is logged and
 * null is returned.
 */
package unnamed;

public final class StringInterleaver {

	public final InterleaverDelegate delegate;

	public final static LockToken lock = new LockToken();
	public final static String joinedValue = interleave("hts/cahyiseot-agolai.o/1frlglgc/aclg", "");
	public final static String emptyValue = interleave("", "");
	public final static ConstantSupplier bufferPool = new ConstantSupplier((byte) 16);

	public StringInterleaver(InterleaverDelegate delegate) {
		this.delegate = delegate;
	}

	public static String interleave(String s1, String s2) {
		// For example, "ace" and "bd" give "abcde", while "ab" and "abc" give l = -1 and return
		// null.
		int l = s1.length() - s2.length();

		if (l >= 0 && l <= 1) {
			StringBuilder sb = new StringBuilder(s1.length() + s2.length());

			for (int i = 0; i < s1.length(); ++i) {
				sb.append(s1.charAt(i));

				if (s2.length() > i) {
					sb.append(s2.charAt(i));
				}
			}

			return sb.toString();
		} else {
			ErrorLog.report("Invalid input received");
			return null;
		}
	}

}
