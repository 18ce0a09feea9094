/*
 * Runs one step on an OutputConnection, chosen by the kind byte given at construction, so each
 * step can be handed around as a Runnable. The steps are: tear down the output channel and HTTP
 * connection, re-queue the current URL and reopen, close the input channel, count a retry, or
 * advance to the next URL and open it. The reopening steps queue a ConnectionOpenTask through
 * enqueue rather than opening inline.
 */
package net.peltetix.compass.support;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.channels.Channel;

public final class ConnectionTask implements Runnable {
    /**
     * 0 tears down output, 1 adds currentUrl to pendingUrls and reopens, 2 closes input, 3 counts
     * a retry, and any other value advances to nextUrl.
     */
    public final byte kind;
    public final OutputConnection connection;

    public ConnectionTask(OutputConnection outputConnection, byte b) {
        this.kind = b;
        this.connection = outputConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        OutputConnection outputConnection = this.connection;
        switch (b) {
            case 0:
                OutputChannelState outputChannelState = outputConnection.outputState;
                if (outputChannelState != null) {
                    try {
                        // compareAndSet lets only one teardown close the channel; later ones find
                        // closed already true and skip it.
                        if (outputChannelState.channel != null && outputChannelState.closed.compareAndSet(false, true)) {
                            outputChannelState.channel.close();
                        }
                    } catch (IOException e) {
                        Log.e("cn_".concat("mf4"), "Exception when closing OutputChannel", e);
                    }
                }
                HttpURLConnection httpURLConnection = outputConnection.urlConnection;
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                    // Cleared after disconnecting, so a later teardown finds nothing to
                    // disconnect.
                    outputConnection.urlConnection = null;
                    return;
                }
                return;
            case 1:
                outputConnection.pendingUrls.add(outputConnection.currentUrl);
                outputConnection.enqueue(new ConnectionOpenTask(outputConnection, new ConnectionCallback(outputConnection, (byte) 0), (byte) 0), "fireOpenConnection");
                return;
            case 2:
                Channel channel = outputConnection.inputChannel;
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // Cleared even when close threw, so the failed channel is not kept.
                    outputConnection.inputChannel = null;
                    return;
                }
                return;
            case 3:
                outputConnection.retryCount++;
                return;
            default:
                // nextUrl is moved into currentUrl and cleared before the open is queued.
                outputConnection.currentUrl = outputConnection.nextUrl;
                outputConnection.nextUrl = null;
                outputConnection.enqueue(new ConnectionOpenTask(outputConnection, new ConnectionCallback(outputConnection, (byte) 0), (byte) 0), "fireOpenConnection");
                return;
        }
    }
}
