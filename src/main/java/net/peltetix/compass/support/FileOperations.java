package net.peltetix.compass.support;

/**
 * The file operations handed to the flag library's AppContainer, which supplies them on as they are.
 */
public interface FileOperations {
}
