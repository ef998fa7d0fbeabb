package sdk;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The app's Application: keeps the application context where the players read it, and starts
 * Fresco for the SimpleDraweeViews.
 */
public class App extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        // Fresco's Java pipeline only: no native library is loaded, so SoLoader is told to look for
        // none (its search needs the native library folder, which Robolectric does not give).
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
