/*
 * Hosts the message tabs in a ViewPager fed by MyPagerAdapter and adds an options menu whose
 * favorites item opens FavoriteScreen.
 */
package com.wellavel.kavinikalpana;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.wellavel.adapter.MyPagerAdapter;

/**
 * The launcher: the three message tabs in a pager, and a menu item that opens the favorites.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the favorites item as handled; every other item falls through to
        // the default handling in super.
        if (item.getItemId() == R.id.favorites) {
            startActivity(new Intent(this, FavoriteScreen.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
