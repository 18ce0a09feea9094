package net.peltetix.compass.support;

/**
 * What the flag library's session supplier gives; AppContainer.getSession() hands it out as it is.
 */
public interface SessionStore {
}
