/*
 * Hosts one list screen at a time in the container. Each of the three buttons builds a new
 * fragment and show swaps it in, so switching lists always starts from a fresh fragment and its
 * own load.
 */
package com.selrivik.cricketinfotips;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The start: the Matches, News and Videos buttons over a container that holds the chosen list.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnmatches).setOnClickListener(this);
        findViewById(R.id.btnnews).setOnClickListener(this);
        findViewById(R.id.btnvideos).setOnClickListener(this);
        // On recreation the fragment manager restores the fragment that was shown, so Homefragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new Homefragment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnmatches:
                show(new Homefragment());
                break;
            case R.id.btnnews:
                show(new NewsFragment());
                break;
            case R.id.btnvideos:
                show(new VideoFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous list.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
