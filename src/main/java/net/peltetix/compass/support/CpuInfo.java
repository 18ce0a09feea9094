/*
 * Holds the processor count the runtime reported when this class was initialized.
 */
package net.peltetix.compass.support;

public abstract class CpuInfo {
   public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
}
