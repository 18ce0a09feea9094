/*
 * Value type pairing a process id with a uuid string, with equality, hashing and text form built
 * from both fields. It can be built directly, or through the constructor that first checks a
 * serialization mask.
 */
package net.peltetix.compass.support;

public final class ProcessData {

    public final int pid;
    public final String uuid;

    /* Deserialization constructor: both fields must be present in the seen mask. */
    public ProcessData(int seenMask, String uuid, int pid) {
        // Bits 0 and 1 both must be set: mask 1 lacks uuid and mask 2 lacks pid, and either goes
        // to throwMissingFields with the serializer's descriptor.
        if (3 != (seenMask & 3)) {
            SerializationErrors.throwMissingFields(seenMask, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pid = pid;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProcessData)) {
            return false;
        }
        ProcessData other = (ProcessData) o;
        if (pid != other.pid) {
            return false;
        }
        if (!Checks.areEqual(uuid, other.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 × pid + uuid hash, so pid 1 gives 31 + uuid.hashCode(). A null uuid makes
        // this throw NullPointerException.
        int result = Integer.hashCode(pid) * 31;
        return uuid.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ProcessData(pid=" + pid + ", uuid=" + uuid + ")";
    }

    public ProcessData(int pid, String uuid) {
        this.pid = pid;
        this.uuid = uuid;
    }

    public static final ProcessDataCompanion Companion = new ProcessDataCompanion();

}
