/*
 * Runs one of two actions on a stored target, chosen by kind. Kind 0 releases it as a Closeable2.
 * Any other kind treats it as an Owner and calls its handler's handle method, skipping quietly
 * when the owner or its handler is null.
 */
package unnamed;

public final class DispatchTask implements Action {
    public final byte kind;
    public final Object target;

    public DispatchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void perform() {
        byte kind = this.kind;
        Object object = this.target;
        switch (kind) {
            case 0:
                ((Closeable2) object).release();
                return;
            default:
                break;
        }

        final Owner owner = (Owner) object;
        if (owner != null) {
            final Handler2 handler = owner.getHandler();

            if (handler != null) {
                handler.handle();
            }
        }
    }
}
