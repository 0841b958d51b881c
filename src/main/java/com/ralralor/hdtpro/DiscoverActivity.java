/*
 * Hosts the discovery fragment declared in activity_discover and keeps a reference to it, looked
 * up by its container id.
 */
package com.ralralor.hdtpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralralor.hdtpro.mvp.view.fragment.FragmentFaXianHomeNew;

public class DiscoverActivity extends AppCompatActivity {

    private FragmentFaXianHomeNew fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // If no fragment has the id fragment_faxian, findFragmentById returns null and the field
        // stays null.
        fragment = (FragmentFaXianHomeNew)getSupportFragmentManager().findFragmentById(R.id.fragment_faxian);
    }
}
