/*
 * Hosts a Flutter screen inside a native activity, using an engine stored in FlutterEngineCache
 * under ENGINE_ID. The open helper passes a url, and initView uses it as the engine's initial
 * route. initView must prepare and cache the engine before it builds the fragment, because the
 * fragment finds its engine by that id. A method channel lets the Dart side call goBack to close
 * the activity. onDestroy takes the engine out of the cache and destroys it, so the next open
 * builds a fresh engine with its own route.
 */
package com.beltara.imusic.activity.flutter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class WebFlutterActivity extends BaseActivity {

    private static final String MUSIC_CHANNEL = "com.beltara-art.imusic/music-detail";
    private static final String ENGINE_ID = "music_detail";

    private static final String METHOD_MUSIC_BACK = "goBack";

    /**
     * Only "url" is read in the code shown; "title" is passed along with it but nothing here reads
     * it.
     */
    public static void open(Context context, String url, String name) {
        context.startActivity(new Intent(context, WebFlutterActivity.class)
                .putExtra("url", url)
                .putExtra("title", name)
        );
    }

    @Override
    protected void initView() {
        super.initView();
        requestPermission(16, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

        // If the extra is absent this is null and is passed on as the initial route as is.
        String url = getIntent().getStringExtra("url");
        // This must come before withCachedEngine, because the fragment looks up ENGINE_ID in
        // FlutterEngineCache and would find no engine if none had been cached yet.
        initFlutterEngine(url);
        FlutterFragment flutterFragment = FlutterFragment
                .withCachedEngine(ENGINE_ID)
                .build();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, flutterFragment)
                .commit();
    }

    private void initFlutterEngine(String url) {
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        // If an engine is already cached, for example by another open instance, it is reused, so
        // its route stays and this url is ignored; only its back call is pointed at this screen.
        if (flutterEngine == null) {
            // Instantiate a FlutterEngine.
            FlutterEngine engine = new FlutterEngine(this);

            // Registers the app's plugins on this engine before any Dart code runs.
            GeneratedPluginRegistrant.registerWith(engine);

            // Configure an initial route.
            engine.getNavigationChannel().setInitialRoute(url);
            // The channel handler is set before the Dart entrypoint starts, so goBack calls sent
            // early in startup already have a receiver.
            initChannel(engine);

            // Start executing Dart code to pre-warm the FlutterEngine.
            engine.getDartExecutor().executeDartEntrypoint(
                    DartExecutor.DartEntrypoint.createDefault()
            );

            // Cache the FlutterEngine to be used by FlutterActivity or FlutterFragment.
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        } else {
            // The reused engine gets a new handler on the same channel name, which replaces the
            // previous one, so goBack now finishes this activity.
            initChannel(flutterEngine);
        }
    }

    private void initChannel(FlutterEngine flutterEngine) {
        // The channel name must match the one used on the Dart side; a mismatch means goBack calls
        // never reach this handler.
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), MUSIC_CHANNEL);
        methodChannel
                .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                        // Only goBack has an effect; calls with any other method name fall through
                        // and are ignored.
                        switch (call.method) {
                            case METHOD_MUSIC_BACK:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理flutterEngine
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        // Removing the entry before destroy means a later lookup never returns a destroyed engine.
        if (flutterEngine != null) {
            FlutterEngineCache.getInstance().remove(ENGINE_ID);
            flutterEngine.destroy();
        }
    }

    @Override
    protected View getMarginView() {
        // Supplies the fragment container to BaseActivity as the view it applies its margin logic
        // to.
        return findViewById(R.id.fragment_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_flutter;
    }
}
