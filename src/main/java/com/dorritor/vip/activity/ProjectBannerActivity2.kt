/*
 * Shows a swipeable, full-screen gallery for a list of image sources passed in by string.
 * actionStart puts the array into the intent under "photos". initData reads it back into the
 * lateinit array, and initView then attaches the pager adapter. initData must therefore run before
 * the adapter is used. Each page is a zoomable PhotoView that the shared image loader fills from
 * the matching array entry.
 */
package com.dorritor.vip.activity

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.dorritor.vip.R
import com.dorritor.vip.base.BaseActivity
import com.dorritor.vip.imageloder.ImageLoaderFactory
import com.github.chrisbanes.photoview.PhotoView

class ProjectBannerActivity2 : BaseActivity() {

    companion object {

        fun actionStart(context: Context, array: Array<String>) {
            val intent = Intent(context, ProjectBannerActivity2::class.java)
            intent.putExtra("photos", array)
            context.startActivity(intent)
        }
    }

    private lateinit var array:Array<String>
    override fun initData(intent: Intent?) {
        array = getIntent().getStringArrayExtra("photos")
    }

    override fun initLoad() {
    }

    override fun initView() {
        super.initView()
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = BannerPagerAdapter()
    }

    override fun initEvent() {
    }

    override fun initLayoutId(): Int = R.layout.activity_project_banner

    inner class BannerPagerAdapter: PagerAdapter(){
        /**
         * The object returned by instantiateItem is the page view itself, so a plain equality
         * check identifies the page.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean  = view == `object`

        override fun getCount(): Int = array.size

        /**
         * This builds a new PhotoView for each page, sized to fill the pager, and starts loading
         * array[position] into it. It adds the view to the container and returns the same view as
         * the page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoView=PhotoView(this@ProjectBannerActivity2)
            photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            ImageLoaderFactory.getInstance().getImageLoader().loadInto(this@ProjectBannerActivity2,array[position],photoView)
            container.addView(photoView)
            return photoView
        }

        /**
         * This removes the page view when the pager discards it, undoing the addView in
         * instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View);
        }
    }
}
