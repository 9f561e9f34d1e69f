/*
 * Full-screen photo viewer. The start intent carries an array of image addresses and a project
 * name, and the pager shows one ImageView per address through ImageLoaderFactory. A long press
 * opens a dialog whose save action requests WRITE_EXTERNAL_STORAGE. Once the permission is
 * granted, the image is saved on an IO thread under an external directory, and the returned string
 * is shown in a toast on the main thread. The adapter and the save path both read the shared
 * array.
 */
package com.dorritor.vip.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorritor.vip.R
import com.dorritor.vip.base.BaseActivity
import com.dorritor.vip.dialog.SingleChoiceDialog
import com.dorritor.vip.imageloder.ImageLoaderFactory
import com.library.base.permissions.OnPermissionsListener
import com.library.base.permissions.PermissionsFragment
import com.library.base.utils.ConvertUtils
import com.library.base.utils.FileUtil
import com.library.base.utils.LogUtils
import com.library.base.utils.ToastUtil

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProjectBannerActivity : BaseActivity() {

    companion object {
        /**
         * Photos go under "photos" and the name under "name", the keys initData reads back.
         */
        fun actionStart(context: Context, name: String, array: Array<String>) {
            val intent = Intent(context, ProjectBannerActivity::class.java)
            intent.putExtra("photos", array)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    private lateinit var name: String

    /**
     * Both extras must be present, because array and name have non-null Kotlin types and a missing
     * extra fails at this assignment.
     */
    lateinit var array: Array<String>

    override fun initData(intent: Intent?) {
        array = getIntent().getStringArrayExtra("photos")
        name = getIntent().getStringExtra("name")
    }

    override fun initView() {
        super.initView()
        // The adapter reads array through the outer instance, so initData must have set it before
        // this point.
        findViewById<ViewPager>(R.id.view_pager).adapter = BannerPagerAdapter()
        findViewById<TextView>(R.id.project_name).text = name
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
    }

    override fun initEvent() {

    }



    override fun initLayoutId(): Int {
        return R.layout.activity_project_banner
    }

    override fun initLoad() {
    }

    inner class BannerPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The page's own ImageView is what instantiateItem returns as the key, so a plain
            // equality check matches a page to its view.
            return view == obj
        }

        override fun getCount(): Int {
            // One page per address, and an empty array gives an empty pager.
            return array.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A new ImageView is built for each page shown. Views are not reused, and destroyItem
            // drops them.
            val view = ImageView(this@ProjectBannerActivity)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImageLoaderFactory
                .getInstance()
                .getImageLoader()
                .loadInto(
                    this@ProjectBannerActivity,
                    array[position],
                    view
                )
            // The PagerAdapter contract requires the adapter to add the page's view to the
            // container itself.
            container.addView(view)
            // Long press offers saving the photo to external storage
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    SingleChoiceDialog.show(this@ProjectBannerActivity, "123")
                        .setOnSaveClickListener(object : SingleChoiceDialog.OnSaveClickListener {
                            override fun onSave() {
                                // Permission is requested only after the user picks save in the
                                // dialog.
                                PermissionsFragment.getPermissionsFragment(
                                    this@ProjectBannerActivity,
                                    "123"
                                )
                                    .setOnPermissionsListener(object : OnPermissionsListener {
                                        override fun onGranted() {
                                            // Emits one value on a Schedulers.io thread, the
                                            // string that savePicture returns. BUFFER keeps it if
                                            // the observer is slower.
                                            Flowable.create(object : FlowableOnSubscribe<String> {
                                                override fun subscribe(e: FlowableEmitter<String>) {
                                                    val file = FileUtil.getExternalDirectory(
                                                        this@ProjectBannerActivity,
                                                        "Newsc"
                                                    )
                                                    // path is null when getExternalDirectory returns
                                                    // null.
                                                    val path = file?.getAbsolutePath()
                                                    // The bitmap from ConvertUtils.returnBitMap for this
                                                    // page's address is saved under path. The !! throws
                                                    // when no bitmap comes back, and the error reaches
                                                    // the empty error handler of subscribe, so nothing
                                                    // is shown.
                                                    e.onNext(
                                                        ConvertUtils
                                                            .savePicture(
                                                                path,
                                                                ConvertUtils.returnBitMap(
                                                                    array[position]
                                                                )!!
                                                            )
                                                    )
                                                }
                                            }, BackpressureStrategy.BUFFER)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnNext(object : Consumer<String> {
                                                    // observeOn comes before doOnNext, so this toast and
                                                    // the log below run on the main thread.
                                                    override fun accept(t: String) {
                                                        ToastUtil.showToast(
                                                            this@ProjectBannerActivity,
                                                            "图片已保存至$t"
                                                        )
                                                    }
                                                })
                                                .doOnNext(object : Consumer<String> {
                                                    override fun accept(t: String) {
                                                        // The same saved-file string goes to LogUtils.e.
                                                        LogUtils.e(t)
                                                    }
                                                }).subscribe({ }, { })
                                        }

                                        // A denied permission does nothing: no save and no
                                        // message.
                                        override fun onDenied(deniedPermissions: MutableList<String>?) {

                                        }
                                    })
                                    .requestPermission(
                                        arrayOf(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    );
                            }
                        })

                    // Returning true consumes the long press, so no click is delivered after it.
                    return true
                }
            })
            // This view is the key that isViewFromObject later compares against.
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // obj is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView(obj as View)
        }
    }
}
