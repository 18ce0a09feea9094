/*
 * Holds one proto message given at construction; the static block reads two shared values into
 * locals.
 */
package net.peltetix.compass.support;

public final class ConfigHolder {
	public final ProtoBase proto;

	static {
		ExtensionRegistryHolder registry = ExtensionRegistryHolder.EMPTY;
		int level = ProtoSupport.LEVEL;
	}

	public ConfigHolder(ProtoBase proto) {
		this.proto = proto;
	}
}
