package com.dalrolix.mmzj.mvp.classify.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.mmzj.mvp.classify.view.ClassifyMenuFragment;

import java.util.List;

/**
 * ViewPager2 adapter whose pages are taken from a fragment list built by the caller.
 */
public class ClassifyMenuAdapter extends FragmentStateAdapter {
    List<ClassifyMenuFragment> menuFragments;

    public ClassifyMenuAdapter(@NonNull Fragment fragment, List<ClassifyMenuFragment> menuFragments) {
        super(fragment);
        this.menuFragments = menuFragments;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero pages.
        return CollectionUtil.isCollectionEmpty(menuFragments) ? 0 : menuFragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance for this position; position must be below getItemCount.
        ClassifyMenuFragment menuFragment = menuFragments.get(position);
        return menuFragment;
    }
}
