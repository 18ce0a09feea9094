package unnamed;

public final class ClassHolder {

    /**
     * Set once in the constructor. No null check is made.
     */
    public final Class clazz;

    /**
     * Create a ClassHolder given a class.
     *
     * @param clazz the class to be held
     */
    public ClassHolder(Class clazz) {
        this.clazz = clazz;
    }
}
