/*
 * Runs one screen of the app for a manual look and asserts nothing. start() first copies the
 * storage placeholders, then resolves the class name and takes either the wallpaper path or the
 * activity path. Both paths idle the main looper for three seconds so timed startup work runs
 * before anything is printed. printSprites names sprites by matching each one's texture region
 * against the owner's fields by identity, and show() renders the window and then walks its views
 * for text.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The README's start command: starts the activity named by -Dstart.activity (MainActivity by
 * default) as Android does, lets it run a few seconds, writes its screen to target/screen.png and
 * prints the texts on it. A live wallpaper (Home) is started as the wallpaper host does. For both, the
 * sprites that an AndEngine scene shows are printed. The placeholders in stubs/sdcard are first put
 * on the emulated external storage. Surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every media source gets a 60 s duration and no preparation delay, so screens that play
        // sound can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        copyStorage();
        String name = System.getProperty("start.activity", "MainActivity");
        String appPackage = StartApp.class.getPackage().getName();
        // A short name is put in the app's package, so Home becomes
        // com.valrenor.livewallpaper.ganpatibappa.Home; a fully qualified name in that package
        // stays as given.
        if (!name.startsWith(appPackage)) {
            name = appPackage + "." + name;
        }
        Class<?> type = Class.forName(name);
        // Any subclass of the AndEngine wallpaper service takes the wallpaper path. Anything else
        // must be an Activity, or asSubclass throws ClassCastException.
        if (BaseLiveWallpaperService.class.isAssignableFrom(type)) {
            showWallpaper(type.asSubclass(BaseLiveWallpaperService.class));
            return;
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(activity.getWindow().getDecorView());
        // Only AndEngine game activities whose engine already has a scene get their sprites
        // printed.
        if (activity instanceof BaseGameActivity && ((BaseGameActivity) activity).getEngine().getScene() != null) {
            printSprites(activity, ((BaseGameActivity) activity).getEngine().getScene());
        }
    }

    /** Copies stubs/sdcard, what a device holds on its external storage for the app, onto the emulated storage. */
    public static void copyStorage() throws IOException {
        // The path is relative to the working directory; if stubs/sdcard is absent, Files.walk
        // throws NoSuchFileException.
        Path from = Paths.get("stubs/sdcard");
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // The walk visits the root first and each directory before its contents, so
            // directories exist before files are copied into them. The root relativizes to an
            // empty path, which resolves to the storage root itself.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // REPLACE_EXISTING lets repeated runs overwrite earlier copies.
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Built, its engine created and shown on a 480x800 surface as the host does; the scene's visible sprites printed. */
    private static void showWallpaper(Class<? extends BaseLiveWallpaperService> type) throws Exception {
        BaseLiveWallpaperService service = Robolectric.buildService(type).create().get();
        WallpaperService.Engine wallpaper = service.onCreateEngine();
        wallpaper.onCreate(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceCreated(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
        wallpaper.onVisibilityChanged(true);
        // Three seconds of looper time let the engine run its first updates before the scene is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        printSprites(service, service.getEngine().getScene());
    }

    /** The visible entities of a scene and of its child scenes, a sprite named by the owner's field that holds its region. */
    private static void printSprites(Object owner, Scene scene) throws Exception {
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity child = scene.getChild(i);
            String name = child.getClass().getSimpleName();
            // Only fields declared on the owner's own class are searched, not those of its
            // superclasses. A match is by identity, and if several fields hold the same region,
            // the last one visited supplies the name.
            for (Field field : owner.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Children that are not sprites keep their class's simple name.
                if (child instanceof Sprite && field.get(owner) == ((Sprite) child).getTextureRegion()) {
                    name = field.getName();
                }
            }
            if (child.isVisible()) {
                // A line reads like "Shown: Sprite at 12,40 64x64", with " tile 1" appended for an
                // animated sprite; coordinates and sizes are truncated to ints.
                System.out.println("Shown: " + name + " at " + (int) child.getX() + "," + (int) child.getY() + " "
                        + (int) child.getWidth() + "x" + (int) child.getHeight()
                        + (child instanceof AnimatedSprite ? " tile " + ((AnimatedSprite) child).getCurrentTileIndex() : ""));
            }
        }
        // Only the chain of child scenes is followed; entities nested inside other entities are
        // not printed.
        if (scene.hasChildScene()) {
            printSprites(owner, scene.getChildScene());
        }
    }

    static void show(View root) throws Exception {
        // The root must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The file is written relative to the working directory, so target must exist; each run
        // overwrites the previous screenshot.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
