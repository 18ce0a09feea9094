package net.peltetix.compass.support;

/**
 * An iterator that iterates over a single item.
 */
public final class SingleItemIterator extends ReadOnlyIterator {
	public final Object item;
	public boolean consumed;

	/**
	 * Constructs an iterator that only iterates over {@code value}.
	 *
	 * @param value Element to iterate over.
	 */
	public SingleItemIterator(Object value) {
		super((byte) 4);
		item = value;
	}

	@Override
	public boolean hasNext() {
		return !consumed;
	}

	@Override
	public Object next() {
		// The item is returned once. Every later call goes to Checks.noSuchElement.
		if (!consumed) {
			consumed = true;
			return item;
		}
		Checks.noSuchElement();
		return null;
	}
}
