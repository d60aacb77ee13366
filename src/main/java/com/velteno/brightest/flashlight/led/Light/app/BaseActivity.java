package com.velteno.brightest.flashlight.led.Light.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: the default shared preferences (the ones PhoneStateService reads), the
 * layout bound through ButterKnife, and the click listener that subclasses extend.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences sharedPreferences;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Opens this app's details screen in the system settings, where a permission that the system
     * no longer asks for can still be granted.
     */
    public Intent getPermissionSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields, which the screens' delayed tasks check for null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
