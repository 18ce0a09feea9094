/*
 * Four-part dotted version number, either parsed from a string or built from its major, minor,
 * patch and build fields.
 */
package net.peltetix.compass.support;

public final class VersionNumber {
    public final int major;
    public final int minor;
    public final int patch;
    public final int build;
    public final byte format;

    public VersionNumber(String version) {
        this.format = (byte) 1;
        // split takes a regex, so the dot is escaped. At least four integer parts are required:
        // "1.2" throws ArrayIndexOutOfBoundsException, "1.2.x.4" throws NumberFormatException, and
        // any parts after the fourth are ignored.
        String[] split = version.split("\\.");
        this.major = Integer.parseInt(split[0]);
        this.minor = Integer.parseInt(split[1]);
        this.patch = Integer.parseInt(split[2]);
        this.build = Integer.parseInt(split[3]);
    }

    public VersionNumber(int major, int minor, int patch, int build, byte format) {
        this.format = format;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public final String toString() {
        switch (this.format) {
            case 1:
                return this.major + "." + this.minor + "." + this.patch + "." + this.build;
            default:
                return super.toString();
        }
    }
}
