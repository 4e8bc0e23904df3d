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
        // A new fragment with the arguments of the page stored for this position, so a page whose
        // fragment was removed comes back fresh; position must be below getItemCount.
        ClassifyMenuFragment menuFragment = new ClassifyMenuFragment();
        menuFragment.setArguments(menuFragments.get(position).getArguments());
        return menuFragment;
    }
}
