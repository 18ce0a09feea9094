package net.peltetix.compass.support;

/**
 * Dispatches an event to a listener.
 */
public final class EventDispatcher2 extends EventHandler {
	/** Selects which listener call is made. */
	public final byte kind;
	
	/** Currently pending event. */
	public final Event event;
	/** Listener that we're going to call for this event. */
	public final ListenerHandler listener;

    /** Prepares an event dispatch to a particular listener. */
    public EventDispatcher2(
    		final Event event,
    		final ListenerHandler listener,
    		final byte kind
    ) {
    	this.kind = kind;
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void handle(Event src) {
    	switch (kind) {
    	case 0:
    		final PrimaryListener j =(PrimaryListener) listener;
    		 j.handle((PrimaryEvent)event);
    		 break;
    	default:
    		((EventHandler) listener).handle((SecondaryEvent)event);
    	}
    }
}
