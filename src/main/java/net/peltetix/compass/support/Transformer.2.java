package net.peltetix.compass.support;

public interface Transformer
{
  Object transform(ComputationContext context);
}
