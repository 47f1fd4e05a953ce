package com.torvifen.fidelity.ui.news

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torvifen.fidelity.R
import com.torvifen.fidelity.ui.news.filter.NewsFilterDialog
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.ui.base.BaseFragment

/**
 * A simple [Fragment] subclass.
 *
 */
abstract class NewsFragment : BaseFragment(R.layout.fragment_news) {

  protected abstract val backNavigationVisible: Boolean

  lateinit var viewModel: NewsViewModel
  /**
   * Keeps the pager in step with taps on a tab. The other direction, where a swipe moves the tab
   * indicator, is wired with TabLayoutOnPageChangeListener in onViewCreated.
   */
  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
      val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
      viewPager.currentItem = tab.position
    }
  }

  /**
   * Called immediately after [onCreateView]
   * has returned, but before any saved state has been restored in to the view.
   * This gives subclasses a chance to initialize themselves once
   * they know their view hierarchy has been completely created.  The fragment's
   * view hierarchy is not however attached to its parent at this point.
   * @param view The View returned by [onCreateView].
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   * from a previous saved state as given here.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel = getViewModel()

    // The toolbar gets a back icon only when backNavigationVisible is set. Its click defers to the
    // activity's own back handling.
    if (this.backNavigationVisible) {

      this.requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
      this.requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
        this.activity?.onBackPressed()
      }
    }

    // Tab order must match the page order in NewsPagerAdapter.getItem (all, news, discounts),
    // because a tab's position is used directly as the page index.
    this.requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(this.requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.communications_all))
    this.requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(this.requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.communications_news))
    this.requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(this.requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.communications_discounts))

    this.requireView().findViewById<ViewPager>(R.id.viewPager).adapter = NewsPagerAdapter(childFragmentManager, this.backNavigationVisible)
    // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates a
    // list.
    this.requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3;
    this.requireView().findViewById<ViewPager>(R.id.viewPager)
      .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this.requireView().findViewById<TabLayout>(R.id.tabLayout)));
    this.requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(tabSelectedListener)
  }

  override fun onResume() {
    super.onResume()

    viewModel.getFilter()
      .observeOn(AppScheduler.main)
      .subscribeViewStateThenDispose {
        // The marker shows when at least one filter entry is deselected. An empty filter list
        // hides it, the same as all entries selected.
        if (it.filter.any { !it.selected }) {
          this.requireView().findViewById<View>(R.id.filterSetView).visibility = View.VISIBLE
        } else {
          this.requireView().findViewById<View>(R.id.filterSetView).visibility = View.GONE
        }
      }
    this.requireView().findViewById<ImageButton>(R.id.filterImageButton).throttleClicks()
      .subscribe {
        NewsFilterDialog().show(childFragmentManager, "NewsFilterDialog")
      }.thenDispose()
  }
}
