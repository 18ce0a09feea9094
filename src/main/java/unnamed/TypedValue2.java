/*
 * Immutable record of a type, an entry count and ChunkData; the type keeps only its low 8 bits.
 */
package unnamed;

public final class TypedValue2 {

  public final byte type;
  public final int entryCount;

  public final ChunkData chunkData;

  public TypedValue2(int type, int entryCount, ChunkData chunkData) {
    this.type = (byte) type;
    this.entryCount = entryCount;
    this.chunkData = chunkData;
  }

}
