/*
 * Supplies the news pager's three list pages, building a new fragment for each position when the
 * pager asks.
 */
package com.torvifen.fidelity.ui.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvifen.fidelity.ui.news.list.NewsListAllFragment
import com.torvifen.fidelity.ui.news.list.NewsListDiscountsFragment
import com.torvifen.fidelity.ui.news.list.NewsListNewsFragment
import com.torvifen.mc.ui.base.BaseFragmentStatePagerAdapter

class NewsPagerAdapter(fragmentManager: FragmentManager, isOtherFragment: Boolean) : BaseFragmentStatePagerAdapter(fragmentManager) {

  override fun getCount(): Int {
    // Matches the three tabs that NewsFragment adds, so tab positions and page positions line up.
    return 3
  }

  override fun getItem(position: Int): Fragment {
    when (position) {
      0 -> return NewsListAllFragment()
      1 -> return NewsListNewsFragment()
      2 -> return NewsListDiscountsFragment()
    }
    // Reached only for positions outside 0 to 2.
    throw Exception(" Fragment not defined")
  }
}
