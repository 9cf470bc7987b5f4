/*
 * Reads the UMENG_CHANNEL manifest metadata and pre-initialises Umeng analytics with it, using an
 * empty channel if the lookup throws.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.UMConfigure;

public class PayDemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
		String channel = "";
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
		} catch(Exception e) {
			channel = "";
		}
		UMConfigure.preInit(this,"YOUR_UMENG_APPKEY",channel);

    }
}
