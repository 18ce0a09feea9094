/*
 * Builds and sends event requests that start from this reporter's parameters, which are themselves
 * copied from the configured defaults. createRequest copies the current parameters into each new
 * EventRequest's map. reportIfEnabled sends one request with action "pecr", but only when the
 * reportingEnabled flag reads true.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;

public final class EventReporter {

    public final ReportingConfig config;
    public final HashMap parameters;
    public final ConnectionListener timeSource;

    public EventReporter(ReportingConfig config, ConnectionListener timeSource) {
        this.config = config;
        // Copying the defaults lets this reporter's map change without altering
        // config.defaultParameters.
        this.parameters = new HashMap<>(config.defaultParameters);
        this.timeSource = timeSource;
    }

    public final EventRequest createRequest() {
        EventRequest request = new EventRequest(this);
        ((ConcurrentHashMap) request.parameters).putAll(parameters);
        return request;
    }

    public final void reportIfEnabled() {

        if (!((Boolean) ServiceRegistry.instance.tertiaryStore.get(ConfigFlags.reportingEnabled)).booleanValue()) {
            return;
        }
        EventRequest request = createRequest();
        request.put("action", "pecr");
        request.send();
    }

}
