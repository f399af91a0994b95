/*
 * ReboundContainer whose overscroll view is a plain ViewPager and whose overscroll direction is
 * horizontal. The two readiness hooks answer from the pager's adapter and current page: the start
 * edge at the first page, the end edge at the last.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ReboundViewPager extends ReboundContainer {

	public ReboundViewPager(Context context) {
		this(context, null, 0);
	}

	public ReboundViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReboundViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createOverscrollView() {
		return createViewPager();
	}

	@Override
	protected boolean isReadyForPullStart() {
		ViewPager viewPager = (ViewPager) getOverscrollView();
		PagerAdapter adapter = viewPager.getAdapter();
        // The start edge needs only an adapter and page 0, so an empty adapter also counts as
        // ready.
        return adapter != null && viewPager.getCurrentItem() == 0;
    }

	@Override
	protected boolean isReadyForPullEnd() {
		ViewPager viewPager = (ViewPager) getOverscrollView();
		PagerAdapter adapter = viewPager.getAdapter();
        // The end edge needs at least one page and the current item at the last index; with 5
        // pages that is item 4.
        return adapter != null
                && adapter.getCount() > 0
                && viewPager.getCurrentItem() == adapter.getCount() - 1;
	}

	@Override
	protected OverscrollDirection getOverscrollDirection() {
		return OverscrollDirection.Horizontal;
	}

	/**
	 * Protected factory so a subclass can substitute its own ViewPager; createOverscrollView calls
	 * it.
	 */
	protected ViewPager createViewPager() {
		return new ViewPager(getContext());
	}
}
