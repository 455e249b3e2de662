/*
 * Supplies a ViewPager with N fixed pages. Each page is inflated from the page layout, and its
 * ImageView is set to the drawable at the same index in PICTURES. instantiateItem adds the page to
 * the container and returns the View itself as the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package bribetec.tombiroid.aphasia_speech_x002;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The ten pictures of the pager, one page.xml each, in the same 0–9 order as Junban_word.
 */
public class CustomPagerAdapter extends PagerAdapter {

	/**
	 * Must equal PICTURES.length, because instantiateItem indexes PICTURES with every position
	 * from 0 to N − 1.
	 */
	public static final int N = 10;

	private static final int[] PICTURES = { R.drawable.tonbo, R.drawable.tora,
			R.drawable.kame, R.drawable.karasu, R.drawable.suzume, R.drawable.saru,
			R.drawable.kaeru, R.drawable.ika, R.drawable.nezumi, R.drawable.buta };

	private LayoutInflater _inflater;

	public CustomPagerAdapter(Context context) {
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the page is added by hand two lines below; the container
		// is still passed so the page gets its layout params.
		View page = _inflater.inflate(R.layout.page, container, false);
		ImageView img_scroll = (ImageView) page.findViewById(R.id.img_scroll);
		img_scroll.setImageResource(PICTURES[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return N;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
