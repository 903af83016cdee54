package com.branelix.gaoyongcuntao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

/**
 * The part of the Android host that Robolectric leaves out, shared by the launcher and the tests:
 * the backend stand-in on the port of the base_url setting, and the manifest's content providers.
 */
public class Host {

    private static Object server;

    /**
     * Robolectric runs each graphics mode in its own class loader, so with its own Host: this
     * JVM-wide entry holds the Runnable that stops the stand-in which has the port now.
     */
    private static final String PORT_HOLDER = "host.standInServer.stop";
    private static Runnable stopper;

    /** The backend stand-in that start() runs (a backend.StandInServer), null before. */
    public static Object server() {
        return server;
    }

    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Object holder = System.getProperties().get(PORT_HOLDER);
        if (server == null || (stopper != null && holder != stopper)) {
            if (holder instanceof Runnable) {
                ((Runnable) holder).run();
            }
            try {
                Class<?> serverClass = Class.forName("backend.StandInServer");
                int port = Uri.parse(context.getString(R.string.base_url)).getPort();
                Object started = serverClass.getMethod("start", int.class).invoke(null, port);
                server = started;
                stopper = () -> {
                    try {
                        serverClass.getMethod("stop").invoke(started);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                };
                System.getProperties().put(PORT_HOLDER, stopper);
            } catch (ClassNotFoundException e) {
                server = Boolean.FALSE;
            }
        }
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
        }
    }
}
