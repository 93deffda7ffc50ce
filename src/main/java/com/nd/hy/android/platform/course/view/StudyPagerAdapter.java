/*
 * Pager adapter for the study tabs. Each page is a new Fragment created by reflection from the tab
 * item's class, with the item's arguments attached, and each title comes from the item's string
 * resource. Before a page is instantiated, any fragment already stored under the pager's tag for
 * that slot is removed. getItemPosition reports every page as gone, so setTabItems followed by
 * notifyDataSetChanged rebuilds all pages from the new list.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.List;

/**
 * 学习界面做的分页Adapter
 */
public class StudyPagerAdapter extends FragmentPagerAdapter {

	private Context      context;
	private List<StudyTabItem> tabItems;
	FragmentManager fragmentManager;

	public StudyPagerAdapter(Context context, FragmentManager fragmentManager, List<StudyTabItem> tabItems) {
        super(fragmentManager);
        this.context = context;
        this.tabItems = tabItems;
		this.fragmentManager = fragmentManager;
    }

	@Override
	public CharSequence getPageTitle(int position) {
		// Resolves the item's title resource id through the context passed to the constructor.
		int titleResId = tabItems.get(position).getTitleResId();
		return context.getString(titleResId);
	}

	@Override
	public Fragment getItem(int position) {
		return createFragment(position);
	}

	private Fragment createFragment(int position) {
		StudyTabItem tabItem = tabItems.get(position);
		Fragment fragment = null;
		try {
			// The fragment class needs an accessible no-argument constructor; if newInstance
			// throws, the trace is printed and null is returned.
			fragment = (Fragment) tabItem.getFragmentClazz().newInstance();
			if (tabItem.getArguments() != null) {
				fragment.setArguments(tabItem.getArguments());
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabItems.size();
	}

	/**
	 * 删除原来的Fragement，重新生成新的Fragment
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// FragmentPagerAdapter reuses a fragment it finds under the slot's tag, so removing it
		// first makes super call getItem and create a fresh one for the current tab list.
		removeStaleFragment(container, position);
		return super.instantiateItem(container, position);
	}

	private void removeStaleFragment(ViewGroup container, int position) {
		String switcherTag = makeSwitcherTag(container.getId(), position);
		Fragment currentFragment = fragmentManager.findFragmentByTag(switcherTag);
		if (currentFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(currentFragment);
			transaction.commit();
			// Runs the removal immediately so the tag lookup inside super.instantiateItem no
			// longer finds the old fragment.
			fragmentManager.executePendingTransactions();
		}
	}

	private String makeSwitcherTag(int viewId, int index) {
		// Same tag format FragmentPagerAdapter uses; for example, container id 7 at position 2
		// gives "android:switcher:7:2".
		return "android:switcher:" + viewId + ":" + index;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as removed, so notifyDataSetChanged destroys and
		// re-instantiates all of them.
		return POSITION_NONE;
	}

	public List<StudyTabItem> getTabItems() {
		return tabItems;
	}

	public void setTabItems(List<StudyTabItem> tabItems) {
		this.tabItems = tabItems;
	}

}
