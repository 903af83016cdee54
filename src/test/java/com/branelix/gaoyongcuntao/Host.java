package com.branelix.gaoyongcuntao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The part of the Android host that Robolectric leaves out, shared by the launcher and the tests:
 * the backend stand-in on the port of the base_url setting, the manifest's content providers, and
 * the media store's _data column, which a device keeps for the app's targetSdk 28.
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
        // It starts when none runs yet, or when another class loader's Host has since taken the
        // port.
        if (server == null || (stopper != null && holder != stopper)) {
            if (holder instanceof Runnable) {
                ((Runnable) holder).run();
            }
            try {
                // Looked up by name so Host also runs without the backend classes.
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
        // The check keeps the media store from being wrapped twice.
        if (!(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) instanceof MediaByPath)) {
            Robolectric.setupContentProvider(MediaByPath.class, MediaStore.AUTHORITY);
        }
    }

    /** Robolectric's media store, which also takes an image by its path (_data) and finds it by that path. */
    public static class MediaByPath extends ContentProvider {
        /**
         * Taken when this object is built, so it is the provider registered before this one
         * replaced it.
         */
        private final ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        private final Map<String, Long> ids = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // String.valueOf turns a null selection into "null", which goes to the wrapped store.
            if (!String.valueOf(selection).startsWith("_data=")) {
                return media.query(uri, projection, selection, args, sortOrder);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // An unknown path gives an empty cursor with only the _id column.
            if (ids.containsKey(args[0])) {
                cursor.addRow(new Object[]{ids.get(args[0])});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString("_data");
            // The path is kept here and not passed on to the wrapped store.
            values.remove("_data");
            Uri item = media.insert(uri, values);
            if (path != null) {
                // A second insert with the same path replaces the id stored for it.
                ids.put(path, ContentUris.parseId(item));
            }
            return item;
        }

        @Override
        public String getType(Uri uri) {
            return media.getType(uri);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return media.delete(uri, selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return media.update(uri, values, selection, args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return media.openFile(uri, mode);
        }
    }
}
