package net.peltetix.compass.support;

public final class TypeRegistry {

  public static final TypeRegistry DEFAULT = new TypeRegistry((byte) 0);

  public static final ClassPair valueConverter =
      new ClassPair(SourceValue.class, TargetValue.class, new UnreachableCode((byte) 23));

  public static final TypeRegistry variant1 =
      new TypeRegistry((byte) 1);

  public static final TypeRegistry variant2 =
      new TypeRegistry((byte) 2);

  public static final ClassPair recordConverter =
      new ClassPair(SourceValue.class, TargetRecord.class, new RecordMapper((byte) 24));

  public static final TypeRegistry variant3 =
      new TypeRegistry((byte) 3);

  public static final ClassPair entryConverter =
      new ClassPair(SourceValue.class, TargetEntry.class, new EntryMapper((byte) 18));

  public static final TypeRegistry variant4 =
      new TypeRegistry((byte) 4);

  public static final ClassPair dataConverter =
      new ClassPair(SourceValue.class, TargetData.class, new EntryMapper((byte) 19));

  public final byte kind;

  public TypeRegistry(byte kind) {
    this.kind = kind;
  }
}
