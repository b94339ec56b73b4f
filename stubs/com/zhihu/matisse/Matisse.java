/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: instead of the library's own
 * gallery screen it hands picking on to the system's image picker (ACTION_GET_CONTENT) and turns
 * the images it returns into file paths.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builder of one picking: from(activity), the options, then forResult(requestCode). The activity
 * gets the picker's answer in onActivityResult and reads the paths with obtainPathResult(data).
 */
public final class Matisse {

    /**
     * Context and limit of the last picker started, for obtainPathResult, which only gets the
     * result Intent.
     */
    private static Context appContext;
    private static int lastMaxSelectable = 1;

    private final Activity activity;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /**
     * The types the picker offers.
     */
    public Matisse choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /**
     * Numbered checks in the library's gallery; the system picker has its own marks.
     */
    public Matisse countable(boolean countable) {
        return this;
    }

    /**
     * At most this many images are returned.
     */
    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * A camera entry in the library's gallery; the system picker offers its own sources.
     */
    public Matisse capture(boolean enable) {
        return this;
    }

    /**
     * Where the gallery's camera entry keeps its photo; unused, as that entry is the system
     * picker's own.
     */
    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /**
     * Thumbnail size in the library's gallery; the system picker draws its own thumbnails.
     */
    public Matisse thumbnailScale(float scale) {
        return this;
    }

    /**
     * Thumbnail loader of the library's gallery; the system picker draws its own thumbnails.
     */
    public Matisse imageEngine(GlideEngine imageEngine) {
        return this;
    }

    /**
     * Opens the system's image picker; its answer reaches the activity's onActivityResult with
     * this request code.
     */
    public void forResult(int requestCode) {
        lastMaxSelectable = maxSelectable;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            String[] names = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType mimeType : mimeTypes) {
                names[i++] = mimeType.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        }
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * File paths of the images the picker returned (several in getClipData(), one in getData()),
     * at most maxSelectable of them.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= lastMaxSelectable) {
                break;
            }
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * file:// gives its path; content:// gives the MediaStore file, or else a copy of the stream
     * in the app's cache folder.
     */
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst() && column >= 0) {
                    String path = cursor.getString(column);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return copyToCache(resolver, uri);
    }

    /**
     * Copies the content into the cache folder, named after the Uri, with the extension of its
     * type; null when it cannot be read.
     */
    private static String copyToCache(ContentResolver resolver, Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        String name = "picked_" + Integer.toHexString(uri.toString().hashCode())
                + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        File file = new File(appContext.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
