/*
 * Pages over a list of fragments supplied by the caller: position n returns the nth fragment, and
 * the page count is the size of the list.
 */
package beyond.com.android.whats.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);

		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
