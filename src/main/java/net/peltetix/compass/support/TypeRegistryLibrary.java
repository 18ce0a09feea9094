/*
 * Defines four constants, each pairing SourceValue with a different target class and a mapper
 * built with its own byte kind. All four are created once, when the class is initialized.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of TypeRegistry as they were: primitive constructors whose key,
 * primitive and construction-function classes no file in the tree holds, and that no app path
 * reaches. They stand here as plain source, and this file is left out of the build.
 */
public final class TypeRegistryLibrary {
  public static final ClassPair valueConverter =
      new ClassPair(SourceValue.class, TargetValue.class, new UnreachableCode((byte) 23));
  public static final ClassPair recordConverter =
      new ClassPair(SourceValue.class, TargetRecord.class, new RecordMapper((byte) 24));
  /**
   * entryConverter and dataConverter share the EntryMapper class and differ only in kind, 18 and
   * 19.
   */
  public static final ClassPair entryConverter =
      new ClassPair(SourceValue.class, TargetEntry.class, new EntryMapper((byte) 18));
  public static final ClassPair dataConverter =
      new ClassPair(SourceValue.class, TargetData.class, new EntryMapper((byte) 19));
}
