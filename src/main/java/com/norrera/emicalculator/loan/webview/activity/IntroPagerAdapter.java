/*
 * Supplies the intro pager with one fragment per drawable id in the list. Each fragment receives
 * its id through an arguments bundle under the key "image" and shows it in an inflated
 * ImageItemBinding.
 */
package com.norrera.emicalculator.loan.webview.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.ui.binding.ImageItemBinding;

/**
 * One intro page per drawable; each page shows its image (ImageItemBinding).
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    private final List<Integer> images;

    public IntroPagerAdapter(FragmentManager fm, List<Integer> images) {
        // Only the visible page is resumed; the pages kept beside it stay started, so their
        // lifecycle callbacks mark which page is in view.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call and gets its image through arguments, which the
        // FragmentManager restores with the fragment after recreation.
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("image", images.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageItemBinding binding = ImageItemBinding.inflate(inflater, container, false);
            // The key must match the one written in getItem; requireArguments throws if the
            // fragment was built without arguments.
            binding.imageView.setImageResource(requireArguments().getInt("image"));
            return binding.getRoot();
        }
    }
}
