/*
 * Listens for package install and removal broadcasts. When the added package's data string is
 * package:lqs.kaisi.ppl and the "paopaol_jinbi_yes" flag is not yet set, it adds 300 coins to
 * money_count in the "level" preferences, sets the flag and shows a toast. Removals are only
 * logged.
 */
package lqs.kaisi.ddp.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class MyInstalledReceiver extends BroadcastReceiver {
    public MyInstalledReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) { 
        	String package_id = intent.getDataString();
            SharedPreferences gamePreferences = context.getSharedPreferences("level", Context.MODE_PRIVATE);
            String paopaol_jinbi_yes=gamePreferences.getString("paopaol_jinbi_yes", null);
        	if(package_id.equals("package:lqs.kaisi.ppl"))
        	{              
                // A null flag means the bonus has not been paid yet. Setting it to "yes" below
                // means later reinstalls pay nothing more.
                if(paopaol_jinbi_yes==null)
                {
                	int money_count=gamePreferences.getInt("money_count", 0);
                	// This is the same balance key that LotteryActivity reads and credits.
                	gamePreferences.edit().putInt("money_count", money_count+300).commit();  
                	gamePreferences.edit().putString("paopaol_jinbi_yes", "yes").commit(); 
                	Toast.makeText(context, "试玩泡泡龙一分钟，奖励300金币", Toast.LENGTH_SHORT).show();
                }
        	}
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.i("QQ", "卸载了 :" + intent.getDataString());   
        } 
    }
}
