/*
 * Gathers the executor, listener, file name, target File and a per-release byte array for asset
 * work, opens assets through file descriptors and sends numbered requests to the executor.
 * openAssetStream turns a missing or compressed asset into a null result and tells the listener in
 * the compressed case. dispatch pairs a request code and parameter with this loader in an
 * AssetRunnable.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public final Executor executor;
    public final AssetListener listener;
    public final String fileName;
    public final byte[] keyBytes;
    public final File file;

    public boolean ready;
    public byte[] buffer;
    public AssetTask[] tasks;

    public AssetFileLoader(AssetManager assetManager, Executor executor, AssetListener listener, String fileName, File file) {

        byte[] keyBytes = null;

        this.executor = executor;
        this.listener = listener;
        this.fileName = fileName;
        this.file = file;
        this.ready = false;

        // the bytes depend on the platform release and stay null outside API 24 to 34
        if (Build.VERSION.SDK_INT >= 24) {
            // Releases 24–25, 28–30 and 31–34 share one array each, while 26 and 27 each get their
            // own.
            switch (Build.VERSION.SDK_INT) {
                case 24:
                case 25:
                    keyBytes = KeyConstants.FOR_API_24;
                    break;
                case 26:
                    keyBytes = KeyConstants.FOR_API_26;
                    break;
                case 27:
                    keyBytes = KeyConstants.FOR_API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    keyBytes = KeyConstants.FOR_API_28;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    keyBytes = KeyConstants.FOR_API_31;
                    break;
            }
        }

        this.keyBytes = keyBytes;
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String internalPath) throws IOException {
        try {
            // openFd works only for assets stored uncompressed; IOExceptions other than
            // FileNotFoundException propagate to the caller.
            AssetFileDescriptor assetFd = assetManager.openFd(internalPath);
            return assetFd.createInputStream();
        } catch (FileNotFoundException e) {
            String errorMsg = e.getMessage();
            // A message mentioning "compressed" separates that case from an absent asset. Either
            // way the caller receives null and must check for it.
            if (errorMsg != null && errorMsg.contains("compressed")) {
                this.listener.onCompressedAsset();
            }

            return null;
        }
    }

    public final void dispatch(int what, Serializable param) {
        Runnable worker = new AssetRunnable(this, what, param);
        // The runnable holds this loader, so it reads the same fields on whichever thread the
        // executor uses.
        executor.execute(worker);
    }
}
