/*
 * Checks Home as the host sees it: the package's only wallpaper service, whose metadata names a
 * settings activity. That activity must show text and, once the main looper idles, log an
 * interstitial as shown.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateSettingsTest {
    @Test
    public void hostOpensSettingsWhichShowsItsInterstitial() throws Exception {
        // The wallpaper host finds Home as a wallpaper service and reads its settings activity.
        Context context = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed because WallpaperInfo reads the wallpaper XML through the
        // service's meta-data.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        // Throws if that XML is missing or malformed.
        WallpaperInfo info = new WallpaperInfo(context, services.get(0));
        assertEquals(Home.class.getName(), info.getServiceName());

        Intent settings = new Intent().setClassName(context, info.getSettingsActivity());
        LiveWallpaperTemplateSettings screen = Robolectric
                .buildActivity(LiveWallpaperTemplateSettings.class, settings).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.text)).getText().length() > 0);

        // The looper must idle before the log is read; only the first InterstitialAd log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.endsWith(" shown"));
    }
}
