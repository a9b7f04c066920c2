/*
 * Start screen with two tiles that share one rounded, translucent background. Tapping a tile goes
 * through onClick, which picks MainActivity or StatusActivity. The preference check in onCreate
 * runs before the layout is inflated.
 */
package com.torvivan.webwtsp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.Utils.ShapeFactory;

// Launcher Activity
@SuppressWarnings({"NullableProblems", "RedundantCast"})
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // The target screen is chosen by the clicked view's id; both tiles register this activity
        // as their listener.
        switch (view.getId()) {
            case R.id.scan_lay:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.status_lay:
                intent = new Intent(this, StatusActivity.class);
                break;
            default:
                break;
        }
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens MainActivity directly when DEFAULT_PAGE is set to "true"
        String isLauncherActivityEnabledStatus = AppUtils.getStringPreference("DEFAULT_PAGE", "false");
        // The constant comes first, so a null preference value compares false instead of throwing.
        if("true".equals(isLauncherActivityEnabledStatus)){
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            finish();
        }
        setContentView(R.layout.activity_launcher);
        ShapeFactory.getInstance();
        // The corner radius is 8 dp converted to pixels, which is 16 px at density 2.0. The one
        // Drawable object is then set on both tiles.
        Drawable viewBg = ShapeFactory.createRoundedDrawable(getResources().getColor(R.color.colorPrimary_transparent_90), AppUtils.dpToPx(8f, getResources()));
        View view = this.findViewById(R.id.scan_lay);
        AppUtils.setViewBackground(view, viewBg);
        view.setOnClickListener(this);
        View statusLay = this.findViewById(R.id.status_lay);
        statusLay.setOnClickListener(this);
        AppUtils.setViewBackground(statusLay, viewBg);
    }
}
