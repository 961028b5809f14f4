/*
 * Drawer-based screen whose content is a NavHostFragment. The left NavigationView and the action
 * bar are both bound to its NavController, and a keyboard action in the toolbar navigates to the
 * item_keyboard destination. setUpViews, run from onCreate, fills drawerLayout, navHostFragment
 * and mNavController, which the menu, up and back handlers all use afterwards. Lifecycle steps are
 * logged through BaseActivity.
 */
package com.cd.chattranslator.languagetranslator.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.fragment.KeyboardFragment;
import com.cd.chattranslator.languagetranslator.util.CommonMethods;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class HomeActivity extends BaseActivity {
    private NavController mNavController;
    private DrawerLayout drawerLayout;
    private NavHostFragment navHostFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // className is static in BaseActivity, so this changes the log tag for every subclass from
        // here on.
        className = "HomeActivity";
        log("onCreate");
        initUtils();
        setUpViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume");

    }

    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        log("onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.toolbar_menu_home, menu);
        // Assumes the menu item declares an ImageButton action view. Any other type, or null,
        // fails on the cast or on the next call.
        MenuItem item = menu.findItem(R.id.item_keyboard);
        ImageButton imageButton = (ImageButton) item.getActionView();
        imageButton.setBackgroundColor(ContextCompat.getColor(HomeActivity.this, android.R.color.transparent));
        imageButton.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ic_keyboard));
        imageButton.setImageTintList(ContextCompat.getColorStateList(HomeActivity.this, R.color.white));
        imageButton.setPadding(
                CommonMethods.dpToPixel(this, 10),
                0,
                CommonMethods.dpToPixel(this, 20),
                0);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping while KeyboardFragment is already shown does nothing, so that
                // destination is not pushed a second time.
                if (isKeyboardFragment()) {
                    return;
                }
                // Closes the drawer first so the new destination is not hidden behind it.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                mNavController.navigate(R.id.item_keyboard);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        log("onSupportNavigateUp");
        CommonMethods.hideKeyboard(HomeActivity.this);

        // With the drawer closed, navigateUp either pops the back stack or, at a top-level
        // destination, opens the drawer. With the drawer open, the tap only closes it and returns
        // false to report that no navigation happened.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            return NavigationUI.navigateUp(mNavController, drawerLayout);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it is allowed to leave the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();

        }
    }

    private void initUtils() {
        log("initUtils");
    }

    private void setUpViews() {
        log("setUpViews");

        drawerLayout = findViewById(R.id.drawerLayout);
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // Throws NullPointerException if the layout has no fragment at fragment_container_view,
        // before getNavController is called on it.
        Objects.requireNonNull(navHostFragment);
        mNavController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController((NavigationView) findViewById(R.id.nv_left), mNavController);
        // Passing drawerLayout makes the up button show the drawer toggle on top-level
        // destinations.
        NavigationUI.setupActionBarWithNavController(HomeActivity.this, mNavController, drawerLayout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
                log("onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                log("onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                log("onDrawerClosed");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                log("onDrawerStateChanged");
                // Hides the soft keyboard on every drawer state change, so it is dismissed as soon
                // as the drawer starts moving.
                CommonMethods.hideKeyboard(HomeActivity.this);

            }
        });
    }

    private void setUpExitDialog() {
        super.onBackPressed();
    }

    private boolean isKeyboardFragment() {
        // Checks only the first child of the NavHostFragment, which holds the current destination.
        // An empty list counts as not the keyboard screen.
        List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment currentFragment = fragments.get(0);
            return currentFragment instanceof KeyboardFragment;
        }
        return false;
    }

}
