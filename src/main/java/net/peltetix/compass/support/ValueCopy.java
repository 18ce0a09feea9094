/*
 * ValueBase subclass marked Copyable. getSource returns the inherited source field, and clone
 * delegates to duplicate.
 */
package net.peltetix.compass.support;

public final class ValueCopy
  extends ValueBase
  implements Copyable
{
  public ValueCopy(ValueSource valueSource)
  {
    super(valueSource);
  }
  
  @Override
  public final ValueSource getSource()
  {
    return source;
  }
  
  @Override
  public final Object clone()
  {
    return duplicate();
  }
}
