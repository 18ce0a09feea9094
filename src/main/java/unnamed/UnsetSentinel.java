/*
 * IntHolder subclass whose shared UNSET constant holds the value -1.
 */
package unnamed;

public final class UnsetSentinel extends IntHolder
{
    public final static UnsetSentinel UNSET = new UnsetSentinel(-1);

    public UnsetSentinel(final int v)
    {
        super(v);
    }
}
