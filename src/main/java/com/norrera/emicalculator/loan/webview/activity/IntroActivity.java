/*
 * Runs a three-page onboarding pager whose selected page drives the dot indicator, the labels and
 * the title, and which ends by moving on to the next screen. onCreate inflates the binding,
 * attaches the adapter and page listener, builds the dot layout params, wires the click and swipe
 * handlers, then loads a native ad. onPageSelected stores currentPage, which onNextClicked reads
 * to either advance or finish. Next on the last page, Skip and Back all go through finishIntro,
 * and openNextScreen runs from the interstitial's callback to record that the intro was seen and
 * to launch MainActivity or CurrencyActivity depending on a stored flag.
 */
package com.norrera.emicalculator.loan.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.nativeCode.activity.CurrencyActivity;

import java.util.ArrayList;
import java.util.List;

import ads.AdConstants;
import ads.AdManager;
import app.ui.binding.PagerScreenBinding;
import emi.storage.IntentKeys;
import emi.storage.SharedPrefs;

/**
 * The activity is its own page listener, registered in setupPager and removed again in onDestroy.
 */
public class IntroActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private PagerScreenBinding binding;
    /**
     * The same two params objects are shared by all three dot views; onPageSelected only swaps
     * which view gets the wide selected params and which get the plain ones.
     */
    LinearLayout.LayoutParams selectedDotParams;
    LinearLayout.LayoutParams dotParams;
    /**
     * Starts at 0 to match the pager's first page and is updated only in onPageSelected.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PagerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The pager gets its adapter before setupListeners runs, because the touch handler moves
        // the pager's current item.
        setupPager();
        setupListeners();
        setupAd();
    }

    private void setupListeners() {
        setupDotParams();

        // The title text acts as the Next button and the subtitle text as Skip.
        binding.titleText.setOnClickListener(this::onNextClicked);
        binding.subtitleText.setOnClickListener(this::onSkipClicked);

        // The content area acts as a swipe pad: the x position at ACTION_DOWN is compared with the
        // one at ACTION_UP. Every event is consumed, and consuming ACTION_DOWN is what makes the
        // view receive the later ACTION_UP.
        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            private float downX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        return true;

                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();

                        // The finger moved right, for example from 120 down to 300 up, so the
                        // pager goes back one page; moving from 300 to 120 goes forward, and equal
                        // positions change nothing.
                        if (downX < upX) {
                            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1, true);
                        } else if (downX > upX) {
                            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true);
                        }
                        return true;
                }
                return true;
            }
        });
    }

    /**
     * Pages 0 and 1 step forward to the next index and page 2 finishes the intro; any other value
     * of currentPage does nothing.
     */
    private void onNextClicked(View view) {
        if (currentPage == 0) {
            binding.pager.setCurrentItem(1, true);
        } else if (currentPage == 1) {
            binding.pager.setCurrentItem(2, true);
        } else if (currentPage == 2) {
            finishIntro();
        }
    }

    private void onSkipClicked(View view) {
        finishIntro();
    }

    /**
     * Setting the welcome flag first means LoadingActivity skips the intro on later launches.
     * SHOW_WEB_VIEW, read as true when unset, picks MainActivity; otherwise CurrencyActivity opens
     * with IS_FROM_INTRO set. finish removes the intro from the back stack.
     */
    private void openNextScreen() {
        SharedPrefs.putBoolean(IntentKeys.FLAG_WELCOME_SCREEN_SHOWN, true);
        Intent intent;
        if (SharedPrefs.getBoolean(IntentKeys.SHOW_WEB_VIEW, true)) {
            intent = new Intent(IntroActivity.this, MainActivity.class);
        } else {
            intent = new Intent(IntroActivity.this, CurrencyActivity.class);
            intent.putExtra(IntentKeys.IS_FROM_INTRO, true);
        }
        startActivity(intent);
        finish();
    }

    private void setupPager() {
        // One drawable per page, so the page count here has to match the three cases handled in
        // onNextClicked and onPageSelected.
        int[] images = {R.drawable.img_intro_home, R.drawable.img_intro_from, R.drawable.img_intro_to};
        List<Integer> imagesList = new ArrayList<>();
        for (int img : images) {
            imagesList.add(img);
        }
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), imagesList);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);
    }

    private void setupAd() {
        AdManager.loadNativeAd(this, AdConstants.INTRO_NATIVE, R.layout.layout_ad_carousel, binding.tabContainer, binding.includedContent.loadingView);
    }

    private void setupDotParams() {
        // The dimensions are read as floats and cut down to whole pixels.
        int selectedDotWidth = (int) getResources().getDimension(R.dimen.selected_dot_width);
        int dotWidth = (int) getResources().getDimension(R.dimen.dot_width);
        int dotHeight = (int) getResources().getDimension(R.dimen.dot_height);
        int leftMargin = (int) getResources().getDimension(R.dimen.dot_left_margin);
        selectedDotParams = new LinearLayout.LayoutParams(selectedDotWidth, dotHeight);
        dotParams = new LinearLayout.LayoutParams(dotWidth, dotHeight);
        // Both sizes get the same right margin, which spaces the dots evenly whichever one is
        // selected.
        selectedDotParams.setMargins(0, 0, leftMargin, 0);
        dotParams.setMargins(0, 0, leftMargin, 0);
        // This first assignment marks the first dot as selected, matching page 0 before any page
        // change arrives.
        binding.divider.setLayoutParams(selectedDotParams);
        binding.topDivider.setLayoutParams(dotParams);
        binding.shadowView.setLayoutParams(dotParams);
    }

    private void finishIntro() {
        // The next screen opens only through the callback given to showInterstitial.
        AdManager.showInterstitial(this, AdConstants.INTRO_INTER, this::openNextScreen);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // In each case one dot gets the selected drawable and wide params while the other two get
        // the plain ones. Page 2 also hides the search bar and uses the last title. A position
        // outside 0 to 2 only updates currentPage.
        currentPage = position;
        switch (position) {
            case 0:
                binding.divider.setBackgroundResource(R.drawable.selected_dot_drawable);
                binding.divider.setLayoutParams(selectedDotParams);
                binding.topDivider.setBackgroundResource(R.drawable.dot_drawable);
                binding.topDivider.setLayoutParams(dotParams);
                binding.shadowView.setBackgroundResource(R.drawable.dot_drawable);
                binding.shadowView.setLayoutParams(dotParams);
                binding.rightText.setText(R.string.quote);
                binding.leftText.setText(R.string.tell_us);
                binding.searchBar.setVisibility(View.VISIBLE);
                binding.titleText.setText(R.string.intro_title_1);
                break;
            case 1:
                binding.divider.setBackgroundResource(R.drawable.dot_drawable);
                binding.divider.setLayoutParams(dotParams);
                binding.topDivider.setBackgroundResource(R.drawable.selected_dot_drawable);
                binding.topDivider.setLayoutParams(selectedDotParams);
                binding.shadowView.setBackgroundResource(R.drawable.dot_drawable);
                binding.shadowView.setLayoutParams(dotParams);
                binding.rightText.setText(R.string.next);
                binding.leftText.setText(R.string._2);
                binding.searchBar.setVisibility(View.VISIBLE);
                binding.titleText.setText(R.string.intro_title_1);
                break;
            case 2:
                binding.divider.setBackgroundResource(R.drawable.dot_drawable);
                binding.divider.setLayoutParams(dotParams);
                binding.topDivider.setBackgroundResource(R.drawable.dot_drawable);
                binding.topDivider.setLayoutParams(dotParams);
                binding.shadowView.setBackgroundResource(R.drawable.selected_dot_drawable);
                binding.shadowView.setLayoutParams(selectedDotParams);
                binding.rightText.setText(R.string.done);
                binding.leftText.setText(R.string._3);
                binding.searchBar.setVisibility(View.GONE);
                binding.titleText.setText(R.string.intro_title_3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration made in setupPager.
        binding.pager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not just close the screen; it takes the same interstitial-then-navigate path
        // as Skip.
        finishIntro();
    }
}
