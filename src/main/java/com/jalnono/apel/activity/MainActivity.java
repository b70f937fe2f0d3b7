/*
 * Main screen after sign-in. It applies the theme, checks Google Play services, and builds a
 * toolbar, a four-tab ViewPager of feed fragments, and a navigation drawer whose header shows the
 * signed-in user's name, email and picture from the row DBController stored. SessionManager
 * decides whether a user is signed in; if not, the user fields are set to the text "null" and the
 * activity finishes. Each drawer item is matched by its numeric identifier to a target activity,
 * passing the user id, name or student number as extras. Every drawer tap also tries to show the
 * interstitial ad loaded once in onCreate.
 */
package com.jalnono.apel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalnono.apel.R;
import com.jalnono.apel.fragment.BeritaFragment;
import com.jalnono.apel.fragment.InfoFragment;
import com.jalnono.apel.fragment.LatestFragment;
import com.jalnono.apel.fragment.MainFragment;
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.Preferences;
import com.jalnono.apel.utility.SessionManager;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code given to the Play services error dialog, so the result of the user's resolution
     * attempt comes back tagged with it.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    // Initialize user

    SessionManager sessionManager;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    TextView txtViewCount;

    // Initialize user detail arrays

    HashMap<String, String> userDetail;

    // Initialize tabs icons

    private int[] tabIcons = {
            R.drawable.ic_action_favorites,
            R.drawable.ic_action_favorites
    };

    // Initialize user details

    String strUserId, strUserName, strUserEmail, strUserImage, strUserLoginType, strNimMahasiswa, strUserCountry, strUserCity;

    // DB Controller

    DBController controller = new DBController(this);

    int count = 2;

    // Interstitial ad

    private InterstitialAd interstitial;

    /**
     * The built drawer. onSaveInstanceState uses it to save the drawer's state.
     */
    private Drawer result = null;

    // Header result

    AccountHeader headerResult;


    /**
     * The theme is applied before super.onCreate and setContentView, so it is in place when the
     * layout inflates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme

        Preferences.applyTheme(MainActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The returned boolean is ignored. On a device that cannot be supported, the check itself
        // calls finish(), but the rest of onCreate still runs to the end.
        checkPlayServices();

        // Widget - Toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Home-as-up shows a navigation button on the toolbar. The drawer is attached to this same
        // toolbar further down.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setLogo(R.drawable.icon_action_bar);
        toolbar.invalidate();

        // Widget - Viewpager

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so the tabs can take their titles from
        // getPageTitle.
        setupViewPager(viewPager);

        // Widget - Tablayout

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        // Init and setting up interstitial ad

        interstitial = new InterstitialAd(this);

        // Interstitial id

        interstitial.setAdUnitId("<!-- -->");

        // User request

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading interstitial ad

        interstitial.loadAd(adRequest);

        // Session manager

        sessionManager = new SessionManager(getApplicationContext());

        // The login check runs before any user data is read; the branches below then depend on
        // isLoggedIn().
        sessionManager.checkLogin();

        if(sessionManager.isLoggedIn()) {

            // Get user details

            userDetail = controller.getDetails();
            // These keys are the ones LoginActivity put into the map it passed to
            // controller.insertUser.
            strUserId = userDetail.get("strUserId");
            strUserName = userDetail.get("strUserName");
            strUserEmail = userDetail.get("strUserEmail");
            strUserLoginType = userDetail.get("strUserLoginType");
            strNimMahasiswa = userDetail.get("strNimMahasiswa");
            // A "google" login stores a full picture address, while an "email" login stores a path
            // that needs the server base prefix. Any other type leaves strUserImage null.
            if (strUserLoginType.equals("google")){
                strUserImage = userDetail.get("strUserPic");
            } else if (strUserLoginType.equals("email")){
                strUserImage = "http://apel.campus.example/" + userDetail.get("strUserPic");
            }

            // Account Header

            headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header)
                    .addProfiles(
                            new ProfileDrawerItem()
                                    .withName(strUserName)
                                    .withEmail(strUserEmail)
                                    .withIcon(strUserImage)
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        // Returns false and takes no action of its own when a profile is tapped in
                        // the header.
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            return false;
                        }
                    })
                    .build();

        } else if (!sessionManager.isLoggedIn()){

            // User not logged in

            strUserId = "null";
            // The text "null" stands in for each user field. headerResult stays null, so the
            // drawer below is built without a header, and because finish() does not stop onCreate,
            // the drawer is still built.
            strUserName = "null";
            strUserEmail = "null";
            strUserLoginType = "null";
            strNimMahasiswa = "null";
            MainActivity.this.finish();
        }

        // Initialize imageloader

        DrawerImageLoader.init(new DrawerImageLoader.IDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                // The drawer asks this loader for profile pictures. Picasso fetches the uri, shows
                // the given placeholder meanwhile and crops the image to a circle.
                Picasso.with(imageView.getContext())
                        .load(uri)
                        .placeholder(placeholder)
                        .transform(new CropCircleTransformation())
                        .into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Cancels any pending Picasso load for the view, so a reused ImageView does not
                // receive a late image.
                Picasso.with(imageView.getContext())
                        .cancelRequest(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx) {
                // A null placeholder means no image is shown while loading.
                return null;
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                return null;
            }
        });

        // Create drawer

        result = new DrawerBuilder()
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_home)
                                .withIcon(R.drawable.ic_action_forum)
                                .withIdentifier(1)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_write)
                                .withIcon(R.drawable.ic_action_write)
                                .withIdentifier(3)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName("Postingan Saya")
                                .withIcon(R.drawable.ic_action_write)
                                .withIdentifier(11)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_messages)
                                .withIcon(R.drawable.ic_action_message)
                                .withIdentifier(6)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName("Jadwal Kuliah")
                                .withIcon(R.drawable.ic_action_jadwalkuliah)
                                .withIdentifier(8)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName("Lihat Nilai")
                                .withIcon(R.drawable.ic_action_lihatnilai)
                                .withIdentifier(9)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_favorites)
                                .withIcon(R.drawable.ic_action_favorites)
                                .withIdentifier(2)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_authors)
                                .withIcon(R.drawable.ic_action_following)
                                .withIdentifier(4)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_followers)
                                .withIcon(R.drawable.ic_action_followers)
                                .withIdentifier(5)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_profile)
                                .withIcon(R.drawable.ic_action_profile)
                                .withIdentifier(7)
                                .withSelectable(false),

                        new PrimaryDrawerItem()
                                .withName(R.string.drawer_item_logout)
                                .withIcon(R.drawable.ic_action_about)
                                .withIdentifier(19)
                                .withSelectable(false)
                        )

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener(){

                    // Dispatches on the numeric identifier set on each drawer item, not on its
                    // position, so reordering the items does not change where they lead.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The identifier branches below set a listener so that an ad finishing its
                        // load later is shown then.
                        if (drawerItem != null) {
                            Intent intent = null;
                            if (drawerItem.getIdentifier() == 1){
                                // Home opens a new MainActivity on top of this one rather than
                                // reusing it.
                                intent = new Intent(MainActivity.this, MainActivity.class);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 2){
                                intent = new Intent(MainActivity.this, FavoriteActivity.class);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 3){
                                intent = new Intent(MainActivity.this, NewArticleActivity.class);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 4){
                                intent = new Intent(MainActivity.this, MyAuthorActivity.class);
                                // Screens about the current user receive the id that was read from
                                // the stored row.
                                intent.putExtra("strUserId", strUserId);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 5){
                                intent = new Intent(MainActivity.this, MyFollowersActivity.class);
                                intent.putExtra("strUserId", strUserId);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 6){
                                intent = new Intent(MainActivity.this, MyMessagesActivity.class);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 7){
                                intent = new Intent(MainActivity.this, ProfileActivity.class);
                                intent.putExtra("strUserId", strUserId);
                                intent.putExtra("strUserLoginType", strUserLoginType);
                                intent.putExtra("isMine", "1");
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 8){
                                intent = new Intent(MainActivity.this, JadwalKuliahActivity.class);
                                // The class-schedule and grades screens are keyed by the student
                                // number, not the user id.
                                intent.putExtra("strNimMahasiswa", strNimMahasiswa);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 9){
                                intent = new Intent(MainActivity.this, ProfileNilaiActivity.class);
                                intent.putExtra("strNimMahasiswa", strNimMahasiswa);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 18){
                                intent = new Intent(MainActivity.this, SettingsActivity.class);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 11) {
                                intent = new Intent(MainActivity.this, EditArticlesActivity.class);
                                intent.putExtra("author_id", strUserId);
                                intent.putExtra("author_name", strUserName);
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            } else if (drawerItem.getIdentifier() == 19) {
                                // Logout ends the session and closes this screen. intent stays
                                // null, so no screen is started afterwards.
                                sessionManager.logoutUser();
                                MainActivity.this.finish();
                                interstitial.setAdListener(new AdListener() {
                                    public void onAdLoaded() {
                                        displayInterstitial();
                                    }
                                });
                            }
                            // An ad that loaded before this tap gets no onAdLoaded, so it shows now
                            displayInterstitial();
                            // Only items mapped to a screen start one; logout and identifiers
                            // without a branch start nothing.
                            if (intent != null) {
                                MainActivity.this.startActivity(intent);
                            }
                        }
                        // false leaves the click unconsumed, so the drawer library continues its
                        // own handling of the item.
                        return false;
                    }

                })
                .build();
    }

    /**
     * The drawer writes its own state into the bundle before the superclass saves it, so that
     * state can survive the activity being recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        super.onSaveInstanceState(result.saveInstanceState(outState));
    }

    /**
     * Four pages in a fixed order; the second argument of each is the tab title TabLayout shows.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LatestFragment(), "POSTING TERBARU");
        adapter.addFragment(new BeritaFragment(), "BERITA");
        adapter.addFragment(new InfoFragment(), "INFO KAMPUS");
        adapter.addFragment(new MainFragment(), "By KATEGORI");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that share one index, so page i has
     * fragment i and title i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so both lists must have the same length.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so they stay aligned. setupViewPager adds every page before
         * setAdapter, so no change notification is needed.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Set Feature menu in action bar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case sets handled, and unknown items fall through to the superclass, which decides
        // for itself.
        boolean handled;
        switch (item.getItemId()) {

            // Home

            case android.R.id.home:

                // The toolbar's home button is treated the same as the device Back button.
                onBackPressed();
                handled = true;
                break;

            // Search Article

            case R.id.action_search2:

                // Search and notifications open their own screens, leaving this one on the back
                // stack.
                startActivity(new Intent(MainActivity.this, SearchArticleActivity.class));
                handled = true;
                break;

            // Notification

            case R.id.action_notification:

                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                handled = true;
                break;

            // Refresh feature

            case R.id.action_refresh:

                // Refresh finishes this instance and starts a new one from the same intent, which
                // rebuilds the tabs and drawer. The transition plays the app's own animations.
                finish();
                startActivity(getIntent());
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }

    // Interstitial listener

    public void displayInterstitial() {
        // show() is called only once the ad has loaded; an ad that is not ready is skipped without
        // an error.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Returns true when Play services can be used. When they cannot, a resolvable problem shows
     * the system dialog, and any other problem logs and finishes the activity; both of those paths
     * return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i("TAG", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
}
