/*
 * Factory whose byte id picks what get builds from two lazily held instances: 0 gives a
 * ContextComponent, 1 a UserAgentClient and any other id a BackgroundComponent.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements Provider3 {
    public final LazyProvider first;
    public final byte id;
    public final LazyProvider second;

    public ServiceFactory(LazyProvider provider, LazyProvider provider2, byte b) {
        this.id = b;
        this.first = provider;
        this.second = provider2;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return new ContextComponent((Context) first.instance, (ComponentConfig) second.instance);
            case 1:
                ExecutorService executor = (ExecutorService) first.instance;
                RequestConfigSource configSource = (RequestConfigSource) second.instance;
                String version = Build.VERSION.RELEASE;
                String device = Build.MODEL;
                // The capacity estimate is the version plus the model plus 30 fixed characters,
                // plus 1 for ")". Release "14" and model "Pixel 8" give 2+30+7 = 39, so the buffer
                // holds 40. String.valueOf turns a null into "null".
                int length = String.valueOf(version).length() + 30 + String.valueOf(device).length();
                StringBuilder builder = new StringBuilder(length + 1);
                StringHelper.appendAll(builder, "Mozilla/5.0 (Linux; Android ", version, "; ", device);
                String userAgent = builder.append(")").toString();
                // The config is read once here, so later changes in the source do not reach this
                // client.
                return new UserAgentClient(executor, userAgent, configSource.currentConfig());
            default:
                return new BackgroundComponent((Context) first.instance, (ExecutorService) second.instance);
        }
    }
}
