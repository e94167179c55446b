/*
 * Keeps two parallel lists, fragment classes and their arguments, indexed by tab position. addTab
 * appends to both and then adds the tab to the action bar, so tab and page positions match only if
 * every tab goes through addTab. The constructor makes this object the pager's adapter and page
 * listener at once, so it must be built before any tab is added.
 */
package com.priberex.easyurl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

/**
 * Joins the action bar's tabs and the pager: a chosen tab shows its page, a swiped page selects
 * its tab, and each page shown is reported through MainActivity.trackTab.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private final SherlockFragmentActivity activity;
	private final ViewPager pager;
	/**
	 * Same length and order as arguments; each index is both the page position and the tab
	 * position.
	 */
	private final ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
	private final ArrayList<Bundle> arguments = new ArrayList<Bundle>();

	public TabPagerAdapter(SherlockFragmentActivity activity, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.pager = pager;
		pager.setAdapter(this);
		pager.setOnPageChangeListener(this);
	}

	public void addTab(ActionBar.Tab tab, Class<?> fragmentClass, Bundle args) {
		tab.setTabListener(this);
		classes.add(fragmentClass);
		arguments.add(args);
		// The pager learns the new count before the tab is added, because adding a tab can select
		// it and move the pager to that position.
		notifyDataSetChanged();
		activity.getSupportActionBar().addTab(tab);
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
		// position yet; the class is made by name with its stored arguments.
		return Fragment.instantiate(activity, classes.get(position).getName(), arguments.get(position));
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab calls onTabSelected, which sets the pager to the page it already
		// shows; ViewPager ignores that move, so the two listeners do not loop. trackTab gets the
		// page index.
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		MainActivity.trackTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
