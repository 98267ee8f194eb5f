/*
 * Full-screen entry screen that forwards to home_page once Permission_Utility.checkPermission
 * reports true. That happens either right away in onCreate or after the permission dialog answers
 * with request code 123 and all of the first three results are granted. Otherwise it calls
 * checkPermission again with false and stays open.
 */
package com.zalratec.fix.chalkboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class PermissionActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //전체 화면 적용
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //액션바 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, or the platform throws.
        setContentView(R.layout.activity_permission);

        if(Permission_Utility.checkPermission(this, PermissionActivity.this, true)){
            Intent intent = new Intent(this, home_page.class);
            startActivity(intent);
            // Finishing removes this screen, so Back from home_page does not return to it.
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 123) {   // Request storage Permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, home_page.class);
                startActivity(intent);
                finish();
            }
            else {
                Permission_Utility.checkPermission(getApplicationContext(),PermissionActivity.this,false);
            }
        }
    }

}
