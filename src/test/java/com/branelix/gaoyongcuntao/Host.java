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

    /** The backend stand-in that start() runs (a backend.StandInServer), null before. */
    public static Object server() {
        return server;
    }

    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (server == null) {
            try {
                Class<?> serverClass = Class.forName("backend.StandInServer");
                int port = Uri.parse(context.getString(R.string.base_url)).getPort();
                server = serverClass.getMethod("start", int.class).invoke(null, port);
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
